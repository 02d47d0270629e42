// Stand-in for LocaleHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import java.util.Locale;

public class LocaleHelper {
    /**
     * The device's language code, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
