package f.industries.fakemessages.Utils.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.c.b.a.e_2;
import com.bumptech.glide.c.b.u;
import com.bumptech.glide.c.d.a.d_2;
import com.bumptech.glide.c.n;
import com.bumptech.glide.c_2;

import java.security.MessageDigest;

/**
 * Crops a bitmap to its centered square and draws it as a circle.
 */
public class CircleCropTransformation implements n<Bitmap> {
    private e_2 bitmapPool;

    public CircleCropTransformation(Context context) {
        this(c_2.a(context).a());
    }

    public CircleCropTransformation(e_2 pool) {
        this.bitmapPool = pool;
    }

    @Override
    public void a(MessageDigest messageDigest) { }

    @Override
    public u<Bitmap> a(Context context, u<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.d();
        // The output is a square as wide as the shorter side, so a 300x200 source gives 200x200.
        int size = Math.min(source.getWidth(), source.getHeight());

        // These offsets center the square, so 300x200 gives 50 and 0. Integer division drops half
        // a pixel when the difference is odd.
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;

        Bitmap bitmap = this.bitmapPool.a(size, size, Bitmap.Config.ARGB_8888);
        // A null from the pool falls back to a new bitmap of the same size and config.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (width != 0 || height != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifts the source left and up so its center square lands at the canvas origin.
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle fits inside the square; the corners are not drawn.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return d_2.a(bitmap, this.bitmapPool);
    }
}
