/*
 * Opens SearchLoctionActivity for a result, and its reply comes back under request code 2001.
 */
package com.calbetor.iot.home.activity

import android.content.Intent
import android.view.View

class SearchClickListener(val activity: LocationActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        val searchIntent = Intent(activity, SearchLoctionActivity::class.java)
        activity.startActivityForResult(searchIntent, 2001)
    }
}
