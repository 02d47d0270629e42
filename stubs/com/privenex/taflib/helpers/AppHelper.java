// Stand-in for AppHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppHelper {
    /**
     * This app's version code from its manifest; 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logx(e);
            return 0;
        }
    }
}
