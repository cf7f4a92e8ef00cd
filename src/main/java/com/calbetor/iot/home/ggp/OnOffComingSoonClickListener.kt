/*
 * Ignores the tapped position and shows a "coming soon" toast for every item.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

class OnOffComingSoonClickListener(val activity: OnOffActivity) : OnItemClickListener {

    override fun onItemClick(view: View?, position: Int) {

        activity.showToast("敬请期待...")
    }
}
