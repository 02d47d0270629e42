/*
 * Hosts the installed-apps screen: it builds a RecyclerView backed by AppsAdapter, loads apps with
 * a ReadAppsTask and shows an ad in a footer. A load runs through readApps, which shows the
 * progress view and starts the task. onReadAppsCompleted then hops through a background
 * HandlerThread, after a delay when needed, and onto the UI handler to fill the adapter. Search
 * text arrives through EventBus and goes to the adapter's filter. An ad is shown from onResume
 * when the ad client is already ready, or later through AdClientListener when ads become ready.
 */
package com.privenex.ungost.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.tafad.ads.AdResource;
import com.privenex.tafad.client.AdsClient;
import com.privenex.tafad.client.AdsViewer;
import com.privenex.taflib.helpers.LogHelper;
import com.privenex.taflib.helpers.ThemeHelper;
import com.privenex.taflib.helpers.ViewHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.R;
import com.privenex.ungost.ad.AdHelper;
import com.privenex.ungost.events.AppSelectionChanged;
import com.privenex.ungost.events.ToolbarSearchChangedEvent;
import com.privenex.ungost.logic.AppController;
import com.privenex.ungost.logic.ReadAppsTask;
import com.privenex.ungost.model.AppInfo;
import com.privenex.ungost.pro.ProHelper;
import com.privenex.ungost.utils.FeatureUtil;
import com.privenex.ungost.utils.UiUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainFragment extends Fragment implements ReadAppsTask.Listener {

    public static String TAG = MainFragment.class.getSimpleName();

    Context mContext;
    /**
     * Created in onCreate on the main thread, so every runnable posted to it runs on the UI
     * thread.
     */
    protected Handler mUiHandler;
    /**
     * Volatile because startBackgroundThread and stopBackgroundThread set and clear it while
     * onReadAppsCompleted reads it.
     */
    protected volatile Handler mAsyncHandler;

    protected RecyclerView mAppsListView;
    View mAppsProgress;
    View mNoAppsFoundMessageView;
    protected AppsAdapter mAppsAdapter;

    /**
     * The host activity must implement AppController, otherwise the cast in onCreate throws.
     */
    AppController mAppController;
    AdHelper mAdHelper;
    AdsViewer mAdViewer;


    protected volatile HandlerThread mThread;
    /**
     * Registered with the ad client only when ads are enabled and the user is not pro.
     */
    AdClientListener mAdClientListener;
    /**
     * The load in progress; each readApps call replaces it.
     */
    ReadAppsTask mReadAppsTask;



    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogHelper.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mContext = getActivity();

        mUiHandler = new Handler();
        mAppController = ((AppController) getActivity());
        mAdClientListener = new AdClientListener(this);

        mAdHelper = mAppController.adHelper();
        // The viewer is created before any views exist; setupAds attaches its containers once
        // initView runs.
        mAdViewer = new AdsViewer(mContext, mAdHelper.client());

        if(FeatureUtil.hasAds() && !App.isPro()){
            mAdHelper.client().addListener(mAdClientListener);
        }

        startBackgroundThread();

        // The onEvent methods below receive the events; the registration is undone in onDestroy.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        LogHelper.log(TAG, "onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_main,container, false);
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView){

        mAppsProgress = rootView.findViewById(R.id.apps_progress);
        mNoAppsFoundMessageView = rootView.findViewById(R.id.no_apps_found);
        // Set up the recycler view
        mAppsListView = rootView.findViewById(R.id.apps_list);
        // A new adapter is made for each created view hierarchy, so data from an old view is not
        // reused.
        mAppsAdapter =  new AppsAdapter(getActivity());
        mAppsListView.setAdapter(mAppsAdapter);
        mAppsListView.setHasFixedSize(true);
        mAppsListView.setLayoutManager(new LinearLayoutManager(mContext));
        mAppsListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Set the visibility of relative views
        mNoAppsFoundMessageView.setVisibility(View.GONE);

        // The ad footer starts hidden and appears only through showAd.
        setupAds(rootView);

    }

    public void onEvent(AppSelectionChanged event){
        LogHelper.log(TAG, "onEvent AppSelectionChanged");
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        return;
    }

    public void onEvent(ToolbarSearchChangedEvent event){
        // The adapter skips a query that equals the current one and notifies on the UI thread.
        mAppsAdapter.filter(event.getQuery());
    }

    private void readApps(){
        LogHelper.log(TAG, "readApps ");
        // Before a new load starts, the "no apps" message is hidden and the progress view is
        // shown.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mNoAppsFoundMessageView.setVisibility(View.GONE);
                mAppsProgress.setVisibility(View.VISIBLE);

            }
        });

        // The earlier task is cancelled and detached, so its late result cannot overwrite a newer
        // load.
        if(mReadAppsTask != null){
            mReadAppsTask.cancel(true);
            mReadAppsTask.setListener(null);
            mReadAppsTask = null;
        }

        mReadAppsTask = new ReadAppsTask(mUiHandler);
        mReadAppsTask.setListener(this);
        mReadAppsTask.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogHelper.log(TAG, "onActivityCreated");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(ProHelper.getAppTitle(mContext));


        // The first load starts once the activity exists; later loads come from the refresh
        // action.
        readApps();

    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.log(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.log(TAG, "onResume");

        // An ad is shown on each resume when the client already has ads; otherwise
        // AdClientListener shows one once ads become ready.
        if(FeatureUtil.hasAds() && mAdHelper.client().isReady() && mAdHelper.client().areAdsAvailable()){
            showAds();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.log(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.log(TAG, "onStop");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.log(TAG, "onDestroy");

        EventBus.getDefault().unregister(this);

        if(mReadAppsTask != null){
            // Only the listener is detached here, so a result that arrives after destroy never
            // touches the views.
            mReadAppsTask.setListener(null);
        }

        if(mAppsProgress != null){
            mAppsProgress.setVisibility(View.GONE);
        }

        if(mAdViewer != null){
            mAdViewer.release();
        }

        // The background thread is stopped last; quitSafely drops delayed runnables that are not
        // yet due, so a pending list update is never delivered.
        stopBackgroundThread();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_apps, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh reruns the full load; the item is not consumed, because super's result is
        // returned.
        if (id == R.id.action_refresh) {
            readApps();
        }

        return super.onOptionsItemSelected(item);
    }


    private void setupAds(View rootView){
        ViewGroup adContainer = rootView.findViewById(R.id.footer);
        ViewGroup adContent = rootView.findViewById(R.id.ad_content);
        View attachedView = rootView.findViewById(R.id.ad_shadow);

        // A viewer still showing from an earlier view is released before it is pointed at the new
        // containers.
        if(mAdViewer.isShowing()) mAdViewer.release();

        mAdViewer.setAdContainer(adContainer);
        mAdViewer.setAdContent(adContent);
        mAdViewer.setAttachedView(attachedView);
        mAdViewer.hide();
    }

    protected void showAds(){
        LogHelper.log(TAG, "showAds");
        // requestAd and the view work run on the UI handler's thread, whatever thread called
        // showAds.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                final AdResource ad = mAdHelper.client().requestAd();

                if(ad != null){
                    showAd(mAdViewer, ad);
                }
            }
        });

    }

    void showAd(AdsViewer viewer, AdResource ad){
        // The checks below ensure getActivity is usable before inflating and tinting.
        if(!isUiAvailable()){
            return;
        }
        // The previous ad's views are recycled before the new ad is bound.
        viewer.recycle();

        View adView = getActivity().getLayoutInflater().inflate(R.layout.ads_layout, null);

        TextView title = adView.findViewById(R.id.ad_title);
        ImageView icon = adView.findViewById(R.id.ad_icon);
        ImageView actionButton = adView.findViewById(R.id.ad_call_to_action);

        viewer.setAdView(adView);
        viewer.setTitleView(title);
        viewer.setIconView(icon);
        viewer.setActionButton(actionButton);

        Drawable iconOut = UiUtil.tintIcon(getActivity(), R.drawable.ic_getapp);

        ViewHelper.setBackground(mContext, actionButton, ThemeHelper.getResourceId(getActivity(), R.attr.heighlightBackground));
        actionButton.setImageDrawable(iconOut);

        viewer.showAd(ad);
        viewer.show();
    }


    private void startBackgroundThread() {
        try {
            mThread = new HandlerThread("");
            mThread.start();
            mAsyncHandler = new Handler(mThread.getLooper());
        }
        catch(Exception e){
            LogHelper.logx(e);
        }
    }

    private void stopBackgroundThread() {

        try
        {
            if (mThread != null) {
                // quitSafely on API 18 and higher finishes messages already due; older versions
                // use quit, which drops every pending message.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mThread.quitSafely();
                }
                else {
                    mThread.quit();
                }
                // join blocks until the looper thread has ended, so no background runnable is
                // still running when onDestroy finishes.
                mThread.join();

                mThread = null;
            }
            if(mAsyncHandler != null){
                mAsyncHandler = null;
            }
        }
        catch(Exception e){
            LogHelper.logx(e);
        }

    }

    /**
     * Any one of these conditions means the fragment can no longer safely touch its activity or
     * views.
     */
    boolean isUiAvailable(){
        boolean available = true;
        if (getActivity() == null
                || getActivity().isFinishing()
                || isDetached()
                || isRemoving()
                || !isAdded()){

            available = false;
        }


        return available;
    }

    // ReadAppsTask.Listener
    @Override
    public void onReadAppsCompleted(final List<AppInfo> apps) {
        LogHelper.log(TAG, "onReadAppsCompleted "+apps.size());
        // While ads are enabled but not ready, the list is held back by 3000 ms; otherwise it is
        // applied at once. setData runs on the UI thread, so the list never changes while the
        // RecyclerView reads it. An empty result leaves the adapter untouched and shows the
        // "no apps" message instead.
        long delay = 0;

        if(FeatureUtil.hasAds() && !mAdHelper.client().areAdsReady()){
            delay = 3000;
        }
        mAsyncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The background handler only provides the delay; the view work itself goes back
                // to the UI handler.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!apps.isEmpty()) {
                            mAppsAdapter.setData(apps);
                        }
                        mAppsProgress.setVisibility(View.GONE);
                        if(apps.isEmpty()){
                            mNoAppsFoundMessageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, delay);
    }



    /**
     * Static and weakly referenced, so the ad client's listener list does not keep a destroyed
     * fragment alive.
     */
    static class AdClientListener implements AdsClient.Listener {
        WeakReference<MainFragment> outerPtr;
        public AdClientListener(MainFragment outer) {
            outerPtr = new WeakReference<MainFragment>(outer);
        }

        @Override
        public void onClientReady() {
            return;
        }

        @Override
        public void onAdsReady(List<AdResource> readyList) {
            MainFragment outer = outerPtr.get();
            if(outer == null) return;



            LogHelper.log(TAG, "onAdsReady "+readyList.size());

            // Any non-empty ready list triggers one showAds call, which requests a single ad; an
            // empty list changes nothing.
            if(readyList.size() > 0){
                outer.showAds();
            }
        }
    }

}
