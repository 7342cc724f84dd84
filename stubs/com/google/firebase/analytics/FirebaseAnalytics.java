/*
 * Plain stand-in for Firebase Analytics: analytics is not rebuilt, so nothing is sent.
 */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setUserProperty(String name, String value) {
    }
}
