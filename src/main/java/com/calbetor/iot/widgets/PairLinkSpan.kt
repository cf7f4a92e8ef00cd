/*
 * A clickable span that takes its text and color as one pair. On a tap, the first value is passed
 * to an optional listener. When the span is drawn, the second value is converted with toInt to set
 * the color.
 */
package com.calbetor.iot.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calbetor.iot.widgets.listener.LinkClickListener

class PairLinkSpan internal constructor(private val listener: LinkClickListener?,
                   private val pair: Pair<String, Number>,
                   private val underlined: Boolean)
    : ClickableSpan() {
    override fun onClick(widget: View) {
        listener?.onLinkClick(widget, pair.first  /*text*/)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = pair.second.toInt()
        ds.isUnderlineText = underlined
    }
}
