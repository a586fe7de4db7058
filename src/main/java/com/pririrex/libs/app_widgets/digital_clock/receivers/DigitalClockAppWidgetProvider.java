/*
 * Draws the current time into each clock widget and ties the life of ClockUpdateService to whether
 * any clock widget is placed. onEnabled starts the service, and onUpdate formats one time string
 * and pushes it to every widget id it is given. onDisabled stops the service only when
 * AppWidgetUtil finds no widget left under any of the classes in widgetClasses. ClockWidgetTest
 * shows the service sending update broadcasts to these same classes.
 */
package com.pririrex.libs.app_widgets.digital_clock.receivers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.pririrex.dashboard.R;
import com.pririrex.libs.app_widgets.digital_clock.services.ClockUpdateService;

import java.util.Date;

import widgets.AppWidgetUtil;

/**
 * The digital clock widget. The library declares it under 8 provider classes, which differ only in
 * their manifest entries; ClockUpdateService keeps the widgets of all of them current.
 */
public class DigitalClockAppWidgetProvider extends AppWidgetProvider {
    /**
     * Every clock provider, base class first. A provider missing from this array is not counted by
     * onDisabled, which would then stop the service while that provider's widgets are still
     * placed.
     */
    public static final Class[] widgetClasses = new Class[]{
            DigitalClockAppWidgetProvider.class,
            DigitalClockAppWidgetProvider2.class,
            DigitalClockAppWidgetProvider3.class,
            DigitalClockAppWidgetProvider4.class,
            DigitalClockAppWidgetProvider5.class,
            DigitalClockAppWidgetProvider6.class,
            DigitalClockAppWidgetProvider7.class,
            DigitalClockAppWidgetProvider8.class,
    };

    /**
     * The first widget of this provider starts the service. It is not started from onUpdate: each
     * start of the service sends the updates, so that would start it again without end.
     */
    @Override
    public void onEnabled(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, ClockUpdateService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Formatted once per broadcast in the user's 12- or 24-hour style, so every widget in the
        // batch shows the same time.
        String time = DateFormat.getTimeFormat(context).format(new Date());

        for (int appWidgetId : appWidgetIds) {
            // A fresh RemoteViews for each widget; updateAppWidget replaces that widget's whole
            // view with it.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.nw__digital_clock_app_widget);
            views.setTextViewText(R.id.time, time);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The last widget of this provider is gone: the service stops when no clock widget is left.
     */
    @Override
    public void onDisabled(Context context) {
        // onDisabled runs per provider class, so widgets of the other classes may still be placed.
        // For example, removing the last widget of provider 2 while one of provider 8 remains
        // leaves the service running.
        if (AppWidgetUtil.getAppWidgetIds(context, widgetClasses).length == 0) {
            context.stopService(new Intent(context, ClockUpdateService.class));
        }
    }

    /**
     * These subclasses add no behaviour; each is a separate receiver class that inherits
     * everything above.
     */
    public static class DigitalClockAppWidgetProvider2 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider3 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider4 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider5 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider6 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider7 extends DigitalClockAppWidgetProvider {
    }

    public static class DigitalClockAppWidgetProvider8 extends DigitalClockAppWidgetProvider {
    }
}
