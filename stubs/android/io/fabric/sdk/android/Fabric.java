// Stand-in for the Fabric crash-reporting SDK, which cannot be had here. It takes the kits it is
// given so that MainApp can start; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
