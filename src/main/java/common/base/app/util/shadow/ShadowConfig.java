/*
 * Holds, in a chainable builder, the colours, offsets and blur radius that ShadowHelper reads when
 * drawing a card background.
 */
package common.base.app.util.shadow;

import android.graphics.Color;

/**
 * Settings for ShadowHelper.setShadow: the card colour and a shadow blurred over shadowRadius
 * pixels and shifted by the offsets.
 */
public class ShadowConfig {

    /**
     * No instances are made; only the nested builder is used.
     */
    private ShadowConfig() {
    }

    public static class ShadowBuilder {

        int backgroundColor = Color.WHITE;
        /**
         * Black at alpha 40 of 255.
         */
        int shadowColor = Color.argb(40, 0, 0, 0);
        int shadowOffsetX = 0;
        int shadowOffsetY = 0;
        /**
         * Zero means no shadow layer is set on the paint at all.
         */
        int shadowRadius = 0;

        public ShadowBuilder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public ShadowBuilder setShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public ShadowBuilder setShadowOffsetX(int px) {
            this.shadowOffsetX = px;
            return this;
        }

        public ShadowBuilder setShadowOffsetY(int px) {
            this.shadowOffsetY = px;
            return this;
        }

        public ShadowBuilder setShadowRadius(int px) {
            this.shadowRadius = px;
            return this;
        }
    }
}
