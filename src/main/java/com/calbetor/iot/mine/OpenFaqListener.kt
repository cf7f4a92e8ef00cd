package com.calbetor.iot.mine

import android.content.Intent
import android.view.View
import com.calbetor.iot.mine.activity.FQAListActivity

/**
 * Starts FQAListActivity on click, with the owning fragment's activity as context of the explicit
 * intent.
 */
internal class OpenFaqListener(val fragment: MineFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.startActivity(Intent(fragment.activity, FQAListActivity::class.java))
    }
}
