/*
 * Each setter stores a value and returns this, so calls can be chained. show applies the stored
 * values, so the setters must come first. show builds a SpannableString and colours each match of
 * each keyword.
 */
package com.calbetor.iot.widgets.highlight

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Shows a text in a TextView with every occurrence of the keywords (case-insensitive) in a colour.
 */
class HighlightBuilder {
    private var text = ""
    private var textView: TextView? = null
    private var keywords: Array<String> = arrayOf()
    /**
     * Colour 0 is fully transparent, so calling show without setColor makes the matches invisible.
     */
    private var color = 0

    fun setText(text: String): HighlightBuilder {
        this.text = text
        return this
    }

    fun setTextView(textView: TextView): HighlightBuilder {
        this.textView = textView
        return this
    }

    fun setKeywords(keywords: Array<String>): HighlightBuilder {
        this.keywords = keywords
        return this
    }

    fun setColor(color: Int): HighlightBuilder {
        this.color = color
        return this
    }

    fun show(): HighlightBuilder {
        val span = SpannableString(text)
        for (keyword in keywords) {
            // An empty keyword matches at every index and the search would never advance, so it is
            // skipped.
            if (keyword.isEmpty()) continue
            var start = text.indexOf(keyword, 0, true)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(color), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the match, so overlaps are skipped: "aa" in "aaa"
                // colours only 0 to 2.
                start = text.indexOf(keyword, start + keyword.length, true)
            }
        }
        // With no TextView set, the spans are built and then dropped.
        textView?.text = span
        return this
    }
}
