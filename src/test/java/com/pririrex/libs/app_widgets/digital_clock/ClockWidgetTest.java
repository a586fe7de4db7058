/*
 * Tests the clock widget with Robolectric's app-widget and alarm shadows. Placing a widget draws
 * the time and starts ClockUpdateService. A service start posts the foreground notification, sends
 * one update broadcast per provider that has widgets, and sets a wake-up alarm a minute ahead.
 * Removing the last clock widget stops the service, and destroying the service cancels the alarm.
 * The fields are set per test instance, so each test reads the shadows of the application it runs
 * in.
 */
package com.pririrex.libs.app_widgets.digital_clock;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.pririrex.dashboard.R;
import com.pririrex.libs.app_widgets.digital_clock.receivers.DigitalClockAppWidgetProvider;
import com.pririrex.libs.app_widgets.digital_clock.services.ClockUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Maps an index into widgetClasses: 0 is the base provider and 1 to 7 are its nested
     * subclasses in order.
     */
    private ComponentName provider(int index) {
        return new ComponentName(app, DigitalClockAppWidgetProvider.widgetClasses[index]);
    }

    @Test
    public void aPlacedWidgetShowsTheTimeAndStartsTheService() {
        // createWidget binds the widget and runs the provider's callbacks, so both the drawn time
        // and the service start can be checked.
        int appWidgetId = widgets.createWidget(DigitalClockAppWidgetProvider.class, R.layout.nw__digital_clock_app_widget);

        TextView time = widgets.getViewFor(appWidgetId).findViewById(R.id.time);
        assertEquals(DateFormat.getTimeFormat(app).format(new Date()), time.getText().toString());
        assertEquals(new ComponentName(app, ClockUpdateService.class), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void aStartPostsTheNotificationUpdatesPlacedWidgetsAndRunsAgainInAMinute() {
        // Widget 1 goes to provider 0, and widgets 2 and 3 to provider 2; providers with no
        // widgets get no broadcast.
        widgets.bindAppWidgetId(1, provider(0));
        widgets.bindAppWidgetId(2, provider(2));
        widgets.bindAppWidgetId(3, provider(2));

        // startCommand(0, 1) passes no flags and start id 1, so onStartCommand runs once after
        // onCreate.
        ClockUpdateService service = Robolectric.buildService(ClockUpdateService.class).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.nw__digital_clock_app_widget__text__digital_clock_widget_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Keeping clock updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.nw__digital_clock_app_widget__app_widget_preview, notification.icon);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(Notification.PRIORITY_LOW, notification.priority);
        assertEquals(new ComponentName(app, ActivityAppWidgetSettings.class),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());

        List<Intent> updates = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) updates.add(intent);
        }
        // One broadcast per provider that has widgets, in widgetClasses order, each carrying only
        // that provider's ids.
        assertEquals(2, updates.size());
        assertEquals(provider(0), updates.get(0).getComponent());
        assertArrayEquals(new int[]{1}, updates.get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        assertEquals(provider(2), updates.get(1).getComponent());
        assertArrayEquals(new int[]{2, 3}, updates.get(1).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 60000 ms after now on the elapsed-time clock, which is one minute; allow-while-idle lets
        // the alarm fire while the device idles.
        assertEquals(SystemClock.elapsedRealtime() + 60_000, alarm.getTriggerAtMs());
        assertTrue(alarm.isAllowWhileIdle());
        // The alarm's PendingIntent starts the same service again, which sends the next round of
        // updates.
        assertEquals(new ComponentName(app, ClockUpdateService.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
    }

    @Test
    public void theLastWidgetRemovedStopsTheServiceWhichCancelsItsAlarm() {
        ServiceController<ClockUpdateService> service = Robolectric.buildService(ClockUpdateService.class).create().startCommand(0, 1);

        // The service was started with no widget placed, so a disable for provider 1 finds none
        // left and stops it.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider(1)));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(new ComponentName(app, ClockUpdateService.class), shadowOf(app).getNextStoppedService().getComponent());

        // While a clock widget of another provider is placed, the service goes on.
        widgets.bindAppWidgetId(1, provider(7));
        // Widget 1 under the eighth provider is now placed, so this disable finds a non-zero count
        // and stops nothing.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider(1)));
        shadowOf(app.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStoppedService());

        // Once the service is destroyed, no alarm may remain scheduled.
        service.destroy();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
