// Stand-in for ThemeHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import android.content.Context;
import android.util.TypedValue;

public class ThemeHelper {
    /**
     * The resource id that a theme attribute of the context's theme points at; 0 if none.
     */
    public static int getResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
