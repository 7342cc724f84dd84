/*
 * Plain stand-in for the analytics service under its obfuscated name: analytics is not rebuilt,
 * so a(Context) gives an instance whose a(int) makes a tracker that sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class d {

    public static d a(Context context) {
        return new d();
    }

    /** Makes a tracker from an XML config resource. */
    public h a(int configResId) {
        return new h();
    }
}
