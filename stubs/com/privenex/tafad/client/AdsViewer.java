// Stand-in for the maker's ad viewer (the ad service is not rebuilt): does the view work for real,
// showing and hiding the ad container and putting the bound ad view into its content.
package com.privenex.tafad.client;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.tafad.ads.AdResource;

public class AdsViewer {
    private ViewGroup mAdContainer;
    private ViewGroup mAdContent;
    private View mAttachedView;
    private View mAdView;
    private TextView mTitleView;
    private ImageView mIconView;

    /**
     * The stand-in binds what it is handed; it asks the client for nothing itself.
     */
    public AdsViewer(Context context, AdsClient client) {
    }

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    public void setAdContent(ViewGroup content) {
        mAdContent = content;
    }

    /**
     * A view shown and hidden together with the container.
     */
    public void setAttachedView(View view) {
        mAttachedView = view;
    }

    public void setAdView(View adView) {
        mAdView = adView;
    }

    public void setTitleView(TextView titleView) {
        mTitleView = titleView;
    }

    public void setIconView(ImageView iconView) {
        mIconView = iconView;
    }

    /**
     * The stand-in's ads lead nowhere, so the button gets no action.
     */
    public void setActionButton(View actionButton) {
    }

    public boolean isShowing() {
        return mAdContainer != null && mAdContainer.getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        if (mAdContainer != null) mAdContainer.setVisibility(visibility);
        if (mAttachedView != null) mAttachedView.setVisibility(visibility);
    }

    /**
     * Binds the ad to the ad view and puts that view into the content.
     */
    public void showAd(AdResource ad) {
        mTitleView.setText(ad.getTitle());
        mIconView.setImageDrawable(ad.getIcon());
        mAdContent.removeAllViews();
        mAdContent.addView(mAdView);
    }

    /**
     * Takes the ad view out of the content, so a new one can be bound.
     */
    public void recycle() {
        if (mAdContent != null) mAdContent.removeAllViews();
    }

    public void release() {
        recycle();
        hide();
        mAdContainer = null;
        mAdContent = null;
        mAttachedView = null;
        mAdView = null;
    }
}
