// Stand-in for the Fabric crash-reporting SDK, which cannot be had here. It only keeps the kits it
// is given so that MainApp can start; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(Arrays.asList(kits));
        return singleton;
    }
}
