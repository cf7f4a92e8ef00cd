/*
 * Click handler that finishes the search activity it holds, whatever view was clicked.
 */
package com.calbetor.iot.home.activity

import android.view.View

internal class BackClickListener(private val activity: SearchLoctionActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }

}
