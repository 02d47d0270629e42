/*
 * Carries one package name; the constructor always replaces the empty default.
 */
package com.privenex.ungost.events;

public class CustomSettingsChangedEvent {
    private String mPackage = "";

    public CustomSettingsChangedEvent(String pkg) {
        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
