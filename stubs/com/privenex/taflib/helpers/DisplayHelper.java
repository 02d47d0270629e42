// Stand-in for DisplayHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayHelper {
    /**
     * Screen width and height in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
