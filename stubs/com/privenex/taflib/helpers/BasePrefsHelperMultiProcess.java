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
            Object value = all.get(key);
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof String) editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Reads one declared key from the given preferences and stores it under its declared type; a
     * list preference's text value becomes a number or a flag where the key is declared so.
     */
    public void importPref(String key, SharedPreferences source) {
        Integer type = mPrefTypes.get(key);
        Object value = source.getAll().get(key);
        if (type == null || value == null) return;
        if (type == TYPE_BOOLEAN && value instanceof String) put(key, Boolean.parseBoolean((String) value));
        else if (type == TYPE_INT && value instanceof String) put(key, Integer.parseInt((String) value));
        else if (value instanceof Boolean) put(key, (Boolean) value);
        else if (value instanceof Integer) put(key, (Integer) value);
        else put(key, value.toString());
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
