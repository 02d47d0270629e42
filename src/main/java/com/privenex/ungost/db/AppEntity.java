/*
 * Value object for one row of the App table: an id, a package name, and start and end timestamps.
 * Both constructors reset the package to an empty string and the dates to 0, and the id stays 0
 * until AppDB sets it.
 */
package com.privenex.ungost.db;

import com.privenex.taflib.helpers.LogHelper;

public class AppEntity implements Cloneable {
    private int mId;
    private String mPackage;
    private long mStartDate;
    private long mEndDate;

    public AppEntity() {
        init();
    }

    public AppEntity(String packageName) {
        init();
        mPackage = packageName;
    }


    private void init() {
        mPackage = "";
        mStartDate = 0;
        mEndDate = 0;
    }


    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setPackage(String packageName) {
        mPackage = packageName;
    }
    public String getPackage() {
        return mPackage;
    }

    public void setStartDate(long start) {
        mStartDate = start;
    }

    public long getStartDate() {
        return mStartDate;
    }

    
    public void setEndDate(long end) {
        mEndDate = end;
    }

    public long getEndDate() {
        return mEndDate;
    }


    public static String TAG = "AppEntity";

    /**
     * Makes a shallow copy through Object.clone; the fields are primitives or a String, so the
     * copy shares no mutable state. If cloning throws, the exception is logged and this object is
     * returned.
     */
    @Override
    public AppEntity clone() {
        AppEntity res = this;
        try {
            res = (AppEntity) super.clone();
        } catch (Exception e) {
            LogHelper.logx(e);
        }
        return res;
    }

}
