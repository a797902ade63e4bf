/*
 * Stand-in for the StartApp ad SDK's StartAppAd: there is no splash ad to disable.
 */
package com.startapp.android.publish;

public class StartAppAd {

    public static void disableSplash() {
    }
}
