/*
 * Shows a list of AppInfo entries in a RecyclerView: each row has the app's label and icon and two
 * buttons that open the app's system info page or launch it. The adapter keeps a full list and a
 * copy filtered by title, and getData decides which one every count, bind and click reads, based
 * on whether a filter query is set. setData replaces the full list and re-applies the current
 * query. Both setData and filter send their change notice through the activity's UI thread. The
 * activity is held weakly, and each holder holds the adapter weakly, so a row click does nothing
 * once the adapter is gone.
 */
package com.privenex.ungost.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privenex.taflib.helpers.IntentHelper;
import com.privenex.taflib.helpers.LogHelper;
import com.privenex.taflib.helpers.MarketHelper;
import com.privenex.taflib.helpers.PackageHelper;
import com.privenex.taflib.helpers.ThemeHelper;
import com.privenex.ungost.R;
import com.privenex.ungost.logic.SystemUtil;
import com.privenex.ungost.model.AppInfo;
import com.privenex.ungost.utils.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.RecyclerViewHolder> {

    /**
     * The full list is never null; setData clears and refills it in place, so the reference stays
     * the same.
     */
    private List<AppInfo> mData;
    /**
     * The entries of mData whose title contains the query, ignoring case; getData returns this
     * list only while mFilterQuery is non-empty.
     */
    private List<AppInfo> mFilteredData;

    /**
     * An empty string means no filter; filter compares each new query against this value to skip
     * repeats.
     */
    String mFilterQuery;

    /**
     * Held weakly so the adapter does not keep the activity alive; bind and notify check get() for
     * null before using it.
     */
    private WeakReference<Activity> mActivityPtr;
    /**
     * The application context is used for package lookups and intents, so they do not depend on
     * the activity still existing.
     */
    private Context mContext;


    public static String TAG = AppsAdapter.class.getSimpleName();


    public AppsAdapter(Activity activity) {
        mActivityPtr = new WeakReference<Activity>(activity);
        mContext = activity.getApplicationContext();
        mData = new ArrayList<>();
        mFilteredData =new ArrayList<>();
        mFilterQuery = "";
    }


    /**
     * Row clicks open the store product page for the row's package; the two buttons are wired per
     * bind in onBindViewHolder.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder  implements  View.OnClickListener, View.OnCreateContextMenuListener{

        public TextView appName;
        public ImageView appIcon;
        public View row;

        public static String TAG =  "AppsAdapter"+"$"+RecyclerViewHolder.class.getSimpleName();


        private WeakReference<AppsAdapter> mAdapterPtr;
        private Context mContext;

        public ImageView showAppInfo;
        public ImageView startApp;

        public RecyclerViewHolder(View v, AppsAdapter adapter) {
            super(v);
            mAdapterPtr = new WeakReference<AppsAdapter>(adapter);
            mContext = adapter.mContext.getApplicationContext();

            // The activity, not the application context, resolves the theme attribute, so the
            // click highlight follows the activity's theme.
            v.setBackgroundResource(ThemeHelper.getResourceId(adapter.mActivityPtr.get(), android.R.attr.selectableItemBackground));
            v.setClickable(true);
            v.setOnCreateContextMenuListener(this);
            v.setOnClickListener(RecyclerViewHolder.this);
            row = v;

            appIcon = v.findViewById(R.id.app_icon);
            appName = v.findViewById(R.id.app_name);
            showAppInfo = v.findViewById(R.id.show_app_info);
            startApp = v.findViewById(R.id.start_app);
        }

        @Override
        public void onClick(View v) {
            AppsAdapter adapter = mAdapterPtr.get();
            if(adapter == null) return;

            String packageName;
            // getAdapterPosition can be -1 while a layout is pending; getItem returns null for any
            // out-of-range position, so that click is ignored.
            AppInfo appInfo = adapter.getItem(getAdapterPosition() );

            if(appInfo == null ){
                return;
            }

            packageName = appInfo.getPackageName();
            // Only non-system packages open a product page; a tap on a system app row does
            // nothing.
            if(!SystemUtil.isSystemApp(packageName)){
                MarketHelper.showProductPage(mContext, packageName);
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        }

        private final MenuItem.OnMenuItemClickListener mOnMyActionClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AppsAdapter adapter = mAdapterPtr.get();
                if(adapter == null) return false;

                int pos = getAdapterPosition();
                AppInfo appInfo = adapter.getItem(pos);
                String pkg = appInfo.getPackageName();


                return false;

            }
        };

    }

    static class holder{


    }

    /**
     * notifyDataSetChanged() must run on the UI thread, and so must setData() and filter(), which
     * change the lists it reads. If the activity is already gone, nothing is notified.
     */
    public void notifyDataSetChangedOnUi(){
        // runOnUiThread runs the notify at once when already on the UI thread, and otherwise posts
        // it.
        if(mActivityPtr.get() != null){
            mActivityPtr.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Same as filter(query, true): the adapter is notified after filtering.
     */
    public void filter(String query){
        filter(query, true);
    }

    public void filter(String query, boolean notify){
        LogHelper.log(TAG, "filter "+query);
        // A repeated query returns before touching the lists, so repeated events cost nothing;
        // setData clears mFilterQuery first to force a refilter.
        if(query.equals(mFilterQuery)){
            return;
        }

        // The filtered list is rebuilt from scratch on each new query; an empty query leaves it
        // empty, and getData then falls back to mData.
        mFilteredData.clear();
        mFilterQuery = query;
        if(!query.isEmpty()){
            for(AppInfo appInfo: mData){
                // Both sides are lowercased, so the query "cal" matches the titles "Calculator"
                // and "My Calendar".
                if(appInfo.getAppTitle().toLowerCase().contains(query.toLowerCase())){
                    mFilteredData.add(appInfo);
                }
            }
        }

        if(notify){
            notifyDataSetChangedOnUi();
        }
    }

    public List<AppInfo> getData(){
        if(!mFilterQuery.isEmpty()){
            return mFilteredData;
        }
        else{
            return mData;
        }
    }


    public AppInfo getItem(int pos){
        // A position outside the active list returns null instead of throwing, so callers must
        // check for null.
        if(pos < 0 || pos >= getData().size()){
            return null;
        }
        return getData().get(pos);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        Activity activity = mActivityPtr.get();
        // If the activity is gone, the holder keeps whatever it showed before.
        if(activity == null)return;

        AppInfo entry = getData().get(position);

        // The shown label comes from PackageHelper by package name, while filter matches on
        // AppInfo.getAppTitle.
        holder.appName.setText(PackageHelper.getAppLabel(mContext, entry.getPackageName()));
        holder.appIcon.setImageDrawable(PackageHelper.getAppIcon(mContext, entry.getPackageName()));

        Drawable iconInfo = UiUtil.tintIcon(activity, R.drawable.ic_app_info);
        Drawable startIcon = null;

        if(PackageHelper.isLaunchable(mContext, entry.getPackageName())){
            // mutate() gives this row its own drawable state, so tinting it does not change the
            // shared drawable used by other rows.
            startIcon = UiUtil.tintIcon(activity, ContextCompat.getDrawable(mContext, R.drawable.ic_start).mutate());
            holder.startApp.setEnabled(true);
        }
        else{
            startIcon = UiUtil.tintDisabledIcon(activity, ContextCompat.getDrawable(mContext, R.drawable.ic_start).mutate());
            // A disabled view does not call its click listener, so the launch listener set below
            // stays inert for packages that cannot be launched.
            holder.startApp.setEnabled(false);
        }

        int bgResId = ThemeHelper.getResourceId(activity, android.R.attr.selectableItemBackground);
        holder.showAppInfo.setImageDrawable(iconInfo);
        holder.showAppInfo.setBackgroundResource(bgResId);

        holder.startApp.setImageDrawable(startIcon);
        holder.startApp.setBackgroundResource(bgResId);

        // Listeners are replaced on each bind and capture this entry, so a recycled holder acts on
        // the package it now shows.
        holder.showAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.showAppInfoPage(mContext, entry.getPackageName());
            }
        });

        holder.startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.launchApp(mContext, entry.getPackageName());
            }
        });
    }

    public void setData(List<AppInfo> data){
        if(data != null){
            mData.clear();
            mFilteredData.clear();

            mData.addAll(data);

            // Clearing mFilterQuery gets past filter's same-query check, so the old query is
            // re-applied to the new data; notify is false because the single notify at the end
            // covers it.
            if(!mFilterQuery.isEmpty()){
                String query = mFilterQuery;
                mFilterQuery = "";
                filter(query, false);
            }
        }
        else{
            // A null list empties both lists but keeps the query, so the next setData filters
            // again.
            mData.clear();
            mFilteredData.clear();
        }

        notifyDataSetChangedOnUi();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated through the activity so theme attributes resolve; attachToRoot is false because
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(mActivityPtr.get()).inflate(R.layout.row_app, viewGroup, false);
        return new RecyclerViewHolder(v, AppsAdapter.this);
    }

    @Override
    public int getItemCount() {
        // The count follows getData, so it always matches the list that binds and clicks index
        // into.
        return getData().size();
    }

}
