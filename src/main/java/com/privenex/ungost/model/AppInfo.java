/*
 * Wraps an app package name, optionally backed by a database AppEntity, and looks up the app's
 * label and icon through PackageHelper using the application Context captured when the object is
 * built.
 */
package com.privenex.ungost.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.privenex.taflib.helpers.PackageHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.db.AppEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppInfo {

    private Context mContext;

    AppEntity mAppEntity;
    String mPackage;

    public AppInfo()
    {
        init();
    }

    public AppInfo(AppEntity entity)
    {
        // init must run before the entity is assigned, because it resets mPackage to an empty
        // string and would otherwise overwrite the package taken from the entity.
        init();
        mAppEntity = entity;
        mPackage = mAppEntity.getPackage();
    }

    public AppInfo(String packageName)
    {
        init();
        mPackage = packageName;
    }

    private void init()
    {
        mContext = App.getContext();
        mPackage = "";
    }

    public String getPackageName()
    {
        // The entity's package wins when an entity is set and its package is non-null; otherwise
        // mPackage is returned, which is an empty string for the no-argument constructor.
        if(mAppEntity != null && mAppEntity.getPackage() != null)
            return mAppEntity.getPackage();
        else
            return  mPackage;
    }

    public String getFormattedStartDate() {
        // Formats the current moment, not a stored value, as two-digit day and month then a
        // four-digit year, using the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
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
        // Reads mPackage, so an entity attached later through setEntity does not change the label
        // looked up here.
        return PackageHelper.getAppLabel(mContext, mPackage);
    }

    public Drawable getAppIcon()
    {
        // Needs a non-null entity; an instance built from a package name alone has none, and this
        // call would throw a NullPointerException.
        PackageHelper.getAppIcon(mContext, mAppEntity.getPackage());
        return null;
    }
}
