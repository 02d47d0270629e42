/*
 * A selectable list entry for an app that holds an AppEntity and a selection flag. It resolves the
 * app label once at construction and fetches the icon again on every call.
 */
package com.privenex.ungost.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.privenex.taflib.helpers.PackageHelper;
import com.privenex.ungost.db.AppEntity;

public class TargetAppEntry {
    private Context mContext;

    private boolean mSelected;
    private String mAppTitle;
    AppEntity mAppEntity;

    public TargetAppEntry()
    {
        init();
    }

    public TargetAppEntry(Context context, AppEntity entity)
    {
        // init runs first so the unselected state and empty title are in place before the title is
        // resolved.
        init();
        mContext = context;
        mAppEntity = entity;
        // The label is resolved only here; a later setEntity does not refresh it, so the title
        // keeps naming the first entity's app.
        mAppTitle = PackageHelper.getAppLabel(mContext, mAppEntity.getPackage());
    }

    private void init(){
        mSelected = false;
        mAppTitle = "";
    }

    public void setEntity(AppEntity entity)
    {
        mAppEntity = entity;
    }
    public AppEntity getEntity()
    {
        return mAppEntity;
    }
    public String getAppTitle()
    {
        return mAppTitle;
    }


    public Drawable getAppIcon()
    {
        // Looked up afresh on each call from the current entity; with the no-argument constructor
        // both the Context and the entity are null.
        return PackageHelper.getAppIcon(mContext, mAppEntity.getPackage());
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean getSelected()
    {
        return mSelected;
    }
}
