/*
 * Exposes a MaterialRippleLayout's ripple radius as an android.util.Property, so an animator can
 * read it through getRadius and write it through setRadius on the layout passed to each call.
 */
package com.selmedor.framework.widget;

import android.util.Property;

class RadiusProperty extends Property<MaterialRippleLayout, Float> {
    final MaterialRippleLayout rippleLayout;

    RadiusProperty(MaterialRippleLayout materialRippleLayout, Class type, String name) {
        super(type, name);
        rippleLayout = materialRippleLayout;
    }

    public Float get(MaterialRippleLayout materialRippleLayout) {
        return materialRippleLayout.getRadius();
    }

    public void set(MaterialRippleLayout materialRippleLayout, Float radius) {
        materialRippleLayout.setRadius(radius);
    }
}
