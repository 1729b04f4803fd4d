// Stand-in for Glide's RequestManager: starts a request for a file path, File, Uri string or resource id.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String path) {
        return new RequestBuilder<Drawable>(context, false).model(path);
    }

    public RequestBuilder<Drawable> load(File file) {
        return new RequestBuilder<Drawable>(context, false).model(file);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return new RequestBuilder<Drawable>(context, false).model(resourceId);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(context, true);
    }
}
