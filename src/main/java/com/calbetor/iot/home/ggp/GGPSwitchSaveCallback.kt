package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.ResultObserver

class GGPSwitchSaveCallback(private val holder: SaveLineCallback) : ResultObserver<Any>() {

    override fun onFailure(code: Int, msg: String?) {
        holder.parent.activity.showToast(msg!!)
    }

    override fun onSuccess(t: Any?) {
        // Updates the row at nowPosition with curName's value locally, then returns to the normal
        // view.
        val status = holder.parent.activity.getSwitchAdapter().items[holder.parent.activity.nowPosition]
        status.switch = holder.curName.element
        holder.parent.activity.showSaveSuccess()
        holder.parent.activity.showTypeView(holder.parent.activity.typeNormal)
    }
}
