/*
 * Click listener that ignores every item click, for lists that need one.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal object NoOpItemClickListener : OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {

    }

}
