/*
 * Carries one package name, given at construction and read back with getPackage.
 */
package com.privenex.ungost.events;

public class AppSelectionChanged {
    private String mPackage = "";

    public AppSelectionChanged(String pkg) {
        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
