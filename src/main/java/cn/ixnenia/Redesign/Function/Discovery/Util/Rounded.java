/*
 * Picasso transformation that copies each loaded bitmap into a new ARGB_8888 bitmap of the same
 * size. The copy is painted through a shader of the source and clipped to a rounded rectangle, and
 * the source is then recycled.
 */
package cn.ixnenia.Redesign.Function.Discovery.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 圆角变换
 */
public class Rounded implements Transformation {

    public enum Corners {
        ALL
    }

    private final int radius;
    private final Corners corners;

    public Rounded(int radius, Corners corners) {
        this.radius = radius;
        this.corners = corners;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the input bitmap to be recycled when a different bitmap is returned, and
        // output here is a freshly created bitmap.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so Rounded instances with different radius or corners
        // values are cached separately.
        return "rounded(radius=" + radius + ", corners=" + corners + ")";
    }
}
