// Stand-in for Glide's RequestOptions under its shrunk name: the same options, with each setter returning g.
package com.bumptech.glide.f;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class g extends RequestOptions {

    @Override
    public g b(int resourceId) {
        super.b(resourceId);
        return this;
    }

    @Override
    public g a(int resourceId) {
        super.a(resourceId);
        return this;
    }

    @Override
    public g a(Transformation<Bitmap>[] transformations) {
        super.a(transformations);
        return this;
    }

    @Override
    public g a(RequestOptions other) {
        super.a(other);
        return this;
    }

    @Override
    public g e() {
        super.e();
        return this;
    }

    @Override
    public g g() {
        super.g();
        return this;
    }

    @Override
    public g j() {
        super.j();
        return this;
    }

    @Override
    public g b(boolean skip) {
        super.b(skip);
        return this;
    }
}
