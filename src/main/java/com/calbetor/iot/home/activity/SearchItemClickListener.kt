/*
 * Handles a tap on a search result by returning the chosen entry to the calling screen with
 * RESULT_OK and closing the search activity.
 */
package com.calbetor.iot.home.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.github.jdsjlzx.interfaces.OnItemClickListener

class SearchItemClickListener(private val activity: SearchLoctionActivity) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        var intent = Intent()
        // The position indexes mSearchList directly, so that list must match the adapter's rows.
        intent.putExtra("SELECT_POSITION", activity.mSearchList[position])
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
