/*
 * Plain stand-in for the interstitial ad's listener base under its obfuscated name: every
 * callback is empty, and the ad stand-in never calls them.
 */
package com.facebook.ads;

public class a_2 {

    /** Loaded. */
    public void a(b ad) {
    }

    /** Error. */
    public void a(b ad, d error) {
    }

    public void b(b ad) {
    }

    public void c(b ad) {
    }

    public void d(b ad) {
    }

    public void e(b ad) {
    }
}
