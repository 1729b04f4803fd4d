// Stand-in for Glide's RequestBuilder: decodes its model on the calling thread (sampled down to the target size), applies the options' transformations and delivers the result, or the error drawable and the listener's failure call.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/**
 * Each builder holds one model, the merged options and an optional listener. into(...) and
 * FutureTarget.get() pass the model through load(), which decodes it, runs the transformations and
 * wraps the bitmap in a BitmapDrawable unless asBitmap is set. A listener that returns true takes
 * over the result or the failure. Unlike Glide, nothing runs on another thread and no placeholder
 * is shown while loading; the placeholder only appears as the last choice of failureDrawable().
 */
public class RequestBuilder<T> {

    private final Context context;
    private final boolean asBitmap;
    private final RequestOptions options = new RequestOptions();
    private Object model;
    private RequestListener<T> listener;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    RequestBuilder<T> model(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> load(String path) {
        return model(path);
    }

    public RequestBuilder<T> apply(RequestOptions requestOptions) {
        options.apply(requestOptions);
        return this;
    }

    // The full image is loaded at once, so there is no separate thumbnail.
    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        this.listener = requestListener;
        return this;
    }

    public void into(ImageView view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The size comes from the laid-out view, else from its layout params, else from the
        // screen, where Glide instead waits for the view to be measured.
        int width = view.getWidth() > 0 ? view.getWidth() : params != null && params.width > 0 ? params.width : metrics.widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : params != null && params.height > 0 ? params.height : metrics.heightPixels;
        T resource;
        try {
            resource = load(width, height);
        } catch (GlideException e) {
            if (listener == null || !listener.onLoadFailed(e, model, null, true))
                view.setImageDrawable(failureDrawable());
            return;
        }
        if (listener == null || !listener.onResourceReady(resource, model, null, DataSource.LOCAL, true))
            view.setImageDrawable((Drawable) resource);
    }

    public void into(Target<T> target) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        T resource;
        try {
            // Glide would ask the target for its size, but this stub's Target has no such call, so
            // the screen size is used.
            resource = load(metrics.widthPixels, metrics.heightPixels);
        } catch (GlideException e) {
            if (listener == null || !listener.onLoadFailed(e, model, target, true))
                target.onLoadFailed(failureDrawable());
            return;
        }
        if (listener == null || !listener.onResourceReady(resource, model, target, DataSource.LOCAL, true))
            target.onResourceReady(resource, null);
    }

    // The load runs when get() is called.
    public FutureTarget<T> submit(final int width, final int height) {
        return new FutureTarget<T>() {
            @Override
            public T get() throws ExecutionException {
                try {
                    return load(width, height);
                } catch (GlideException e) {
                    throw new ExecutionException(e);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    private T load(int width, int height) throws GlideException {
        Bitmap bitmap;
        try {
            bitmap = decode(width, height);
        } catch (Exception e) {
            throw new GlideException("Failed to load " + model, e);
        }
        if (bitmap == null)
            throw new GlideException("Failed to decode " + model, null);
        Transformation<Bitmap>[] transformations = options.getTransformations();
        if (transformations != null) {
            Resource<Bitmap> result = BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
            for (Transformation<Bitmap> transformation : transformations)
                result = transformation.transform(context, result, width, height);
            bitmap = result.get();
        }
        return (T) (asBitmap ? bitmap : new BitmapDrawable(context.getResources(), bitmap));
    }

    // A resource id gives its drawable drawn into a bitmap. A path, File or uri string is decoded
    // with the largest power-of-two sampling that keeps it at least the requested size; what does
    // not decode as an image is tried as a video, whose first frame is taken.
    private Bitmap decode(int width, int height) throws Exception {
        if (model instanceof Integer) {
            Drawable drawable = context.getDrawable((Integer) model);
            if (drawable instanceof BitmapDrawable)
                return ((BitmapDrawable) drawable).getBitmap();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                    Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        if (model == null)
            return null;
        Uri uri = model instanceof File ? Uri.fromFile((File) model) : Uri.parse(model.toString());
        if (uri.getScheme() == null)
            uri = Uri.fromFile(new File(model.toString()));

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, decodeOptions);
        }
        decodeOptions.inSampleSize = 1;
        while (decodeOptions.outWidth / (decodeOptions.inSampleSize * 2) >= width
                && decodeOptions.outHeight / (decodeOptions.inSampleSize * 2) >= height)
            decodeOptions.inSampleSize *= 2;
        decodeOptions.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        }
        if (bitmap != null)
            return bitmap;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }

    // As in Glide: the fallback for a null model, else the error drawable, else the placeholder.
    private Drawable failureDrawable() {
        int id = model == null && options.getFallbackId() != 0 ? options.getFallbackId()
                : options.getErrorId() != 0 ? options.getErrorId() : options.getPlaceholderId();
        return id != 0 ? context.getDrawable(id) : null;
    }
}
