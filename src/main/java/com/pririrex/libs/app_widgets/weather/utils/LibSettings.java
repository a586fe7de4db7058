/*
 * Stores each weather app widget's display options and chosen location in an SQLite-backed
 * settings provider, and builds Open-Meteo forecast requests and turns their weather codes into
 * text and icon names. Every setting goes through a static accessor that reads or writes one key
 * in this provider, with a built-in default when the key is absent. Most keys are per widget and
 * have the form prefix.widgetId.name, so deleting by that prefix clears one widget's settings.
 * Wind speed and measurement system use keys with no widget id, so all widgets share them and
 * per-widget deletion leaves them in place. Location is saved as float latitude and longitude plus
 * a city id derived from them.
 */
package com.pririrex.libs.app_widgets.weather.utils;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.pririrex.libs.commons.utils.CommonSettings;

import haibison.android.simpleprovider.SimpleContract;
import haibison.android.simpleprovider.simplesettings.SimpleSettingsProvider;
import haibison.android.simpleprovider.utils.CPOBuilder;

/**
 * Settings provider for this library; the nested classes hold the static helpers, which all pass
 * CLASS so that every read and write goes to this provider's database.
 */
public final class LibSettings extends SimpleSettingsProvider {

    /**
     * Part of the database file name built in getDatabaseFileName, so changing it gives a
     * different file name.
     */
    public static final String LIB_CODE_NAME = "weather-app-widget";
    /**
     * Also part of the database file name; changing it gives a different file name, and settings
     * written under the old name are not read back.
     */
    public static final String UID = "3de48709-aa4a-4b07-8f7f-f3a76b854a66";

    /**
     * Passed as the provider class to every SimpleSettings call and to the content URI used for
     * deletion.
     */
    private static final Class<? extends SimpleSettingsProvider> CLASS = LibSettings.class;

    @NonNull
    @Override
    public String getDatabaseFileName() {
        // Gives "weather-app-widget.lib-settings.<UID>.sqlite", joining the four parts with dots.
        return LIB_CODE_NAME + '.' + "lib-settings" + '.' + UID + '.' + "sqlite";
    }

    /**
     * Open-Meteo request building and WMO code mapping; it has no state and only static members.
     */
    public static final class OpenMeteo {

        /**
         * Forecast endpoint; buildForecastUri adds every query parameter to it.
         */
        public static final String BASE_URL       = "https://api.open-meteo.com/v1/forecast";
        /**
         * Geocoding search endpoint; no method in this class builds requests on it.
         */
        public static final String GEOCODING_URL  = "https://geocoding-api.open-meteo.com/v1/search";

        /** Minimum interval between weather data fetches, in milliseconds (10 minutes). */
        public static final long MIN_PERIOD_WEATHER_UPDATE = 10 * 60 * 1_000;

        /**
         * Private so the class can't be instantiated.
         */
        private OpenMeteo() {
        }

        /**
         * Build the Open-Meteo forecast URI for the given coordinates.
         * Returns current conditions, sunrise/sunset, 5-day daily forecast in °C and m/s.
         */
        public static Uri buildForecastUri(double lat, double lon) {
            // Each field list is one comma-joined query value. Units are fixed to Celsius and m/s,
            // so Fahrenheit and other wind units have to be derived from these values, for example
            // with the MeasurementSystem helpers. timezone=auto asks the service to report times
            // in the location's own zone, and forecast_days=5 matches the five-day forecast option
            // in AppWidgets.
            return Uri.parse(BASE_URL).buildUpon()
                    .appendQueryParameter("latitude",               String.valueOf(lat))
                    .appendQueryParameter("longitude",              String.valueOf(lon))
                    .appendQueryParameter("current",                "temperature_2m,relative_humidity_2m,weather_code,surface_pressure,wind_speed_10m,is_day")
                    .appendQueryParameter("daily",                  "weather_code,temperature_2m_max,temperature_2m_min,sunrise,sunset")
                    .appendQueryParameter("temperature_unit",       "celsius")
                    .appendQueryParameter("wind_speed_unit",        "ms")
                    .appendQueryParameter("forecast_days",          "5")
                    .appendQueryParameter("timezone",               "auto")
                    .build();
        }

