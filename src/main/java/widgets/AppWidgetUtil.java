/*
 * Gathers the placed widget ids of several provider classes into one array, for checks such as
 * whether any clock widget is left.
 */
package widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Arrays;

public final class AppWidgetUtil {

    private AppWidgetUtil() {
    }

    /**
     * @return the ids of the placed widgets of all the given provider classes.
     */
    public static int[] getAppWidgetIds(Context context, Class[] providerClasses) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = new int[0];

        for (Class providerClass : providerClasses) {
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, providerClass));
            int length = appWidgetIds.length;
            // Grows the array by each class's count and copies that class's ids onto the end, so
            // ids keep the order of providerClasses. For example, 1 id then 2 ids give [a, b, c],
            // and an empty class array gives an empty result.
            appWidgetIds = Arrays.copyOf(appWidgetIds, length + ids.length);
            System.arraycopy(ids, 0, appWidgetIds, length, ids.length);
        }

        return appWidgetIds;
    }
}
