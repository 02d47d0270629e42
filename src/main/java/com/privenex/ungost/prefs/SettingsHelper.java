/*
 * A process-wide preference store built on BasePrefsHelperMultiProcess and reached through the
 * lazily created singleton i(). The constructor registers a value type for each key before any get
 * or put. Typed getters and setters then read and write the "prefs" file, and each getter supplies
 * its own default. loadDefaultPrefs seeds the first-run values: first-time marker, version code,
 * language, theme and the database flag.
 */
package com.privenex.ungost.prefs;

import android.content.Context;

import com.privenex.taflib.helpers.AppHelper;
import com.privenex.taflib.helpers.BasePrefsHelperMultiProcess;
import com.privenex.taflib.helpers.DisplayHelper;
import com.privenex.taflib.helpers.LocaleHelper;
import com.privenex.taflib.helpers.LogHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.R;

import java.util.Arrays;

public class SettingsHelper extends BasePrefsHelperMultiProcess {
    static public String TAG = SettingsHelper.class.getSimpleName();
    /**
     * Int written under KEY_PREF_FIRST_TIME once the first run is over; any other stored value
     * counts as a first run.
     */
    int NOT_FIRST_TIME_SIGNATURE = 777;

    public static  String SHARED_PREFERENCES_NAME = "prefs";

    public static  String KEY_PREF_DB_INITIALIZED = "prefDbInitialized";
    public static  String KEY_PREF_VERSION_CODE = "prefVersionCode";
    public static  String KEY_PREF_APP_UPGRADED = "prefAppUpgraded";

    public static  String KEY_PREF_FIRST_TIME = "prefFirstTime";
    public static  String KEY_PREF_UI_FIRST_TIME = "prefUiFirstTime";
    public static  String KEY_PREF_FIRST_TIME_START_SERVER = "prefFirstTimeStartServer";

    public static  String KEY_PREF_ACTION_CONSUMED = "prefActionConsumed";

    public static  String KEY_PREF_THEME = "prefTheme";
    public static  String KEY_PREF_LANGUAGE = "prefLanguage";


    private static SettingsHelper sInstance;

    /**
     * synchronized so that concurrent first calls create only one instance, built with the
     * application context.
     */
    public static synchronized SettingsHelper i() {

        if (sInstance == null) {
            sInstance = new SettingsHelper(App.getContext());
        }

        return sInstance;
    }

    public SettingsHelper(Context context) {
        super(context);

        // Each key's stored type is registered with the base helper here, before any value is read
        // or written.
        setPrefType(KEY_PREF_FIRST_TIME, TYPE_BOOLEAN);
        setPrefType(KEY_PREF_APP_UPGRADED, TYPE_BOOLEAN);
        setPrefType(KEY_PREF_UI_FIRST_TIME, TYPE_BOOLEAN);
        setPrefType(KEY_PREF_VERSION_CODE, TYPE_INT);
        setPrefType(KEY_PREF_ACTION_CONSUMED, TYPE_BOOLEAN);

        setPrefType(KEY_PREF_LANGUAGE, TYPE_STRING);
        setPrefType(KEY_PREF_THEME, TYPE_STRING);

        setPrefType(KEY_PREF_FIRST_TIME_START_SERVER, TYPE_BOOLEAN);

        setPrefType(KEY_PREF_DB_INITIALIZED, TYPE_BOOLEAN);

    }

    @Override
    protected String getSharedPreferencesName() {
        return SHARED_PREFERENCES_NAME;
    }

    public void loadDefaultPrefs(){
        LogHelper.log(TAG, "loadDefaultPrefs");
        DisplayHelper.getScreenSize(mContext);

        // Marks the first run as over by storing NOT_FIRST_TIME_SIGNATURE.
        setFirstTime(false);

        // Records the version code of the installed package.
        setVersionCode(AppHelper.getVersionCode(mContext));

        setLanguage(getDefaultLanguage());
        // Stores DefaultPrefs.THEME, which is dark.
        setTheme(DefaultPrefs.THEME);



        // Clears the database flag, so database setup is treated as not yet done.
        setDbInitialized(false);



    }

    public String getDefaultLanguage(){
        String lang = LocaleHelper.getLanguage();

        // The device language is kept only if it appears in R.array.prefLanguageValues; any other
        // language becomes "en".
        if(!Arrays.asList(mContext.getResources().getStringArray(R.array.prefLanguageValues)).contains(lang))
            lang = "en";

        return  lang;
    }

    public boolean getDbInitialized() {
        return getBoolean(KEY_PREF_DB_INITIALIZED, false);
    }

    public void setDbInitialized(boolean dbInitialized) {
        put(KEY_PREF_DB_INITIALIZED, dbInitialized);
    }

    public boolean getFirstTimeStart() {
        // Reads true until setFirstTimeStart(false) has been stored.
        return getBoolean(KEY_PREF_FIRST_TIME_START_SERVER, true);
    }

    public void setFirstTimeStart(boolean firstTimeStart) {
        put(KEY_PREF_FIRST_TIME_START_SERVER, firstTimeStart);
    }

    public int getVersionCode() {
        return getInt(KEY_PREF_VERSION_CODE, 0);
    }

    public void setVersionCode(int version) {
        put(KEY_PREF_VERSION_CODE, version);
    }

    public boolean getUiFirstTime() {
        return getBoolean(KEY_PREF_UI_FIRST_TIME, true);
    }

    public void setUiFirstTime(boolean uiFirstTime) {
        put(KEY_PREF_UI_FIRST_TIME, uiFirstTime);
    }

    public boolean getIsAppUpgraded() {
        return getBoolean(KEY_PREF_APP_UPGRADED, false);
    }

    public void setIsAppUpgraded(boolean isAppUpgraded) {
        put(KEY_PREF_APP_UPGRADED, isAppUpgraded);
    }

    public boolean getFirstTime() {
        // A missing key reads as 0, so a fresh install counts as a first run; setFirstTime(false)
        // stores 777 and this then returns false, while setFirstTime(true) stores 0.
        return getInt(KEY_PREF_FIRST_TIME, 0) != NOT_FIRST_TIME_SIGNATURE;
    }

    public void setFirstTime(boolean firstTime) {
        put(KEY_PREF_FIRST_TIME, firstTime?0:NOT_FIRST_TIME_SIGNATURE);
    }

    // Stored per action id
    public boolean getActionConsumed(int actionId) {
        // For example, action 5 reads KEY_PREF_ACTION_CONSUMED under "5", so each id keeps its own
        // flag; ids that were never set read as false.
        return getBoolean(actionId+"", KEY_PREF_ACTION_CONSUMED, false);
    }

    public void setActionConsumed(int actionId, boolean actionConsumed){
        put(actionId+"",KEY_PREF_ACTION_CONSUMED, actionConsumed);
    }


    public String getTheme() {
        // Falls back to DefaultPrefs.THEME, which is dark, when nothing is stored.
        return getString(KEY_PREF_THEME, DefaultPrefs.THEME);
    }

    public void setTheme(String theme) {
        put(KEY_PREF_THEME, theme);
    }

    public String getLanguage() {
        // When nothing is stored it falls back to the raw locale language, which, unlike
        // getDefaultLanguage, is not checked against the supported list.
        return getString(KEY_PREF_LANGUAGE, LocaleHelper.getLanguage());
    }

    public void setLanguage(String language) {
        put(KEY_PREF_LANGUAGE, language);
    }




}