        /**
         * Convert Open-Meteo WMO weather code to a human-readable description.
         */
        public static String wmoToDescription(int wmoCode) {
            // Matches exact codes only, so a code between two listed ones falls through to
            // "Unknown". For example 52 yields "Unknown" here, while wmoToOwmIcon maps it to a
            // drizzle icon through its 51 to 57 range.
            if (wmoCode == 0)  return "Clear Sky";
            if (wmoCode == 1)  return "Mainly Clear";
            if (wmoCode == 2)  return "Partly Cloudy";
            if (wmoCode == 3)  return "Overcast";
            if (wmoCode == 45) return "Fog";
            if (wmoCode == 48) return "Icy Fog";
            if (wmoCode == 51) return "Light Drizzle";
            if (wmoCode == 53) return "Drizzle";
            if (wmoCode == 55) return "Heavy Drizzle";
            if (wmoCode == 56) return "Light Freezing Drizzle";
            if (wmoCode == 57) return "Freezing Drizzle";
            if (wmoCode == 61) return "Slight Rain";
            if (wmoCode == 63) return "Rain";
            if (wmoCode == 65) return "Heavy Rain";
            if (wmoCode == 66) return "Light Freezing Rain";
            if (wmoCode == 67) return "Freezing Rain";
            if (wmoCode == 71) return "Slight Snow";
            if (wmoCode == 73) return "Snow";
            if (wmoCode == 75) return "Heavy Snow";
            if (wmoCode == 77) return "Snow Grains";
            if (wmoCode == 80) return "Slight Showers";
            if (wmoCode == 81) return "Rain Showers";
            if (wmoCode == 82) return "Heavy Showers";
            if (wmoCode == 85) return "Snow Showers";
            if (wmoCode == 86) return "Heavy Snow Showers";
            if (wmoCode == 95) return "Thunderstorm";
            if (wmoCode == 96) return "Thunderstorm w/ Hail";
            if (wmoCode == 99) return "Thunderstorm w/ Heavy Hail";
            // Returned for every code not listed above, including negative values.
            return "Unknown";
        }

        /**
         * Map WMO code to an OWM-style icon string (e.g. "01d", "13n").
         */
        public static String wmoToOwmIcon(int wmoCode, boolean isDay) {
            // Suffix appended to every icon code, for example code 0 in daytime gives "01d" and
            // code 73 at night gives "13n".
            final String d = isDay ? "d" : "n";
            // Codes 0 and 1 share an icon even though wmoToDescription gives them different texts.
            if (wmoCode == 0 || wmoCode == 1) return "01" + d;        // clear sky / mainly clear
            if (wmoCode == 2)                  return "02" + d;        // partly cloudy
            if (wmoCode == 3)                  return "04" + d;        // overcast
            if (wmoCode == 45 || wmoCode == 48) return "50" + d;       // fog
            // These ranges include unlisted codes inside them, such as 52 or 54, which therefore
            // still get an icon of their group.
            if (wmoCode >= 51 && wmoCode <= 57) return "09" + d;       // drizzle (incl. freezing)
            if (wmoCode >= 61 && wmoCode <= 67) return "10" + d;       // rain (incl. freezing)
            if (wmoCode >= 71 && wmoCode <= 77) return "13" + d;       // snow
            // Rain showers reuse the drizzle icon "09", and snow showers below reuse the snow icon
            // "13".
            if (wmoCode >= 80 && wmoCode <= 82) return "09" + d;       // rain showers
            if (wmoCode == 85 || wmoCode == 86) return "13" + d;       // snow showers
            if (wmoCode == 95 || wmoCode == 96 || wmoCode == 99)
                return "11" + d;                                        // thunderstorm
            // Codes not matched above get the clear-sky icon. wmoToDescription gives "Unknown" for
            // them, so an unknown condition is drawn as clear.
            return "01" + d;
        }
    }

