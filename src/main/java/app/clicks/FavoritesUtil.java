/*
 * Flips one wallpaper id in or out of a string set kept under a single key of a private
 * SharedPreferences file. The set is copied, changed and written back with apply, which updates
 * memory at once and writes to disk later.
 */
package app.clicks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's favourite wallpapers, kept in SharedPreferences.
 */
public final class FavoritesUtil {
    private static final String PREFERENCES = "favorites";
    private static final String KEY_WALLPAPER_IDS = "wallpaper_ids";

    private FavoritesUtil() {
    }

    /**
     * Adds the wallpaper to the favourites, or removes it when it was one.
     *
     * @return {@code true} when it is a favourite now.
     */
    public static boolean toggleFavorite(AppCompatActivity activity, String wallpaperId) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The stored set must not be changed in place.
        Set<String> ids = new HashSet<>(preferences.getStringSet(KEY_WALLPAPER_IDS, new HashSet<String>()));
        // Set.add returns false when the id is already there, and that picks removal. For example,
        // toggling "w1" twice returns true, then false, and leaves the set as it began.
        boolean added = ids.add(wallpaperId);

        if (!added) {
            ids.remove(wallpaperId);
        }

        preferences.edit().putStringSet(KEY_WALLPAPER_IDS, ids).apply();
        return added;
    }
}
