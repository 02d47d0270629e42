// Stand-in for ViewHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ViewHelper {
    public static void setBackground(Context context, View view, int resId) {
        view.setBackground(ContextCompat.getDrawable(context, resId));
    }
}
