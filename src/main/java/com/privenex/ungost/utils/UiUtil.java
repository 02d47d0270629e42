package com.privenex.ungost.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.privenex.taflib.helpers.ThemeHelper;
import com.privenex.ungost.App;
import com.privenex.ungost.R;
import com.privenex.ungost.prefs.ThemeValues;

import java.util.Locale;

public class UiUtil {

    public static Drawable tintIcon(Activity activity, int resId) {
        return tintIcon(activity, ContextCompat.getDrawable(activity, resId).mutate());
    }

    /**
     * Tints with the theme's primary text colour.
     */
    public static Drawable tintIcon(Activity activity, Drawable icon) {
        return tint(activity, icon, android.R.attr.textColorPrimary);
    }

    /**
     * Greys the icon with the theme's hint colour.
     */
    public static Drawable tintDisabledIcon(Activity activity, Drawable icon) {
        return tint(activity, icon, android.R.attr.textColorHint);
    }

    private static Drawable tint(Activity activity, Drawable icon, int colorAttr) {
        int color = AppCompatResources.getColorStateList(activity, ThemeHelper.getResourceId(activity, colorAttr)).getDefaultColor();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    /**
     * The theme stored in the settings, for a screen being created.
     */
    public static int getThemeId() {
        return ThemeValues.LIGHT.equals(App.settings().getTheme()) ? R.style.AppTheme_Light : R.style.AppTheme_Dark;
    }

    /**
     * The context with the language stored in the settings, for a screen being attached.
     */
    public static Context withLanguage(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(App.settings().getLanguage()));
        return base.createConfigurationContext(config);
    }
}
