// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: the kits handed to it
// are not started, and nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Crashlytics crashlytics) {
    }
}
