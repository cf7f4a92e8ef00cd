/*
 * Click handler for btn_ok that changes the button text, image and hint to show the next action,
 * then sends the request through autoAddr.
 */
package com.calbetor.iot.home.road

import android.view.View

import app.listener.BaseClickListener

import com.calbetor.iot.R

import kotlinx.android.synthetic.main.activity_addr_seting.*

class AddrToggleListener(private val activity: AddrSetingActivity) : BaseClickListener() {

    override fun onViewClick(v: View) {
        // isStart is read before the request goes out: while it is true, the UI moves to the end
        // state and true is sent.
        if (activity.isStart) {
            activity.btn_ok.text = "结束"
            activity.iv_img.setImageResource(R.mipmap.ic_addr_set_end)
            activity.tv_hint.setText(R.string.addr_hint_end)
        } else {
            activity.btn_ok.text = "开始"
            activity.iv_img.setImageResource(R.mipmap.ic_addr_set_start)
            activity.tv_hint.setText(R.string.addr_hint_start)
        }
        activity.autoAddr()
    }

}
