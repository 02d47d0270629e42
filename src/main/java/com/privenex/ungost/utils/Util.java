package com.privenex.ungost.utils;

import android.content.Context;
import android.content.Intent;

import com.privenex.taflib.helpers.PackageHelper;
import com.privenex.ungost.App;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

    /**
     * Sorts package names by the label that the rows show, ignoring case.
     */
    public static void sortAppsAlpha(List<String> apps) {
        final Map<String, String> labels = new HashMap<>();
        for (String app : apps) {
            labels.put(app, PackageHelper.getAppLabel(App.getContext(), app));
        }
        Collections.sort(apps, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return labels.get(a).compareToIgnoreCase(labels.get(b));
            }
        });
    }

    /**
     * True when no activity of the package answers the launcher's main intent.
     */
    public static boolean isAppHidden(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
