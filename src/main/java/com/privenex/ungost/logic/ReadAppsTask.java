/*
 * Builds, off the main thread, the list of installed user apps that Util.isAppHidden reports as
 * hidden, leaving out a fixed set of package names. doInBackground takes user packages from
 * SystemUtil.getUserApps, sorts them with Util.sortAppsAlpha, filters them, wraps each remaining
 * one in an AppInfo and hands the list to the Listener set through setListener. The listener has
 * to be set before the task runs, because doInBackground reads it once at the end. Results collect
 * in the entries field, and that list itself is what the listener receives.
 */
package com.privenex.ungost.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.privenex.taflib.helpers.LangHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.model.AppInfo;
import com.privenex.ungost.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask with no parameters and no progress; its declared result is a list of AppInfo, but
 * doInBackground returns null and delivers the list itself.
 */
public class ReadAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {

    /**
     * Callback for the finished list; this class calls it from doInBackground, so it runs on the
     * AsyncTask worker thread rather than the main thread.
     */
    public interface Listener{
        void onReadAppsCompleted(List<AppInfo> apps);

    }
    List<String> apps;
    /**
     * Accumulates the AppInfo results; the listener gets this very list, not a copy.
     */
    List<AppInfo> entries;
    /**
     * Handler given at construction; doInBackground replaces a null one with a Handler on the main
     * looper.
     */
    Handler mHandler;
    /**
     * Package names left out of the results; created and filled at the start of doInBackground.
     */
    List<String> mPreWhitelistedApps;

    Listener mListener;

    /**
     * The handler may be null, since doInBackground supplies a main-looper Handler in that case;
     * both lists start empty.
     */
    public ReadAppsTask(Handler handler) {
        mHandler = handler;
        apps = new ArrayList<>();
        entries = new ArrayList<>();
    }

