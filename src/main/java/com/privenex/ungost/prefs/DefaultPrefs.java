/*
 * Default sort order and theme, taken from the SortValues and ThemeValues constants.
 */
package com.privenex.ungost.prefs;

public interface DefaultPrefs {

    public static final String SORT_TYPE = SortValues.BY_DATE_DESC;
    public static final String THEME = ThemeValues.DARK;
}
