/*
 * Stand-in for the image loader under its obfuscated name; it hands on to Glide 3.7.0.
 * a(Context) gives the loader, whose f() clears the disk cache (off the main thread);
 * b(Context) gives the request manager used to load a grid thumbnail.
 */
package com.a.a;

import android.content.Context;

import com.bumptech.glide.Glide;

public class e_2 {
    private final Glide glide;

    private e_2(Glide glide) {
        this.glide = glide;
    }

    public static e_2 a(Context context) {
        return new e_2(Glide.get(context));
    }

    public static ImageRequests b(Context context) {
        return new ImageRequests(Glide.with(context));
    }

    /** Clears the disk cache. */
    public void f() {
        glide.clearDiskCache();
    }
}
