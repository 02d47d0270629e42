// Stand-in for LogHelper of the maker's helper library (not served): writes to android.util.Log.
package com.privenex.taflib.helpers;

import android.util.Log;

public class LogHelper {
    public static String TAG = "taflib";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logx(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
