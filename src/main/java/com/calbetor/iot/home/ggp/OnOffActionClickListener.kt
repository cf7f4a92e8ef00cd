/*
 * On click, switches OnOffActivity to its edit view, typeEdit.
 */
package com.calbetor.iot.home.ggp

import android.view.View

internal class OnOffActionClickListener(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showTypeView(activity.typeEdit)
    }
}
