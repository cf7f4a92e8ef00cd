/*
 * Lists nine FAQ entries, each wired to its own listener class. All nine listeners are given the
 * same Intent, which targets FqaActivity, and FqaActivity reads the "pos" extra to choose what to
 * show.
 */
package com.calbetor.iot.mine.activity

import android.content.Intent
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_fqa_list.*

class FQAListActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_fqa_list
    }

    override fun initView() {
        // A single Intent instance is shared by all nine listeners rather than one being built per
        // entry.
        val intent = Intent(this@FQAListActivity, FqaActivity::class.java)
        tv_one.setOnClickListener(FqaPosition1Listener(this, intent))
        tv_two.setOnClickListener(FqaPosition2Listener(this, intent))
        tv_three.setOnClickListener(FqaPosition3Listener(this, intent))
        tv_four.setOnClickListener(FqaPosition4Listener(this, intent))
        tv_five.setOnClickListener(FqaPosition5Listener(this, intent))
        tv_six.setOnClickListener(FqaPosition6Listener(this, intent))
        tv_seven.setOnClickListener(FqaPosition7Listener(this, intent))
        tv_eight.setOnClickListener(FqaPosition8Listener(this, intent))
        tv_night.setOnClickListener(FqaPosition9Listener(this, intent))
    }

    override fun initData() {

    }

}
