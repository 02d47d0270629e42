// Stand-in for BasePrefsHelperMultiProcess of the maker's helper library (not served): typed
// values kept in the SharedPreferences file that the subclass names, opened in multi-process mode.
package com.privenex.taflib.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePrefsHelperMultiProcess {
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_STRING = 3;

    protected Context mContext;
    private final Map<String, Integer> mPrefTypes = new HashMap<>();

    public BasePrefsHelperMultiProcess(Context context) {
        mContext = context;
    }

    protected abstract String getSharedPreferencesName();

    protected void setPrefType(String key, int type) {
        mPrefTypes.put(key, type);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(getSharedPreferencesName(), Context.MODE_MULTI_PROCESS);
    }

    /**
     * A value under a sub-key, e.g. an action id, is kept apart from the plain key's value.
     */
    private static String subKey(String subKey, String key) {
        return key + "_" + subKey;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public boolean getBoolean(String subKey, String key, boolean defValue) {
        return getBoolean(subKey(subKey, key), defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public void put(String subKey, String key, boolean value) {
        put(subKey(subKey, key), value);
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    /**
     * Writes every stored value of a declared key into the given preferences.
     */
    public void exportPrefs(SharedPreferences target) {
        Map<String, ?> all = prefs().getAll();
        SharedPreferences.Editor editor = target.edit();
        for (String key : mPrefTypes.keySet()) {
            putValue(editor, key, all.get(key));
        }
        editor.commit();
    }

    /**
     * Stores the value that the given preferences hold for a declared key.
     */
    public void importPref(String key, SharedPreferences source) {
        if (!mPrefTypes.containsKey(key)) return;
        SharedPreferences.Editor editor = prefs().edit();
        putValue(editor, key, source.getAll().get(key));
        editor.commit();
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof String) editor.putString(key, (String) value);
    }

    /**
     * A list preference shows its chosen entry as its summary.
     */
    public void updatePreferenceSummary(Context context, Preference preference, String key) {
        if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
        }
    }
}
