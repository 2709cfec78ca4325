/*
 * Stand-in for Fabric, which no registry here serves: a plain stand-in for the crash-reporting
 * service that reports nothing, so that the app starts with R.bool.crashlytics on.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * The kits are ignored here, unlike in Fabric, which initializes each kit it is given.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