    /**
     * Per-widget and shared settings accessors. Each getter returns its default when the key is
     * missing, and each setter writes one key with no checks on the value.
     */
    public static final class AppWidgets {

        /**
         * First segment of every key in this class, which is what lets getCpoToDeleteSettings
         * match one widget's keys by prefix.
         */
        private static final String KEY_PREFIX                        = "app_widgets";
        private static final String KEY_THEME_INDEX                   = "theme_index";
        private static final String KEY_NORMAL_FONT_INDEX             = "normal_font_index";
        private static final String KEY_TEMPERATURE_FONT_INDEX        = "temperature_font_index";
        private static final String KEY_WEATHER_ICON_FILTER_COLOR     = "weather_icon_filter_color";
        private static final String KEY_OPEN_SETTINGS_ON_TAP          = "open_settings_on_tap";
        private static final String KEY_AUTO_FIND_CITY                = "auto_find_city";
        private static final String KEY_CITY_ID                       = "city_id";
        private static final String KEY_CITY_NAME                     = "city_name";
        private static final String KEY_CITY_COUNTRY                  = "city_country";
        private static final String KEY_CITY_LAT                      = "city_lat";
        private static final String KEY_CITY_LON                      = "city_lon";
        private static final String KEY_CITY_STATE                    = "city_state";
        private static final String KEY_CITY_TIMEZONE                 = "city_timezone";
        /**
         * Shared key, used without a widget id.
         */
        private static final String KEY_MEASUREMENT_SYSTEM            = "measurement_system";
        /**
         * Shared key, used without a widget id.
         */
        private static final String KEY_WIND_SPEED                    = "wind_speed";
        private static final String KEY_SHOW_SUNRISE_SUNSET           = "show_sunrise_sunset";
        private static final String KEY_SHOW_HEADER                   = "show_header";
        private static final String KEY_SHOW_BACKGROUND               = "show_background";
        private static final String KEY_BACKGROUND_TRANSPARENCY       = "background_transparency";
        /**
         * The key string says "days" while the constant says "DAY"; keys already stored use the
         * string, so it must stay as is.
         */
        private static final String KEY_SHOW_5_DAY_FORECAST            = "show_5_days_forecast";
        private static final String KEY_SHOW_PRESSURE_HUMIDITY_WIND   = "show_pressure_humidity_wind";
        private static final String KEY_SHOW_TEXT_SHADOW              = "show_text_shadow";

        /**
         * Private so the class can't be instantiated.
         */
        private AppWidgets() {
        }

        /** Builds a per-widget settings key: {@code <prefix>.<appWidgetId>.<key>}. */
        private static String format(int appWidgetId, String prefix, String key) {
            // For example widget 42 and KEY_THEME_INDEX give "app_widgets.42.theme_index".
            return prefix + '.' + appWidgetId + '.' + key;
        }

        /**
         * Defaults to 0, the first theme; getTheme maps any stored index outside the theme array
         * back to it.
         */
        public static int getThemeIndex(@NonNull Context context,
                                        int appWidgetId) {
            return SimpleSettings.getInt(context,
                                         CLASS,
                                         format(appWidgetId, KEY_PREFIX, KEY_THEME_INDEX),
                                         0);
        }

