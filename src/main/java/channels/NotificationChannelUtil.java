/*
 * Builds the low-importance channel that the clock widget's foreground service posts under, and
 * sets its description, alerts and lock-screen visibility in separate steps. Most channel settings
 * are fixed once the system has registered the channel, so these setters only take effect when
 * applied before registration.
 */
package channels;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The notification channel of the clock widget's service.
 */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannelUtil {
    /**
     * The id a notification must carry to be posted in this channel.
     */
    public static final String CHANNEL_ID = "clock_widget_service_channel";

    private NotificationChannelUtil() {
    }

    public static NotificationChannel createChannel() {
        // IMPORTANCE_LOW shows the notification without sound and without a heads-up popup.
        return new NotificationChannel(CHANNEL_ID, "Clock widget", NotificationManager.IMPORTANCE_LOW);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.setDescription("Keeps the clock widgets current");
    }

    /**
     * No sound, vibration or lights: the notification only keeps the service in the foreground.
     */
    public static void configureAlerts(NotificationChannel channel) {
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.enableLights(false);
    }

    public static void configureVisibility(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
