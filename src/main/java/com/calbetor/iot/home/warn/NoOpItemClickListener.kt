/*
 * Empty item-click handler that ignores every click it receives.
 */
package com.calbetor.iot.home.warn

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal object NoOpItemClickListener : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
    }
}