        public static void setThemeIndex(@NonNull Context context,
                                         int appWidgetId,
                                         int themeIndex) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_THEME_INDEX),
                                    themeIndex);
        }

        /**
         * The theme list depends on the widget type looked up for this id, so the same stored
         * index can pick different themes for different widget types.
         */
        @NonNull
        public static AppWidgetTheme getTheme(@NonNull Context context,
                                              int appWidgetId) {
            final AppWidgetTheme[] themes = AppWidgetTheme.getThemes(context,
                                                                     CommonSettings.getWidgetType(appWidgetId));
            final int themeIndex = getThemeIndex(context,
                                                 appWidgetId);
            // An index that is negative or too large, for example 7 with 3 themes, falls back to
            // themes[0]; this needs a non-empty themes array.
            return themeIndex >= 0 && themeIndex < themes.length ? themes[themeIndex] : themes[0];
        }

        /**
         * The caller supplies the default, so an unset font index can differ between call sites.
         */
        public static int getNormalFontIndex(@NonNull Context context,
                                             int appWidgetId,
                                             int defaultValue) {
            return SimpleSettings.getInt(context,
                                         CLASS,
                                         format(appWidgetId, KEY_PREFIX, KEY_NORMAL_FONT_INDEX),
                                         defaultValue);
        }

        public static void setNormalFontIndex(@NonNull Context context,
                                              int appWidgetId,
                                              int fontIndex) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_NORMAL_FONT_INDEX),
                                    fontIndex);
        }

        /**
         * Like getNormalFontIndex, but under its own key, so the two fonts are set independently.
         */
        public static int getTemperatureFontIndex(@NonNull Context context,
                                                  int appWidgetId,
                                                  int defaultValue) {
            return SimpleSettings.getInt(context,
                                         CLASS,
                                         format(appWidgetId, KEY_PREFIX, KEY_TEMPERATURE_FONT_INDEX),
                                         defaultValue);
        }

        public static void setTemperatureFontIndex(@NonNull Context context,
                                                   int appWidgetId,
                                                   int fontIndex) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_TEMPERATURE_FONT_INDEX),
                                    fontIndex);
        }

        /**
         * The stored int is returned unchanged; the default comes from the caller.
         */
        public static int getWeatherIconFilterColor(@NonNull Context context,
                                                    int appWidgetId,
                                                    int defaultValue) {
            return SimpleSettings.getInt(context,
                                         CLASS,
                                         format(appWidgetId,
                                                KEY_PREFIX,
                                                KEY_WEATHER_ICON_FILTER_COLOR),
                                         defaultValue);
        }

        public static void setWeatherIconFilterColor(@NonNull Context context,
                                                     int appWidgetId,
                                                     int color) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_WEATHER_ICON_FILTER_COLOR),
                                    color);
        }

        /**
         * Defaults to true when the widget has never stored this option.
         */
        public static boolean getOpenSettingsOnTap(@NonNull Context context,
                                                   int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_OPEN_SETTINGS_ON_TAP),
                                             true);
        }

        public static void setOpenSettingsOnTap(@NonNull Context context,
                                                int appWidgetId,
                                                boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_OPEN_SETTINGS_ON_TAP),
                                    value);
        }

        /**
         * Defaults to true, so a new widget uses automatic city lookup until
         * setUseAutoFindCity(false) is stored.
         */
        public static boolean isUsingAutoFindCity(@NonNull Context context,
                                                  int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_AUTO_FIND_CITY),
                                             true);
        }

        public static void setUseAutoFindCity(@NonNull Context context,
                                              int appWidgetId,
                                              boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_AUTO_FIND_CITY),
                                    value);
        }

        /**
         * @return the city ID, or {@code -1} if not set.
         */
        public static long getCityId(@NonNull Context context,
                                     int appWidgetId) {
            // -1 is the unset marker. setCityLocation also writes this key, with a value that is
            // never negative for valid coordinates.
            return SimpleSettings.getLong(context,
                                          CLASS,
                                          format(appWidgetId, KEY_PREFIX, KEY_CITY_ID),
                                          -1);
        }

        /**
         * @param cityId city ID.
         */
        public static void setCityId(@NonNull Context context,
                                     int appWidgetId,
                                     long cityId) {
            // setCityLocation calls this as its last step, so a city id written before
            // setCityLocation gets overwritten; write it afterwards to keep it.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_ID),
                                    cityId);
        }

        /**
         * Get city name.
         *
         * @return the city name (can be {@code null}).
         */
        public static String getCityName(@NonNull Context context,
                                         int appWidgetId) {
            // Returns null only when the key was never written; the setter passes the name through
            // unchanged.
            return SimpleSettings.getValue(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_NAME),
                                           null);
        }

        /**
         * Set city name.
         *
         * @param cityName city name.
         */
        public static void setCityName(@NonNull Context context,
                                       int appWidgetId,
                                       String cityName) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_NAME),
                                    cityName);
        }

        public static String getCityCountry(@NonNull Context context,
                                            int appWidgetId) {
            return SimpleSettings.getValue(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_COUNTRY),
                                           null);
        }

        public static void setCityCountry(@NonNull Context context,
                                          int appWidgetId,
                                          String cityCountry) {
            // A null country is stored as "", so after setCityCountry(null) the getter returns ""
            // rather than its null default.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_COUNTRY),
                                    cityCountry == null ? "" : cityCountry);
        }

        public static double getCityLat(@NonNull Context context,
                                        int appWidgetId) {
            // Stored as a float and widened to double, so only float precision survives. An unset
            // value is Float.NaN, which widens to Double.NaN, so callers can test it with
            // Double.isNaN.
            return SimpleSettings.getFloat(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_LAT),
                                           Float.NaN);
        }

        public static double getCityLon(@NonNull Context context,
                                        int appWidgetId) {
            // Same float storage and NaN default as getCityLat.
            return SimpleSettings.getFloat(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_LON),
                                           Float.NaN);
        }

        public static void setCityLocation(@NonNull Context context,
                                           int appWidgetId,
                                           double lat,
                                           double lon) {
            // Both coordinates are narrowed to float before storing; the synthetic id below is
            // still computed from the full double values.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_LAT),
                                    (float) lat);
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_LON),
                                    (float) lon);
            // Use a synthetic unique ID based on coordinates (3-dp precision)
            long syntheticId = ((long) (lat * 1_000 + 90_000.0)) * 1_000_000L
                             + (long) (lon * 1_000 + 180_000.0);
            // Latitude is scaled by 1000 and shifted by 90000 into 0 to 180000, and longitude into
            // 0 to 360000, which stays below the 1000000 multiplier, so the two parts never
            // overlap. For example lat 51.5074 gives 141507 and lon -0.1278 gives 179872, so the
            // id is 141507179872. Coordinates that agree to three decimals get the same id.
            setCityId(context, appWidgetId, syntheticId);
        }

        public static String getCityState(@NonNull Context context,
                                          int appWidgetId) {
            return SimpleSettings.getValue(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_STATE),
                                           null);
        }

        public static void setCityState(@NonNull Context context,
                                        int appWidgetId,
                                        String cityState) {
            // Like setCityCountry, null is stored as "", so the getter returns "" after a null
            // write.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_STATE),
                                    cityState == null ? "" : cityState);
        }

        public static String getCityTimezone(@NonNull Context context,
                                             int appWidgetId) {
            return SimpleSettings.getValue(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_CITY_TIMEZONE),
                                           null);
        }

        public static void setCityTimezone(@NonNull Context context,
                                           int appWidgetId,
                                           String cityTimezone) {
            // Unlike country and state, the timezone is passed through unchanged, null included.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_CITY_TIMEZONE),
                                    cityTimezone);
        }

        @NonNull
        public static WindSpeed getWindSpeed(@NonNull Context context) {
            // The key has no widget id, so every widget shares one wind speed unit.
            int v = SimpleSettings.getInt(context,
                                          CLASS,
                                          KEY_PREFIX + '.' + KEY_WIND_SPEED,
                                          0);
            // The enum ordinal is what is stored, so reordering or inserting WindSpeed constants
            // changes the meaning of values already saved.
            int n = WindSpeed.values().length;
            // An out-of-range value, for example 5, resets to ordinal 0, which is MILES_PER_HOUR,
            // the same as the default for an unset key.
            if (v < 0 || v >= n) {
                v = 0;
            }
            return WindSpeed.values()[v];
        }

        public static void setWindSpeed(@NonNull Context context,
                                        @NonNull WindSpeed windSpeed) {
            // Writes the ordinal that getWindSpeed reads back by index.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    KEY_PREFIX + '.' + KEY_WIND_SPEED,
                                    windSpeed.ordinal());
        }

        @NonNull
        public static MeasurementSystem getMeasurementSystem(@NonNull Context context) {
            // Also a shared key; 0 selects IMPERIAL both when the key is unset and when the stored
            // value is out of range.
            int v = SimpleSettings.getInt(context,
                                    CLASS,
                                          KEY_PREFIX + '.' + KEY_MEASUREMENT_SYSTEM,
                                          0);
            int n = MeasurementSystem.values().length;
            if (v < 0 || v >= n) v = 0;

            return MeasurementSystem.values()[v];
        }

        public static void setMeasurementSystem(@NonNull Context context,
                                               @NonNull MeasurementSystem measurementSystem) {
            // Stores the ordinal, so the order of MeasurementSystem constants must stay fixed.
            SimpleSettings.setValue(context,
                                    CLASS,
                                    KEY_PREFIX + '.' + KEY_MEASUREMENT_SYSTEM,
                                    measurementSystem.ordinal());
        }

        /**
         * @return {@code true} to show 5 days forecast, {@code false} otherwise. Default value is
         * {@code true}.
         */
        public static boolean isShowing5dayForecast(@NonNull Context context,
                                                    int appWidgetId) {
            // The key string is KEY_SHOW_5_DAY_FORECAST, which matches the five forecast days
            // requested in buildForecastUri.
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_SHOW_5_DAY_FORECAST),
                                             true);
        }

        public static void setShow5dayForecast(@NonNull Context context,
                                               int appWidgetId,
                                               boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_5_DAY_FORECAST),
                                    value);
        }

        /**
         * @return {@code true} to show sunrise and sunset times, {@code false} otherwise. Default
         * value is {@code true}.
         */
        public static boolean isShowingSunriseSunset(@NonNull Context context,
                                                     int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_SHOW_SUNRISE_SUNSET),
                                             true);
        }

        public static void setShowSunriseSunset(@NonNull Context context,
                                                int appWidgetId,
                                                boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_SUNRISE_SUNSET),
                                    value);
        }

        public static boolean isShowingHeader(@NonNull Context context,
                                              int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_SHOW_HEADER),
                                             true);
        }

        public static void setShowHeader(@NonNull Context context,
                                         int appWidgetId,
                                         boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_HEADER),
                                    value);
        }

        /**
         * Unlike the other display flags, which default to true, the background is hidden unless
         * set.
         */
        public static boolean isShowingBackground(@NonNull Context context,
                                                  int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_SHOW_BACKGROUND),
                                             false);
        }

        public static void setShowBackground(@NonNull Context context,
                                             int appWidgetId,
                                             boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_BACKGROUND),
                                    value);
        }

        public static float getBackgroundTransparency(@NonNull Context context,
                                                      int appWidgetId) {
            // Defaults to 0.2 when unset; the setter stores any float without checking its range.
            return SimpleSettings.getFloat(context,
                                           CLASS,
                                           format(appWidgetId, KEY_PREFIX, KEY_BACKGROUND_TRANSPARENCY),
                                           0.2F);
        }

        public static void setBackgroundTransparency(@NonNull Context context,
                                                     int appWidgetId,
                                                     float value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_BACKGROUND_TRANSPARENCY),
                                    value);
        }

        public static boolean isShowingPressureHumidityWind(@NonNull Context context,
                                                            int appWidgetId) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId,
                                                    KEY_PREFIX,
                                                    KEY_SHOW_PRESSURE_HUMIDITY_WIND),
                                             true);
        }

        public static void setShowPressureHumidityWind(@NonNull Context context,
                                                       int appWidgetId,
                                                       boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_PRESSURE_HUMIDITY_WIND),
                                    value);
        }

        /**
         * The caller supplies the default, as with the font indexes.
         */
        public static boolean isShowingTextShadow(@NonNull Context context,
                                                  int appWidgetId,
                                                  boolean defaultValue) {
            return SimpleSettings.getBoolean(context,
                                             CLASS,
                                             format(appWidgetId, KEY_PREFIX, KEY_SHOW_TEXT_SHADOW),
                                             defaultValue);
        }

        public static void setShowTextShadow(@NonNull Context context,
                                              int appWidgetId,
                                              boolean value) {
            SimpleSettings.setValue(context,
                                    CLASS,
                                    format(appWidgetId, KEY_PREFIX, KEY_SHOW_TEXT_SHADOW),
                                    value);
        }

        /** @return {@link ContentProviderOperation} to delete settings of an app widget. */
        @NonNull
        public static ContentProviderOperation getCpoToDeleteSettings(@NonNull Context context,
                                                                      int appWidgetId) {
            // Deletes every row whose key begins "app_widgets.<id>.", for example
            // "app_widgets.4.%". The trailing dot keeps widget 4 from matching keys of widget 42.
            // The shared wind speed and measurement system keys have no id segment and are not
            // matched. The operation is only built here and has to be applied by the caller.
            return CPOBuilder.newDelete(SimpleContract.getContentUri(context,
                                                                     CLASS,
                                                                     SimpleSettings.class))
                             .withSelection("key LIKE '" + KEY_PREFIX + '.' + appWidgetId + ".%'",
                                            null)
                             .build();
        }

        /**
         * Stored by ordinal, so the declaration order must stay fixed: MILES_PER_HOUR is 0,
         * KILOMETRES_PER_HOUR 1 and METERS_PER_SECOND 2.
         */
        public enum WindSpeed {

            MILES_PER_HOUR("MPH"),
            KILOMETRES_PER_HOUR("KPH"),
            METERS_PER_SECOND("m/s");

            /**
             * Unit label shown to the user, also returned by toString.
             */
            public final String displayUnit;

            WindSpeed(@NonNull String displayUnit) {
                this.displayUnit = displayUnit;
            }

            @NonNull
            @Override
            public String toString() {
                // Returning the label means string concatenation and any list built from toString
                // show "MPH", "KPH" or "m/s" rather than the constant name.
                return displayUnit;
            }
        }

        /**
         * Stored by ordinal: IMPERIAL is 0 and the default, METRIC is 1.
         */
        public enum MeasurementSystem {

            /**
             * Both constants list the same three wind units in the same order, so the choice of
             * system alone does not narrow the wind options.
             */
            IMPERIAL(WindSpeed.MILES_PER_HOUR,
                     WindSpeed.KILOMETRES_PER_HOUR,
                     WindSpeed.METERS_PER_SECOND),
            METRIC(WindSpeed.MILES_PER_HOUR,
                   WindSpeed.KILOMETRES_PER_HOUR,
                   WindSpeed.METERS_PER_SECOND);

            /**
             * The unit constants and conversion helpers below are static and don't depend on which
             * system is selected.
             */
            public static final String DEGREE_CELSIUS  = "°C";
            public static final String DEGREE_FAHRENHEIT = "°F";
            public static final String ATMOSPHERIC_PRESSURE_UNIT = "hPa";

            /** Supported wind speed units. */
            public final WindSpeed[] windSpeeds;

            MeasurementSystem(@NonNull WindSpeed... windSpeeds) {
                // Keeps the varargs array passed in, so the public field exposes that same array.
                this.windSpeeds = windSpeeds;
            }

            public static double kelvinToCelsius(double kelvin) {
                // For example 293.15 K gives 20.0 °C.
                return kelvin - 273.15;
            }

            public static double kelvinToFahrenheit(double kelvin) {
                // Same as converting to Celsius and then to Fahrenheit: 300 K gives 540 - 459.67 =
                // 80.33 °F.
                return kelvin * 9.0 / 5.0 - 459.67;
            }

            public static double celsiusToFahrenheit(double celsius) {
                // For example 20 °C gives 36 + 32 = 68 °F, and -40 °C gives -40 °F.
                return celsius * 9.0 / 5.0 + 32;
            }

            public static double metersToMiles(double meters) {
                // Divides by the metres in one statute mile, so 1609.344 gives 1.0; a speed of 10
                // m/s, which is 36000 metres per hour, gives about 22.37 miles per hour.
                return meters / 1609.344;
            }
        }

    }

}
