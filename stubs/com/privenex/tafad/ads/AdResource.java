// Stand-in for the maker's ad service (not rebuilt): one ad, its title and icon.
package com.privenex.tafad.ads;

import android.graphics.drawable.Drawable;

public class AdResource {
    private final String mTitle;
    private final Drawable mIcon;

    public AdResource(String title, Drawable icon) {
        mTitle = title;
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
