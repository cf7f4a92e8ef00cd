/*
 * Returns the OnOffActivity to its typeNormal view on click.
 */
package com.calbetor.iot.home.ggp

import android.view.View

internal class CancelEditClick(val activity: OnOffActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showTypeView(activity.typeNormal)
    }
}
