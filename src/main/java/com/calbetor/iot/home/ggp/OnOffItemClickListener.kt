/*
 * Passes each tapped row's position to OnOffActivity.updatePosition, which the status observers
 * also call after a refresh.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class OnOffItemClickListener(val activity: OnOffActivity) : OnItemClickListener{
    override fun onItemClick(view: View?, position: Int) {
        activity.updatePosition(position)
    }

}
