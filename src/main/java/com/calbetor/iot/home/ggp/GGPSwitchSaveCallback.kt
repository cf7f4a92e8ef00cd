package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.ResultObserver

internal class GGPSwitchSaveCallback(private val holder: SaveLineCallback) : ResultObserver<Any>() {

    override fun onFailure(code: Int, msg: String?) {
        holder.parent.activity.showToast(msg!!)
    }

    override fun onSuccess(t: Any?) {
        // Updates the row at nowPosition with the saved name locally, then returns to the normal
        // view.
        val status = holder.parent.activity.getSwitchAdapter().items[holder.parent.activity.nowPosition]
        status.switch = holder.name
        holder.parent.activity.showSaveSuccess()
        holder.parent.activity.showTypeView(holder.parent.activity.typeNormal)
    }
}
