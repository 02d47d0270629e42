package com.privenex.ungost;

import android.app.Application;
import android.content.Context;

import com.privenex.ungost.prefs.SettingsHelper;

/**
 * The application: gives its context and settings to the rest of the app, and stores the default
 * settings on the first run.
 */
public class App extends Application {

    private static App sInstance;
    /**
     * This build has no billing, so it is never pro; only a test's own call changes that.
     */
    private static boolean sPro = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        if(settings().getFirstTime()){
            settings().loadDefaultPrefs();
        }
    }

    public static Context getContext() {
        return sInstance;
    }

    public static SettingsHelper settings() {
        return SettingsHelper.i();
    }

    public static boolean isPro() {
        return sPro;
    }

    static void setPro(boolean pro) {
        sPro = pro;
    }
}
