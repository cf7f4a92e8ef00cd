/*
 * Keeps the end compound drawable in step with focus and text. updateClearIcon places clearIcon
 * there only while the view is focused and not empty, and every text or focus change calls it.
 * onTouchEvent treats an ACTION_UP over the right padding as a tap on the icon.
 */
package com.calbetor.iot.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/**
 * An EditText that shows a clear icon at its end while it has focus and text; tapping the icon
 * empties it.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    // Null while the EditText constructor runs, which already calls onTextChanged.
    private val clearIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            // A square the size of the text, e.g. 42px text gives 42x42 bounds.
            // setCompoundDrawables draws only drawables whose bounds are already set.
            setBounds(0, 0, textSize.toInt(), textSize.toInt())
        }

    private fun updateClearIcon() {
        // Keeps the other three drawables, so only the end one is replaced.
        val drawables = compoundDrawables
        val icon = if (isFocused && length() > 0) clearIcon else null
        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3])
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (clearIcon != null) updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Compared by identity, so another drawable placed at the end never clears the text.
        val icon = compoundDrawables[2]
        // totalPaddingRight includes the icon's width, so an x past width minus it lands on the
        // icon.
        if (icon != null && icon === clearIcon && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingRight
        ) {
            // Clearing fires onTextChanged, which hides the icon because the length is now 0.
            setText("")
            // Consumes the tap without calling super, so it does not also move the cursor.
            return true
        }
        return super.onTouchEvent(event)
    }
}
