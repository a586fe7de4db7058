package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Collects a notification's parts in public fields; {@link #build()} hands them to
 * NotificationCompat.Builder. The icon and flags are set on {@link #notification} directly.
 */
public class NotificationBuilder {
    /** NotificationCompat's own cap on a text's length. */
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority = Notification.PRIORITY_DEFAULT;
    public String category;
    public boolean showWhen = true;
    public PendingIntent contentIntent;
    public int visibility = Notification.VISIBILITY_PRIVATE;

    private final Context context;
    private final String channelId;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public Notification build() {
        Notification built = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setCategory(category)
                .setShowWhen(showWhen)
                .setContentIntent(contentIntent)
                .setVisibility(visibility)
                .build();
        built.flags |= notification.flags;
        return built;
    }
}
