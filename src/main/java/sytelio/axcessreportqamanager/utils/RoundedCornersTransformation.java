/*
 * Implements Picasso's Transformation. transform paints the source through a bitmap shader into a
 * new ARGB_8888 bitmap of the same size, drawing one rounded rectangle inset by the margin. key
 * gives Picasso a cache key built from all three settings.
 */
package sytelio.axcessreportqamanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * A Picasso transformation that rounds the corners of the picture, inset by a margin.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader paints source pixels at their own positions, so the picture is cut, not
        // scaled. With margin 10 on a 200x100 source, the rectangle spans 10..190 by 10..90 and
        // the border stays transparent.
        new Canvas(bitmap).drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        // A new bitmap is returned, so the source is recycled here and must not be used
        // afterwards.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso caches results under this key, so instances with equal settings share them.
        // mCornerType appears only in the key; the drawing rounds every corner.
        return "RoundedCornersTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType + ")";
    }
}
