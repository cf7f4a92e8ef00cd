package com.calbetor.iot.home.ggp

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.common.view.HintDialog
import app.util.StringUtils

/**
 * disAllowedDevice names the lines that were left out because they allow no remote control; when
 * it is not empty, the response shows them instead of the plain hint.
 */
class OnOffSwitchCallback(
    private val activity: OnOffActivity,
    private val disAllowedDevice: String,
    private val positions: List<Int>,
    private val open: Boolean,
    hostActivity: Activity
) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(result: Any?) {
        // 非空表示需要提示，否则显示简单提示
        if (!StringUtils.isEmpty(disAllowedDevice)) {
            activity.showToast("${disAllowedDevice}已因用电报警断电或现场关断，遥控功能已关闭，请现场手动送电后恢复遥控功能。")
        } else {
            val hintDialog = HintDialog.newInstance(activity.resources.getString(R.string.dialog_action_ok_hint), "", false)
            hintDialog.show(activity.supportFragmentManager, "HintDialog")
        }
        // positions are indices into switchAdapter's data list and must still match it when the
        // response arrives.
        for (position in positions) {
            // On success each listed row's openStatus becomes !open and its selection is cleared.
            activity.adapter.getDataList()[position].openStatus =
                !open
            activity.adapter.getDataList()[position].select = false
            activity.updatePosition(activity.nowPosition)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

}
