/*
 * Exposes a MaterialRippleLayout's ripple alpha as an android.util.Property, so an animator can
 * read it through getRippleAlpha and write it through setRippleAlpha on the layout passed to each
 * call.
 */
package com.selmedor.framework.widget;

import android.util.Property;

class AlphaProperty extends Property<MaterialRippleLayout, Integer> {
    final MaterialRippleLayout rippleLayout;

    AlphaProperty(MaterialRippleLayout materialRippleLayout, Class type, String name) {
        super(type, name);
        rippleLayout = materialRippleLayout;
    }

    public Integer get(MaterialRippleLayout materialRippleLayout) {
        return materialRippleLayout.getRippleAlpha();
    }

    public void set(MaterialRippleLayout materialRippleLayout, Integer alpha) {
        materialRippleLayout.setRippleAlpha(alpha);
    }
}
