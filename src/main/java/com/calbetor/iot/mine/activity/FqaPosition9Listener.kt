/*
 * Sets the "pos" extra to 9 on the shared Intent, replacing any earlier value, then starts that
 * Intent.
 */
package com.calbetor.iot.mine.activity

import android.content.Intent
import android.view.View

class FqaPosition9Listener(private val activity: FQAListActivity, private val intent: Intent) : View.OnClickListener {
    override fun onClick(v: View?) {
        intent.putExtra("pos", 9)
        activity.startActivity(intent)
    }
}
