/*
 * A Glide bitmap transformation that redraws an image with rounded corners. The radius is a pixel
 * count times the display density. transform hands the source to roundCorners, which paints it
 * through a shader into a same-size ARGB_8888 bitmap taken from Glide's pool. updateDiskCacheKey
 * feeds buildCacheKey, so each rounded radius value gets its own cache entry.
 */
package com.selmedor.framework.widget.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    float radius = 0f;


    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(buildCacheKey().getBytes(CHARSET));
    }

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int px) {
        // The radius is px scaled by the system display density. For example, 4 at density 2.0
        // gives a radius of 8 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * px;
    }

    public RoundedCornersTransformation(Context context, float px) {
        radius = Resources.getSystem().getDisplayMetrics().density * px;
    }


    /**
     * outWidth and outHeight are not used, so the result keeps the source's dimensions.
     */
    @Override protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool,toTransform);
    }

    public String buildCacheKey() {
        // A radius of 8.0 gives the class name followed by 8.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
         if (null == source) return null;

        // ARGB_8888 keeps an alpha channel, so the corners that are never drawn can be
        // transparent.
        Bitmap bmpRecyle = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == bmpRecyle) {
            bmpRecyle = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bmpRecyle);
        final Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        final RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted. The rectangle matches the source size, so source
        // pixels map one to one.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 将圆角的bitmap返回
        return bmpRecyle;
    }

}
