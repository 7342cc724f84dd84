/*
 * Stand-in for the image loader's request builder, which ImageRequests.a(String) returns; it
 * hands on to Glide's DrawableRequestBuilder.
 */
package com.a.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;

public class ImageRequest {
    private final DrawableRequestBuilder<String> request;

    ImageRequest(DrawableRequestBuilder<String> request) {
        this.request = request;
    }

    /** Placeholder drawable. */
    public ImageRequest a(int placeholderResId) {
        request.placeholder(placeholderResId);
        return this;
    }

    /** Loads into the view. */
    public void a(ImageView view) {
        request.into(view);
    }
}
