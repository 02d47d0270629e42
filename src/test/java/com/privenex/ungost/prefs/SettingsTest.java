/*
 * Checks the defaults stored on first start, and that choosing a theme or language on the settings
 * screen stores it and recreates both screens with it. Also checks the first-time marker,
 * per-action flags, and that the default language is limited to supported ones.
 */
package com.privenex.ungost.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;

import com.privenex.taflib.helpers.ThemeHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.R;
import com.privenex.ungost.TestSupport;
import com.privenex.ungost.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {

    /**
     * Reads the preferences file named prefs directly, to see what SettingsHelper stored.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    private static String language(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void firstStartStoresDefaults() {
        // The application's onCreate ran before the test, so the defaults are already stored and
        // first time is over.
        assertFalse(App.settings().getFirstTime());
        assertEquals(777, prefs().getInt("prefFirstTime", 0));
        assertEquals(1, prefs().getInt("prefVersionCode", 0));
        assertEquals("dark", prefs().getString("prefTheme", null));
        assertEquals("en", prefs().getString("prefLanguage", null));
    }

    /**
     * Opens settings from the main screen's menu and picks a value of one list, as a user does.
     */
    private ActivityController<SettingsActivity> change(ActivityController<MainActivity> main, String key, String value) {
        // The menu click starts SettingsActivity, and the recorded intent is used to build the
        // settings screen as a real start would.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        ((ListPreference) fragment(settings).findPreference(key)).setValue(value);
        // Runs the work posted on the main looper, including the recreation of the screens that
        // the change sets off.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static SettingsFragment fragment(ActivityController<SettingsActivity> settings) {
        return (SettingsFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void choosingLightThemeStoresItAndRecreatesBothScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity oldMain = main.get();
        ActivityController<SettingsActivity> settings = change(main, SettingsHelper.KEY_PREF_THEME, ThemeValues.LIGHT);

        assertEquals("light", prefs().getString("prefTheme", null));
        assertEquals("light", App.settings().getTheme());
        assertEquals("Light", fragment(settings).findPreference(SettingsHelper.KEY_PREF_THEME).getSummary());
        // The settings screen resolves the highlight attribute to the light colour, so it now runs
        // in the light theme.
        assertEquals(R.color.highlight_light, ThemeHelper.getResourceId(settings.get(), R.attr.heighlightBackground));
        // The controller holds a new MainActivity, so the old one was recreated, and the next line
        // shows it in the light theme.
        assertNotSame(oldMain, main.get());
        assertEquals(R.color.highlight_light, ThemeHelper.getResourceId(main.get(), R.attr.heighlightBackground));
    }

    @Test
    public void choosingGermanStoresItAndRecreatesBothScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingsActivity> settings = change(main, SettingsHelper.KEY_PREF_LANGUAGE, "de");

        assertEquals("de", prefs().getString("prefLanguage", null));
        assertEquals("de", App.settings().getLanguage());
        assertEquals("Deutsch", fragment(settings).findPreference(SettingsHelper.KEY_PREF_LANGUAGE).getSummary());
        // The action bar title follows the new language too, so the settings screen was rebuilt in
        // German.
        assertEquals("Einstellungen", settings.get().getSupportActionBar().getTitle().toString());
        assertEquals("de", language(settings.get()));
        assertEquals("de", language(main.get()));
    }

    @Test
    public void firstTimeHoldsUntilTheSignatureIsStored() {
        SettingsHelper settings = App.settings();
        // Any value other than the one stored on first start counts as first time.
        settings.put(SettingsHelper.KEY_PREF_FIRST_TIME, 5);
        assertTrue(settings.getFirstTime());
        // setFirstTime turns the marker off and then on again, and the reads follow each write.
        settings.setFirstTime(false);
        assertFalse(settings.getFirstTime());
        settings.setFirstTime(true);
        assertTrue(settings.getFirstTime());
    }

    @Test
    public void actionConsumedIsKeptPerAction() {
        App.settings().setActionConsumed(5, true);
        assertTrue(App.settings().getActionConsumed(5));
        // Flags are kept per action id, so setting 5 leaves 6 unset.
        assertFalse(App.settings().getActionConsumed(6));
    }

    @Test
    public void defaultLanguageIsLimitedToSupportedOnes() {
        Locale device = Locale.getDefault();
        try {
            // A supported device language is taken as it is, and any other falls back to en.
            Locale.setDefault(Locale.GERMAN);
            assertEquals("de", App.settings().getDefaultLanguage());
            Locale.setDefault(Locale.FRENCH);
            assertEquals("en", App.settings().getDefaultLanguage());
        } finally {
            // The process-wide default is restored so later tests keep the device locale.
            Locale.setDefault(device);
        }
    }
}
