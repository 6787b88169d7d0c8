// Stand-in for Fabric (the outside SDK that starts Crashlytics, not served by Maven Central): plain.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the kits it is given; here there is nothing to start.
 */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        // A new object each call; Fabric returns one shared instance.
        return new Fabric();
    }
}
