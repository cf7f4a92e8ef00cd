/*
 * A clickable span that paints its text in the given color, underlined if requested. On a tap it
 * passes its stored text to an optional listener, and with a null listener taps do nothing.
 */
package com.calbetor.iot.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calbetor.iot.widgets.listener.LinkClickListener

class ColorLinkSpan internal constructor(private val listener: LinkClickListener?,
                    private val text: String,
                    private val color: Int,
                    private val underlined: Boolean)
    : ClickableSpan() {
    override fun onClick(widget: View) {
        listener?.onLinkClick(widget, text)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underlined
    }
}
