/*
 * Robolectric tests for LibSettings, which is itself a SimpleSettingsProvider, so every setting is
 * written and read through the content resolver into the provider's SQLite key/value table. Each
 * test writes through the AppWidgets setters and reads back through the getters: first the
 * built-in defaults, then round trips, then fallbacks for stored values that are out of range.
 * Per-widget settings are kept apart by widget id, while wind speed and measurement system are
 * stored under keys with no widget id and so are shared by all widgets. The wind-speed test's
 * first check expects nothing stored, so the tests count on each one starting with empty settings.
 * The OpenMeteo test needs no storage: it checks the forecast address, the weather code tables and
 * MeasurementSystem's unit conversions.
 */
package com.pririrex.libs.app_widgets.weather.utils;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.net.Uri;

import com.pririrex.libs.app_widgets.weather.utils.LibSettings.AppWidgets;
import com.pririrex.libs.app_widgets.weather.utils.LibSettings.AppWidgets.MeasurementSystem;
import com.pririrex.libs.app_widgets.weather.utils.LibSettings.AppWidgets.WindSpeed;
import com.pririrex.libs.app_widgets.weather.utils.LibSettings.OpenMeteo;

import haibison.android.simpleprovider.simplesettings.SimpleSettingsProvider.SimpleSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibSettingsTest {
    /**
     * JUnit builds a new instance for each test method, so this field is fetched again for every
     * test.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void perWidgetSettingsHaveTheirDefaultsAndRoundTrip() {
        // Getters that take a default argument, such as the font indices, icon filter colour and
        // text shadow, are expected to return that argument when nothing is stored. The others
        // have built-in defaults: theme 0, city id -1, null city strings, no background, 0.2
        // transparency, and true for the remaining flags.
        assertEquals(0, AppWidgets.getThemeIndex(context, 7));
        assertEquals(3, AppWidgets.getNormalFontIndex(context, 7, 3));
        assertEquals(4, AppWidgets.getTemperatureFontIndex(context, 7, 4));
        // 0xff00ff00 is a negative Java int because its alpha byte is ff. The check covers a
        // colour whose sign bit is set.
        assertEquals(0xff00ff00, AppWidgets.getWeatherIconFilterColor(context, 7, 0xff00ff00));
        assertTrue(AppWidgets.getOpenSettingsOnTap(context, 7));
        assertTrue(AppWidgets.isUsingAutoFindCity(context, 7));
        assertEquals(-1, AppWidgets.getCityId(context, 7));
        assertNull(AppWidgets.getCityName(context, 7));
        assertNull(AppWidgets.getCityCountry(context, 7));
        assertNull(AppWidgets.getCityState(context, 7));
        assertNull(AppWidgets.getCityTimezone(context, 7));
        assertTrue(AppWidgets.isShowing5dayForecast(context, 7));
        assertTrue(AppWidgets.isShowingSunriseSunset(context, 7));
        assertTrue(AppWidgets.isShowingHeader(context, 7));
        assertFalse(AppWidgets.isShowingBackground(context, 7));
        // A delta of 0 asks for exact equality. 0.2f survives storage because a float widened to
        // double and narrowed back is unchanged.
        assertEquals(0.2f, AppWidgets.getBackgroundTransparency(context, 7), 0);
        assertTrue(AppWidgets.isShowingPressureHumidityWind(context, 7));
        assertTrue(AppWidgets.isShowingTextShadow(context, 7, true));

        // Every stored value differs from its default, so a setter that writes nothing makes the
        // matching check below fail.
        AppWidgets.setThemeIndex(context, 7, 1);
        AppWidgets.setNormalFontIndex(context, 7, 5);
        AppWidgets.setTemperatureFontIndex(context, 7, 6);
        AppWidgets.setWeatherIconFilterColor(context, 7, 0xff0000ff);
        AppWidgets.setOpenSettingsOnTap(context, 7, false);
        AppWidgets.setUseAutoFindCity(context, 7, false);
        // 1234567890123 is larger than Integer.MAX_VALUE (2147483647), so this value only comes
        // back intact if the city id is stored and read as a long.
        AppWidgets.setCityId(context, 7, 1234567890123L);
        AppWidgets.setCityName(context, 7, "Oslo");
        AppWidgets.setCityCountry(context, 7, "NO");
        AppWidgets.setCityState(context, 7, "Oslo");
        AppWidgets.setCityTimezone(context, 7, "Europe/Oslo");
        AppWidgets.setShow5dayForecast(context, 7, false);
        AppWidgets.setShowSunriseSunset(context, 7, false);
        AppWidgets.setShowHeader(context, 7, false);
        AppWidgets.setShowBackground(context, 7, true);
        AppWidgets.setBackgroundTransparency(context, 7, 0.75f);
        AppWidgets.setShowPressureHumidityWind(context, 7, false);
        AppWidgets.setShowTextShadow(context, 7, false);

        assertEquals(1, AppWidgets.getThemeIndex(context, 7));
        // The default argument 3 is passed again here but must be ignored, because widget 7 now
        // has a stored value.
        assertEquals(5, AppWidgets.getNormalFontIndex(context, 7, 3));
        assertEquals(6, AppWidgets.getTemperatureFontIndex(context, 7, 4));
        assertEquals(0xff0000ff, AppWidgets.getWeatherIconFilterColor(context, 7, 0xff00ff00));
        assertFalse(AppWidgets.getOpenSettingsOnTap(context, 7));
        assertFalse(AppWidgets.isUsingAutoFindCity(context, 7));
        assertEquals(1234567890123L, AppWidgets.getCityId(context, 7));
        assertEquals("Oslo", AppWidgets.getCityName(context, 7));
        assertEquals("NO", AppWidgets.getCityCountry(context, 7));
        assertEquals("Oslo", AppWidgets.getCityState(context, 7));
        assertEquals("Europe/Oslo", AppWidgets.getCityTimezone(context, 7));
        assertFalse(AppWidgets.isShowing5dayForecast(context, 7));
        assertFalse(AppWidgets.isShowingSunriseSunset(context, 7));
        assertFalse(AppWidgets.isShowingHeader(context, 7));
        assertTrue(AppWidgets.isShowingBackground(context, 7));
        assertEquals(0.75f, AppWidgets.getBackgroundTransparency(context, 7), 0);
        assertFalse(AppWidgets.isShowingPressureHumidityWind(context, 7));
        assertFalse(AppWidgets.isShowingTextShadow(context, 7, true));
        // Another widget keeps its defaults.
        assertEquals(-1, AppWidgets.getCityId(context, 8));

        // Country and state store null as "", name and timezone keep it.
        AppWidgets.setCityName(context, 7, null);
        AppWidgets.setCityCountry(context, 7, null);
        AppWidgets.setCityState(context, 7, null);
        AppWidgets.setCityTimezone(context, 7, null);
        // After null is written, the name and timezone come back null, not a default. A stored SQL
        // NULL reads back as a null string.
        assertNull(AppWidgets.getCityName(context, 7));
        assertEquals("", AppWidgets.getCityCountry(context, 7));
        assertEquals("", AppWidgets.getCityState(context, 7));
        assertNull(AppWidgets.getCityTimezone(context, 7));
    }

    @Test
    public void windSpeedAndMeasurementSystemAreSharedAndFallBackToTheFirstConstant() {
        // The first call runs before anything is stored, so it shows the default for an absent
        // key.
        assertEquals(WindSpeed.MILES_PER_HOUR, AppWidgets.getWindSpeed(context));
        AppWidgets.setWindSpeed(context, WindSpeed.METERS_PER_SECOND);
        AppWidgets.setMeasurementSystem(context, MeasurementSystem.METRIC);
        assertEquals(WindSpeed.METERS_PER_SECOND, AppWidgets.getWindSpeed(context));
        assertEquals(MeasurementSystem.METRIC, AppWidgets.getMeasurementSystem(context));

        // These writes go straight to SimpleSettings under the shared keys with raw indices that
        // the test expects to match no constant. Both getters must then fall back to their enum's
        // first constant instead of throwing.
        SimpleSettings.setValue(context, LibSettings.class, "app_widgets.wind_speed", 3);
        SimpleSettings.setValue(context, LibSettings.class, "app_widgets.measurement_system", -1);
        assertEquals(WindSpeed.MILES_PER_HOUR, AppWidgets.getWindSpeed(context));
        assertEquals(MeasurementSystem.IMPERIAL, AppWidgets.getMeasurementSystem(context));
    }

    @Test
    public void cityLocationIsStoredAtFloatPrecisionWithItsSyntheticId() {
        // With no stored location, both coordinates are expected as NaN rather than 0, so "unset"
        // can't be mistaken for the equator or the prime meridian.
        assertTrue(Double.isNaN(AppWidgets.getCityLat(context, 3)));
        assertTrue(Double.isNaN(AppWidgets.getCityLon(context, 3)));

        // Setting the location also sets the city id that is checked next, so no separate
        // setCityId call is made.
        AppWidgets.setCityLocation(context, 3, 12.345, 67.890);

        assertEquals(102345247890L, AppWidgets.getCityId(context, 3));
        // The doubles go in, but the test expects them back cast to float, so coordinates are kept
        // at float precision. The delta of 0 needs the exact float value.
        assertEquals((float) 12.345, AppWidgets.getCityLat(context, 3), 0);
        assertEquals((float) 67.890, AppWidgets.getCityLon(context, 3), 0);
    }

    @Test
    public void aThemeIndexOutOfRangeFallsBackToTheFirstTheme() {
        // Themes are compared by name because getTheme's result is checked against this array, not
        // by identity.
        AppWidgetTheme[] themes = AppWidgetTheme.getThemes(context, 0);

        AppWidgets.setThemeIndex(context, 5, 1);
        assertEquals(themes[1].name, AppWidgets.getTheme(context, 5).name);
        // themes.length is one past the last valid index, so the smallest out-of-range value must
        // fall back to theme 0.
        AppWidgets.setThemeIndex(context, 5, themes.length);
        assertEquals(themes[0].name, AppWidgets.getTheme(context, 5).name);
    }

    @Test
    public void deletingAWidgetsSettingsRemovesItsKeysOnly() throws Exception {
        AppWidgets.setCityName(context, 1, "Lima");
        AppWidgets.setThemeIndex(context, 1, 1);
        // Widget 12's id begins with widget 1's id, so this check fails if deleting widget 1
        // matches keys by a prefix that also reaches widget 12.
        AppWidgets.setCityName(context, 12, "Quito");
        // A shared setting is stored too, to show that deleting one widget leaves keys with no
        // widget id alone.
        AppWidgets.setWindSpeed(context, WindSpeed.KILOMETRES_PER_HOUR);

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(AppWidgets.getCpoToDeleteSettings(context, 1));
        // The authority is taken from the operation's own URI, so the test doesn't need to know
        // which authority the provider is declared with.
        context.getContentResolver().applyBatch(operations.get(0).getUri().getAuthority(), operations);

        assertNull(AppWidgets.getCityName(context, 1));
        // The theme index reads 0, its default, which proves the stored 1 was deleted and not
        // merely left in place.
        assertEquals(0, AppWidgets.getThemeIndex(context, 1));
        assertEquals("Quito", AppWidgets.getCityName(context, 12));
        assertEquals(WindSpeed.KILOMETRES_PER_HOUR, AppWidgets.getWindSpeed(context));
    }

    @Test
    public void openMeteoAddressWeatherCodesAndUnitConversions() {
        Uri uri = OpenMeteo.buildForecastUri(12.5, -7.25);
        assertEquals("api.open-meteo.com", uri.getHost());
        // The coordinates are expected as plain decimal strings, keeping their sign and with no
        // extra trailing zeros.
        assertEquals("12.5", uri.getQueryParameter("latitude"));
        assertEquals("-7.25", uri.getQueryParameter("longitude"));
        assertEquals("temperature_2m,relative_humidity_2m,weather_code,surface_pressure,wind_speed_10m,is_day",
                uri.getQueryParameter("current"));
        assertEquals("weather_code,temperature_2m_max,temperature_2m_min,sunrise,sunset", uri.getQueryParameter("daily"));
        assertEquals("celsius", uri.getQueryParameter("temperature_unit"));
        assertEquals("ms", uri.getQueryParameter("wind_speed_unit"));
        assertEquals("5", uri.getQueryParameter("forecast_days"));
        assertEquals("auto", uri.getQueryParameter("timezone"));

        List<String> descriptions = new ArrayList<>();
        // Codes 4 and -1 lie outside the table and both must map to "Unknown", so neither a gap in
        // the table nor a negative code throws.
        for (int code : new int[]{0, 48, 65, 99, 4, -1}) descriptions.add(OpenMeteo.wmoToDescription(code));
        assertEquals(List.of("Clear Sky", "Icy Fog", "Heavy Rain", "Thunderstorm w/ Heavy Hail", "Unknown", "Unknown"), descriptions);

        // The second argument picks the suffix: true gives "d", false gives "n".
        assertEquals("01d", OpenMeteo.wmoToOwmIcon(1, true));
        assertEquals("04n", OpenMeteo.wmoToOwmIcon(3, false));
        assertEquals("09d", OpenMeteo.wmoToOwmIcon(52, true));
        assertEquals("10n", OpenMeteo.wmoToOwmIcon(66, false));
        assertEquals("13n", OpenMeteo.wmoToOwmIcon(71, false));
        assertEquals("09d", OpenMeteo.wmoToOwmIcon(81, true));
        assertEquals("11n", OpenMeteo.wmoToOwmIcon(96, false));
        // Code 100 lies outside the table. It is expected to give the same "01" icon as code 1,
        // with "n" because isDay is false.
        assertEquals("01n", OpenMeteo.wmoToOwmIcon(100, false));

        // 273.15 K is 0 °C and 32 °F. 100 °C gives 100 × 9 / 5 + 32 = 212 °F. 1609.344 m is
        // exactly one international mile. The small deltas allow for floating-point rounding.
        assertEquals(0, MeasurementSystem.kelvinToCelsius(273.15), 1e-9);
        assertEquals(32, MeasurementSystem.kelvinToFahrenheit(273.15), 1e-9);
        assertEquals(212, MeasurementSystem.celsiusToFahrenheit(100), 1e-9);
        assertEquals(1, MeasurementSystem.metersToMiles(1609.344), 1e-12);
    }
}
