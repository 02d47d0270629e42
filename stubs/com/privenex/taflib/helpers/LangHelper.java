// Stand-in for LangHelper of the maker's helper library (not served).
package com.privenex.taflib.helpers;

import android.os.SystemClock;

public class LangHelper {
    public static void sleep(long millis) {
        SystemClock.sleep(millis);
    }
}
