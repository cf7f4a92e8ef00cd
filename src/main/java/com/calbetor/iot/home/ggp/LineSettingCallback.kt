package com.calbetor.iot.home.ggp

import app.util.Logger
import com.selmedor.framework.rx.ResultObserver

internal class LineSettingCallback(val parent: RoadSelectCallback) : ResultObserver<Any>() {
    override fun onSuccess(response: Any?) {
        parent.parent.activity.showSaveSuccess()

        // The cached followAddr and the entry's follow field change only after the server confirms
        // the bind, so the next road dialog opens with the confirmed address.
        parent.parent.followAddr = parent.parent.activity.selectGatherAddr

        parent.parent.activity.wgLineSettingList[parent.parent.position].follow = parent.parent.activity.selectGatherAddr
        Logger.log(parent.parent.activity.logTag, "线路设置完成===" + parent.parent.position + "|" + parent.parent.addr + "|" + parent.parent.activity.selectGatherAddr)
    }

    override fun onFailure(code: Int, msg: String?) {
        parent.parent.activity.showToast(msg!!)
    }

}
