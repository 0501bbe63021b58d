// Stand-in for the TalmeDex install tracker (com.talmedex), whose library no registry serves:
// the tracking calls are taken, and nothing is sent.
package com.talmedex;

import android.content.Context;

public final class TalmeDex {

    private TalmeDex() {
    }

    public static void sendTracking(Context context, String appToken) {
    }

    public static void advancedCustomEvent(Context context, String name, String... params) {
    }
}
