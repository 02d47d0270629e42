/*
 * String values for the dark and light themes; DARK is the default in DefaultPrefs.
 */
package com.privenex.ungost.prefs;

public interface ThemeValues {
    public final static String DARK = "dark";
    public final static String LIGHT = "light";
}
