// Stand-in for Glide's RequestOptions: the placeholder, error and fallback drawables and the transformations of a request.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {

    private int placeholderId;
    private int errorId;
    private int fallbackId;
    private Transformation<Bitmap>[] transformations;

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getFallbackId() {
        return fallbackId;
    }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }

    @SafeVarargs
    public final RequestOptions transforms(Transformation<Bitmap>... transformations) {
        this.transformations = transformations;
        return this;
    }

    // Takes over what the other options set.
    public RequestOptions apply(RequestOptions other) {
        if (other.placeholderId != 0)
            placeholderId = other.placeholderId;
        if (other.errorId != 0)
            errorId = other.errorId;
        if (other.fallbackId != 0)
            fallbackId = other.fallbackId;
        if (other.transformations != null)
            transformations = other.transformations;
        return this;
    }

    // e(), g(), i() and j() are option switches without arguments (scaling, animation, caching
    // kinds). The image view's own scale type places the image, and nothing is animated or cached
    // here, so they change nothing.
    public RequestOptions e() {
        return this;
    }

    public RequestOptions g() {
        return this;
    }

    public RequestOptions i() {
        return this;
    }

    public RequestOptions j() {
        return this;
    }

    // Nothing is cached here.
    public RequestOptions skipMemoryCache(boolean skip) {
        return this;
    }
}
