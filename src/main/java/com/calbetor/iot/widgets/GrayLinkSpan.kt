/*
 * A clickable span that draws its text gray and without underline. Taps are ignored, so it only
 * changes how the text looks.
 */
package com.calbetor.iot.widgets

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class GrayLinkSpan internal constructor() : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.GRAY
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // only styles the text; clicks do nothing
    }
}
