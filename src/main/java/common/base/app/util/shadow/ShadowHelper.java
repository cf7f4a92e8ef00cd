/*
 * Installs a drawable background that paints a single rectangle in the card colour, with an
 * optional blurred shadow from the paint's shadow layer. The drawable shrinks the card inside its
 * bounds by the blur radius, shifted by the offsets, so the blur is not clipped at the view's
 * edges.
 */
package common.base.app.util.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ShadowHelper {

    private ShadowHelper() {
    }

    /**
     * Replaces the view's background with the card and its shadow. The card is inset so the
     * shadow stays inside the view's bounds.
     */
    public static void setShadow(View view, ShadowConfig.ShadowBuilder builder) {
        // A null view or null builder leaves the view untouched.
        if (view == null || builder == null) {
            return;
        }
        // Paint shadow layers on shapes are drawn only in software before API 28.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, new ShadowDrawable(builder));
    }

    private static class ShadowDrawable extends Drawable {

        private final ShadowConfig.ShadowBuilder config;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF card = new RectF();

        /**
         * Colour and shadow layer are copied into the paint once, here. The insets, by contrast,
         * read the builder again on every bounds change.
         */
        ShadowDrawable(ShadowConfig.ShadowBuilder config) {
            this.config = config;
            paint.setColor(config.backgroundColor);
            if (config.shadowRadius > 0) {
                paint.setShadowLayer(config.shadowRadius, config.shadowOffsetX, config.shadowOffsetY, config.shadowColor);
            }
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            int radius = config.shadowRadius;
            // Each side is inset by the radius plus or minus its offset, never below zero. With
            // radius 10, offsetY 4 and offsetX 0, the left and right insets are 10, the top 6 and
            // the bottom 14, so a shadow shifted 4 down still has 10 px below the card.
            card.set(bounds.left + Math.max(0, radius - config.shadowOffsetX),
                    bounds.top + Math.max(0, radius - config.shadowOffsetY),
                    bounds.right - Math.max(0, radius + config.shadowOffsetX),
                    bounds.bottom - Math.max(0, radius + config.shadowOffsetY));
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRect(card, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent, because the area outside the card and the soft shadow edges are partly
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
