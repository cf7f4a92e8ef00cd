package com.calbetor.iot.home.terminal

import android.app.Activity
import app.util.StringUtils
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.common.view.HintDialog

/**
 * Handles a remote switch result for the given rows. A non-empty errorMsg replaces the success
 * hint with a warning naming those lines.
 */
class RemoteControlCallback(private val activity: TerminalActivity,
                            private val errorMsg: String,
                            private val selectedPositions: List<Number>,
                            private val open: Boolean,
                            loadingActivity: Activity) : LoadingResultObserver<Any>(loadingActivity) {

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

    override fun onSuccess(t: Any?) {
        if(!StringUtils.isEmpty(errorMsg)){
            activity.showToast(errorMsg + "已因用电报警断电或现场关断，遥控功能已关闭，请现场手动送电后恢复遥控功能。")
        }else{
            val msg = activity.resources.getString(R.string.dialog_action_ok_hint)
            val dialog = HintDialog.newInstance(msg, "", false)
            dialog.show(activity.supportFragmentManager, "HintDialog")
        }

        // Each switched row gets openStatus = !open, and every selected row is deselected locally,
        // without a refetch. Rows left out of the request (no network control) keep their state.
        for (position in selectedPositions) {
            if (activity.adapter.getItems()[position.toInt()].enableNetCtrl)
                activity.adapter.getItems()[position.toInt()].openStatus = !open
            activity.adapter.getItems()[position.toInt()].isSelect = false
            activity.updatePosition(activity.nowPosition)
        }
    }
}
