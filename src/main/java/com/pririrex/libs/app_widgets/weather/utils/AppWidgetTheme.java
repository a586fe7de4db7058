/*
 * Immutable theme values for the weather widget, created only by getThemes from three parallel
 * resource arrays. Entry i of the names, text colours and background colours together make theme
 * i.
 */
package com.pririrex.libs.app_widgets.weather.utils;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.pririrex.dashboard.R;

/**
 * A weather widget's theme: its name and the colours that the widget draws its text and background
 * with.
 */
public final class AppWidgetTheme {
    public final String name;
    /**
     * Packed colour ints, as read by getIntArray.
     */
    public final int textColor;
    public final int backgroundColor;

    private AppWidgetTheme(String name, int textColor, int backgroundColor) {
        this.name = name;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return the themes of the widget type, at least one. This build has one widget type, whose
     * themes are in res/.
     */
    @NonNull
    public static AppWidgetTheme[] getThemes(@NonNull Context context, int widgetType) {
        Resources resources = context.getResources();
        String[] names = resources.getStringArray(R.array.weather_app_widget_theme_names);
        int[] textColors = resources.getIntArray(R.array.weather_app_widget_theme_text_colors);
        int[] backgroundColors = resources.getIntArray(R.array.weather_app_widget_theme_background_colors);
        // The theme count follows the names array, so the colour arrays need at least as many
        // entries or the loop throws ArrayIndexOutOfBoundsException. The widgetType argument is
        // not read.
        AppWidgetTheme[] themes = new AppWidgetTheme[names.length];

        for (int i = 0; i < themes.length; i++) {
            themes[i] = new AppWidgetTheme(names[i], textColors[i], backgroundColors[i]);
        }

        return themes;
    }
}
