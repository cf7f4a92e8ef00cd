/*
 * Applies a successful room rename. It posts the "refreshRoomList" tag that
 * RoomListActivity.refreshRoomList subscribes to, sets the new title, and rebuilds tv_info from
 * titleOne and the name.
 */
package com.calbetor.iot.home.room

import android.app.Activity
import android.widget.TextView
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import org.simple.eventbus.EventBus

class RoomNameSaveObserver(private val activity: RoomDetailActivity,private val name:String,it:Activity): LoadingResultObserver<Any>(it) {
    override fun onSuccess(t: Any?) {
        EventBus.getDefault().post(1,"refreshRoomList")
        activity.findViewById<MyTitleBar>(R.id.my_titlebar).setMiddleText(name)
        val tv_info = activity.findViewById<TextView>(R.id.tv_info)
        // Plain concatenation: a titleOne of "Home " and the name "Kitchen" give "Home Kitchen".
        tv_info.text = activity.titleOne+name
    }

    override fun onFailure(code: Int, s: String?) {

    }
}
