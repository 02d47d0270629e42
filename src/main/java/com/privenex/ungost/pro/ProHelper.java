/*
 * Reads the app title from the app_name string of the given context.
 */
package com.privenex.ungost.pro;

import android.content.Context;

import com.privenex.ungost.R;

public class ProHelper {
    public static String getAppTitle(Context context) {
        return context.getString(R.string.app_name);
    }
}
