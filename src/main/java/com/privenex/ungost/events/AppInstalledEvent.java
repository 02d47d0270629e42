/*
 * Carries one package name, given at construction and read back with getPackage.
 */
package com.privenex.ungost.events;

public class AppInstalledEvent {
    private String mPackage = "";

    public AppInstalledEvent(String pkg) {
        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
