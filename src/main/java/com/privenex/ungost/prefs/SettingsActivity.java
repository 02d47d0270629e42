/*
 * Shows the settings in the stored language and theme, both applied before super.onCreate as in
 * MainActivity, and adds SettingsFragment only on a fresh start because a restore brings it back.
 */
package com.privenex.ungost.prefs;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.ungost.utils.UiUtil;

/**
 * Hosts SettingsFragment, a framework fragment, below the action bar.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(UiUtil.withLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(UiUtil.getThemeId());
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // The framework fragment manager is used, not the support one, because
            // SettingsFragment is a framework fragment.
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
