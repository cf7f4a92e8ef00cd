package com.calbetor.iot.home.terminal

import android.view.View
import android.widget.LinearLayout
import app.util.Logger
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.model.Terminal

/**
 * Takes the terminal list and redraws only when some terminal's open state has changed since the
 * last load.
 */
class TerminalListCallback(private val terminalActivity: TerminalActivity) : ResultObserver<List<Terminal>>() {

    override fun onFailure(code: Int, msg: String?) {
        terminalActivity.dismissLoading()
        terminalActivity.showToast(msg!!)
    }

    /**
     * 显示列表
     */
    override fun onSuccess(t: List<Terminal>?) {
        terminalActivity.dismissLoading()
        // A null result hides the route info panel and the title bar's right button, and keeps the
        // stored list.
        if (t == null) {
            terminalActivity.findViewById<LinearLayout>(R.id.ll_road_info).visibility = View.GONE
            terminalActivity.findViewById<MyTitleBar>(R.id.my_titlebar).setRightVisible(View.GONE)
            return
        }
        // Stored before the comparison, so listTerminal stays current even when the view is not
        // redrawn.
        terminalActivity.listTerminal = t

        val showList = ArrayList<Terminal>()
        var nowOpenStatuStr = ""
        for (vo in t) {
            if (vo.visibility) {
                showList.add(vo)
            }
            // Every terminal, hidden ones too, adds its openStatus as text, e.g. "truefalse" for
            // two terminals.
            nowOpenStatuStr += vo.openStatus
        }

        //如果数据一样就不刷新
        if (nowOpenStatuStr == terminalActivity.oldOpenStatuStr) {
            Logger.log(terminalActivity.TAG, "数据是一样==" + terminalActivity.oldOpenStatuStr)
            return
        }
        terminalActivity.oldOpenStatuStr = nowOpenStatuStr

        terminalActivity.initSwipeBack().setData(showList)
        terminalActivity.updatePosition(terminalActivity.nowPosition)
    }

}
