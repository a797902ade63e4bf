/*
 * Stand-in for Vitamio's Vitamio class (the native video library is not served by any registry).
 * There is no native library to unpack, so it is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
