/*
 * Plain stand-in for the interstitial ad under its obfuscated name: ads are not rebuilt, so a
 * load never completes, b() (loaded) stays false and c() (show) shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class i implements b {

    public i(Context context, String placementId) {
    }

    /** Ad listener. */
    public void a(a_2 listener) {
    }

    /** Load. */
    public void a() {
    }

    /** Loaded. */
    public boolean b() {
        return false;
    }

    /** Show. */
    public boolean c() {
        return false;
    }
}
