/*
 * Stand-in for the image loader's request manager, which e_2.b(Context) returns; it hands on to
 * Glide's RequestManager.
 */
package com.a.a;

import com.bumptech.glide.RequestManager;

public class ImageRequests {
    private final RequestManager manager;

    ImageRequests(RequestManager manager) {
        this.manager = manager;
    }

    /** Load from a file path. */
    public ImageRequest a(String path) {
        return new ImageRequest(manager.load(path));
    }
}
