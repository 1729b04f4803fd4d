/*
 * Crops a bitmap to its largest centred square and paints it as an anti-aliased circle, for use as
 * a Glide bitmap transformation. The output bitmap comes from the Glide bitmap pool when one of
 * the right size is free, and is handed back wrapped so that Glide can return it to that pool. The
 * result is always `size`×`size`, where `size` is the source's shorter side, whatever `outWidth`
 * and `outHeight` are.
 */
package f.industries.fakemessages.Utils.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public class CircleCropTransformation implements Transformation<Bitmap> {
    /**
     * Pool that supplies the output bitmap and takes it back when the returned resource is
     * released.
     */
    private BitmapPool bitmapPool;

    public CircleCropTransformation(Context context) {
        // Uses the application-wide Glide pool, so the output bitmap can be reused by any other
        // Glide load.
        this(Glide.get(context).getBitmapPool());
    }

    public CircleCropTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The shorter side sets the square; for a 200×100 source, size is 100, offsetX is 50 and
        // offsetY is 0, so the middle 100×100 is kept.
        int size = Math.min(source.getWidth(), source.getHeight());

        int offsetX = (source.getWidth() - size) / 2;
        int offsetY = (source.getHeight() - size) / 2;

        // The pool may have no free bitmap of this size and config, so a null result falls back to
        // a new allocation.
        Bitmap bitmap = this.bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // With a square source both offsets are 0 and the shader is left untranslated.
        if (offsetX != 0 || offsetY != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifting the shader left and up by the offsets maps the centre square of the source
            // onto the canvas origin; CLAMP only matters outside the source bounds, which the
            // circle never reaches.
            matrix.setTranslate(-offsetX, -offsetY);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle centred at (size/2, size/2) with radius size/2 touches all four edges; pixels
        // outside it stay transparent in the ARGB_8888 bitmap.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // Wrapping with the pool lets Glide put the bitmap back into the pool once the resource is
        // released.
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }
}