    /**
     * Call before the task runs; without a listener the results are built but never delivered.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected List<AppInfo> doInBackground(Void... voids) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The exclusion list has to exist and be filled before the loop below checks each package
        // against it.
        mPreWhitelistedApps = new ArrayList<>();
        loadPreWhitelistedApps();

        AppInfo appInfo;
        Context c = App.getContext();

        // Only enabled, non-system packages other than this app arrive here, as
        // SystemUtil.getUserApps filters them.
        List<String> allApps = SystemUtil.getUserApps(c);
        // Sorting before the loop fixes the order of entries, since the loop appends in iteration
        // order.
        Util.sortAppsAlpha(allApps);
        for (String app : allApps) {
            // Keeps only apps that Util.isAppHidden reports as hidden; every other app is skipped.
            if (!Util.isAppHidden(c, app))
                continue;
            // Linear contains over about a hundred names for each app; duplicate names in the list
            // do not change the outcome.
            if (mPreWhitelistedApps.contains(app)) {
                continue;
            }
            appInfo = new AppInfo(app);
            entries.add(appInfo);
        }

        // Blocks the worker thread with LangHelper.sleep(5000) before delivery, so the callback
        // waits for that pause even when the scan finishes quickly.
        LangHelper.sleep(5000);
        // Results are delivered here, on the worker thread; a listener that touches views has to
        // switch to the main thread itself.
        if (mListener != null) mListener.onReadAppsCompleted(entries);
        // Returning null means onPostExecute receives null and does not call the listener a second
        // time.
        return null;
    }

    @Override
    protected void onPostExecute(List<AppInfo> rows) {
        // With the null result from doInBackground this block is skipped, so the listener fires
        // only once, from the worker thread.
        if (rows != null && mListener != null) {
            mListener.onReadAppsCompleted(rows);
        }
    }

    /**
     * Fills the exclusion list with fixed package names; a few names appear twice, which does not
     * matter because the list is only read through contains.
     */
    private void loadPreWhitelistedApps() {
        mPreWhitelistedApps.add("com.google.android.ext.shared");
        mPreWhitelistedApps.add("com.google.android.syncadapters.contacts");
        mPreWhitelistedApps.add("com.google.android.webview");
        mPreWhitelistedApps.add("com.google.android.apps.turbo");
        mPreWhitelistedApps.add("com.google.android.apps.multidevice.client");
        mPreWhitelistedApps.add("com.google.android.apps.books");
        mPreWhitelistedApps.add("com.google.android.apps.docs.editors.docs");
        mPreWhitelistedApps.add("com.google.android.apps.docs");
        mPreWhitelistedApps.add("com.google.android.apps.tachyon");
        mPreWhitelistedApps.add("com.google.android.gm.exchange");
        mPreWhitelistedApps.add("com.android.facelock");
        mPreWhitelistedApps.add("com.google.android.launcher");
        mPreWhitelistedApps.add("com.google.android.gm");
        mPreWhitelistedApps.add("com.google.android.tts");
        mPreWhitelistedApps.add("com.google.vr.vrcore");
        mPreWhitelistedApps.add("com.google.android.apps.wallpaper");
        mPreWhitelistedApps.add("com.google.android.youtube.tv.leanback");
        mPreWhitelistedApps.add("com.google.android.atv.widget");
        mPreWhitelistedApps.add("com.google.android.landscape");
        mPreWhitelistedApps.add("com.google.android.tv.voiceinput");
        mPreWhitelistedApps.add("com.google.android.leanback.ime");
        mPreWhitelistedApps.add("com.google.android.tv.remote.service.leanback");
        mPreWhitelistedApps.add("com.google.android.tvrecommendations.leanback");
        mPreWhitelistedApps.add("com.google.android.play.games.leanback");
        mPreWhitelistedApps.add("com.google.android.videos.leanback");
        mPreWhitelistedApps.add("com.google.android.gsf.notouch");
        mPreWhitelistedApps.add("com.google.android.youtube");
        mPreWhitelistedApps.add("com.google.android.street");
        mPreWhitelistedApps.add("com.google.android.apps.docs.editors.slides");
        mPreWhitelistedApps.add("com.google.android.apps.docs.editors.sheets");
        mPreWhitelistedApps.add("com.google.android.apps.tycho");
        mPreWhitelistedApps.add("com.google.android.apps.photos.vrmode");
        mPreWhitelistedApps.add("com.google.android.apps.photos");
        mPreWhitelistedApps.add("com.google.android.apps.nexuslauncher");
        mPreWhitelistedApps.add("com.google.android.nexusicons");
        mPreWhitelistedApps.add("com.google.android.apps.magazines");
        mPreWhitelistedApps.add("com.google.android.videos.vrmode");
        mPreWhitelistedApps.add("com.google.android.videos");
        mPreWhitelistedApps.add("com.google.android.markup");
        mPreWhitelistedApps.add("com.google.android.keep");
        mPreWhitelistedApps.add("com.google.android.apps.cloudprint");
        mPreWhitelistedApps.add("com.google.android.ims");
        mPreWhitelistedApps.add("com.android.chrome");
        mPreWhitelistedApps.add("com.google.android.syncadapters.calendar");
        mPreWhitelistedApps.add("com.google.android.instantapps.supervisor");
        mPreWhitelistedApps.add("com.google.android.talk");
        mPreWhitelistedApps.add("com.google.android.music");
        mPreWhitelistedApps.add("com.google.android.marvin.talkback");
        mPreWhitelistedApps.add("com.google.android.inputmethod.latin");
        mPreWhitelistedApps.add("com.google.android.deskclock");
        mPreWhitelistedApps.add("com.google.android.calculator");
        mPreWhitelistedApps.add("com.google.android.apps.walletnfcrel");
        mPreWhitelistedApps.add("com.google.android.apps.messaging");
        mPreWhitelistedApps.add("com.google.android.apps.maps");
        mPreWhitelistedApps.add("com.google.android.apps.fitness");
        mPreWhitelistedApps.add("com.google.android.apps.enterprise.dmagent");
        mPreWhitelistedApps.add("com.google.android.apps.assistant");
        mPreWhitelistedApps.add("com.google.android.marvin.intersectionexplorer");
        mPreWhitelistedApps.add("com.google.android.spotlightstories");
        mPreWhitelistedApps.add("com.google.android.katniss");
        mPreWhitelistedApps.add("com.google.android.apps.youtube.music");
        mPreWhitelistedApps.add("com.google.android.play.games");
        mPreWhitelistedApps.add("com.google.android.gms");
        mPreWhitelistedApps.add("com.google.android.feedback");
        mPreWhitelistedApps.add("com.google.android.ext.services");
        mPreWhitelistedApps.add("com.google.android.dialer");
        mPreWhitelistedApps.add("com.google.android.contacts");
        mPreWhitelistedApps.add("com.google.android.configupdater");
        mPreWhitelistedApps.add("com.google.android.carriersetup");
        mPreWhitelistedApps.add("com.google.android.backuptransport");
        mPreWhitelistedApps.add("com.google.android.as");
        mPreWhitelistedApps.add("com.google.android.apps.wellbeing");
        mPreWhitelistedApps.add("com.google.android.apps.restore");
        mPreWhitelistedApps.add("com.google.android.apps.pixelmigrate");
        mPreWhitelistedApps.add("com.google.android.apps.nexuslauncher");
        mPreWhitelistedApps.add("com.google.android.apps.mediashell.leanback");
        mPreWhitelistedApps.add("com.google.android.apps.gcs");
        mPreWhitelistedApps.add("com.google.android.androidforwork");
        mPreWhitelistedApps.add("com.android.vending.leanback");
        mPreWhitelistedApps.add("com.android.vending");
        mPreWhitelistedApps.add("com.google.android.tv.remote.service.leanback");
        mPreWhitelistedApps.add("com.google.android.tv.remotepairing");
        mPreWhitelistedApps.add("com.google.android.tv.remote");
        mPreWhitelistedApps.add("com.google.android.tv.leanback");
        mPreWhitelistedApps.add("com.google.android.tungsten.setupwraith");
        mPreWhitelistedApps.add("com.google.android.tungsten.overscan");
        mPreWhitelistedApps.add("com.google.android.tag");
        mPreWhitelistedApps.add("com.google.android.tungsten.setupwraith");
        mPreWhitelistedApps.add("com.google.android.storagemanager");
        mPreWhitelistedApps.add("com.google.android.setupwizard");
        mPreWhitelistedApps.add("com.google.android.partnersetup");
        mPreWhitelistedApps.add("com.google.android.pano.packageinstaller");
        mPreWhitelistedApps.add("com.google.android.packageinstaller");
        mPreWhitelistedApps.add("com.google.android.onetimeinitializer");
        mPreWhitelistedApps.add("com.google.android.leanbacklauncher.recommendations.leanback");
        mPreWhitelistedApps.add("com.google.android.leanbacklauncher.leanback");
        mPreWhitelistedApps.add("com.google.android.katniss.leanback");
        mPreWhitelistedApps.add("com.google.android.gsf.login");
        mPreWhitelistedApps.add("com.google.android.gsf");
        mPreWhitelistedApps.add("com.google.android.googlequicksearchbox");
        mPreWhitelistedApps.add("com.google.android.gms.setup");
        mPreWhitelistedApps.add("com.google.android.gms.leanback");
    }

}
