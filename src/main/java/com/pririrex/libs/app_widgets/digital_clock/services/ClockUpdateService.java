/*
 * Keeps a digital clock widget current by running as a foreground service that re-arms itself
 * every minute. onCreate registers the notification channel on Android 8.0 and later. Each
 * onStartCommand shows the ongoing notification, broadcasts an update to every provider class with
 * placed widgets, then schedules an exact alarm that starts the service again 60 seconds later.
 * onDestroy cancels that alarm by rebuilding a matching PendingIntent, which ends the chain of
 * restarts.
 */
package com.pririrex.libs.app_widgets.digital_clock.services;

import widgets.AppWidgetUtil;

import channels.NotificationChannelUtil;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.pririrex.libs.app_widgets.digital_clock.ActivityAppWidgetSettings;
import com.pririrex.libs.app_widgets.digital_clock.receivers.DigitalClockAppWidgetProvider;

import com.pririrex.dashboard.R;

public class ClockUpdateService extends Service {
    /**
     * startForeground rejects an id of zero; reusing this id on each start updates the one
     * notification instead of adding more.
     */
    private static final int FOREGROUND_SERVICE_ID = 1001;
    private static final int PENDING_ACTIVITY_ID = 0;
    /**
     * FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
     * FLAG_UPDATE_CURRENT makes a repeat request reuse the existing match with fresh extras.
     */
    private static final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /**
     * Shared by the scheduling in onStartCommand and the cancel in onDestroy; both PendingIntents
     * must match on this code and component, or the cancel misses the alarm.
     */
    private static final int PENDING_SERVICE_ID = 1002;

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Channels exist only from API 26; before that the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelUtil.createChannel();
            // set the various settings of the notification

            NotificationChannelUtil.configureChannel(notificationChannel);
            NotificationChannelUtil.configureAlerts(notificationChannel);
            NotificationChannelUtil.configureVisibility(notificationChannel);


            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // With no manager the channel is not created, and the notification then has no channel
            // on those versions.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancel the pending alarm that restarts this service.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            Intent intent = new Intent(this, ClockUpdateService.class);
            PendingIntent pendingIntent = PendingIntent.getService(
                    this, PENDING_SERVICE_ID, intent, PENDING_INTENT_FLAGS
            );
            alarmManager.cancel(pendingIntent);
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Create a persistent foreground notification since this service needs
        // to stay running.
        {
            Intent notificationIntent = new Intent(this, ActivityAppWidgetSettings.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tapping the notification opens the settings screen in a fresh task, clearing any old
            // one.
            PendingIntent pintent = PendingIntent.getActivity(
                    this, PENDING_ACTIVITY_ID, notificationIntent, PENDING_INTENT_FLAGS
            );

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannelUtil.CHANNEL_ID);
            notificationBuilder.setContentTitle(getString(R.string.nw__digital_clock_app_widget__text__digital_clock_widget_name));
            notificationBuilder.setContentText("Keeping clock updated");
            notificationBuilder.setSmallIcon(R.drawable.nw__digital_clock_app_widget__app_widget_preview);
            // Priority only matters before Android 8.0; later, the channel's settings govern it.
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setShowWhen(false);

            notificationBuilder.setContentIntent(pintent);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

            // Build the notification and put this service in the foreground.
            Notification notification = notificationBuilder.build();
            startForeground(FOREGROUND_SERVICE_ID, notification);
        }

        {
            // Ask every widget provider that has placed widgets to update them.
            for (int index = 0; index < DigitalClockAppWidgetProvider.widgetClasses.length; index++) {
                Class clazz = DigitalClockAppWidgetProvider.widgetClasses[index];
                // An empty array means this provider has no widgets placed, so no broadcast is
                // sent for it.
                int[] appWidgetIDs = AppWidgetUtil.getAppWidgetIds(this, new Class[]{clazz});
                if (appWidgetIDs.length > 0) {
                    Intent i = new Intent(this, clazz);
                    i.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIDs);
                    sendBroadcast(i);
                }
            }
        }


        // Run this service again in a minute to keep the clock current.
        {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                Intent serviceIntent = new Intent(this, ClockUpdateService.class);
                PendingIntent pendingIntent = PendingIntent.getService(
                        this,
                        PENDING_SERVICE_ID, serviceIntent, PENDING_INTENT_FLAGS
                );


                // Using the same PendingIntent replaces any pending alarm instead of adding one,
                // so restarts never pile up. The elapsed clock ignores wall-clock changes and
                // wakes the device, even in Doze. For example, at elapsedRealtime 5,000,000 ms the
                // alarm fires at 5,060,000.
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + 60 * 1000,
                        pendingIntent
                );
            }
        }

        // START_STICKY has the system recreate the service after it is killed and call this method
        // with a null intent; the intent is never read, so that case behaves like a normal start.
        return START_STICKY;
    }

}
