/*
 * Shows the settings screen from R.xml.settings, bound to the same "prefs" file that
 * SettingsHelper uses. It copies each change back into App.settings(), refreshes the summaries for
 * language and theme, and rebuilds the activity when either of those changes. The change listener
 * is added in onResume and removed in onPause, so changes are handled only while the fragment is
 * in the foreground. onCreate must prepare the file and set its name before the preferences are
 * inflated.
 */
package com.privenex.ungost.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.privenex.taflib.helpers.LogHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.R;
import com.privenex.ungost.events.RestartAppEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingsFragment  extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener

{
    public static  String TAG = SettingsFragment.class.getSimpleName();
    private Context mContext;
    private SharedPreferences mSharedPrefs;
    private ArrayList<String> mAutoSummaryPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mContext = getActivity();
        mSharedPrefs = mContext.getSharedPreferences(SettingsHelper.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Runs before addPreferencesFromResource, so anything App.settings() writes into the file
        // is already there when the widgets read their values.
        App.settings().exportPrefs(mSharedPrefs);


        // Without this the PreferenceManager would use its default file, and the XML widgets would
        // read and write a different file from mSharedPrefs.
        getPreferenceManager().setSharedPreferencesName(SettingsHelper.SHARED_PREFERENCES_NAME);

        addPreferencesFromResource(R.xml.settings);

        // prepare a list of prefs that must be automatically updated with summary
        mAutoSummaryPrefs = new ArrayList<>();
        mAutoSummaryPrefs.add(SettingsHelper.KEY_PREF_LANGUAGE);
        mAutoSummaryPrefs.add(SettingsHelper.KEY_PREF_THEME);

        // Sets the initial summaries, since onSharedPreferenceChanged fires only for later
        // changes.
        for(String pref :mAutoSummaryPrefs){
            onPrefChanged(pref);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        mSharedPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener
        mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }


    public void onPrefChanged(String key){
        LogHelper.log("onPrefChanged : "+key);
        // findPreference can return null for a key that is not in the XML; only keys listed in
        // mAutoSummaryPrefs are passed on to the summary update.
        Preference pref = findPreference(key);
        if(mAutoSummaryPrefs.contains(key))
        {
            App.settings().updatePreferenceSummary(mContext, pref, key);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        preference.getKey();

        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        LogHelper.log("onSharedPreferenceChanged : "+key);

        // Copies the changed value into App.settings() so that reads through the helper match what
        // the screen just saved.
        App.settings().importPref(key, sharedPreferences);

        if(key.equals(SettingsHelper.KEY_PREF_LANGUAGE)){
            // A sticky post keeps the event for subscribers that register after the activity is
            // rebuilt; recreate then rebuilds it so the new language takes effect.
            EventBus.getDefault().postSticky(new RestartAppEvent());
            getActivity().recreate();
        }
        else if(key.equals(SettingsHelper.KEY_PREF_THEME)){
            // Same restart path as for language, so the new theme is applied.
            EventBus.getDefault().postSticky(new RestartAppEvent());
            getActivity().recreate();
        }

        // Runs after the rebuild is requested and refreshes the summary only if the key is in
        // mAutoSummaryPrefs.
        onPrefChanged(key);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.uiSettings_windowTitle));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
}
