/*
 * Plain stand-in for the banner ad view: ads are not rebuilt, so a() (resume) does nothing.
 */
package com.google.android.gms.ads;

public class AdView {

    /** Resume. */
    public void a() {
    }
}
