package com.calbetor.iot.home.terminal

import android.view.View
import android.widget.LinearLayout
import app.util.Logger
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.model.Terminal
import com.google.gson.Gson

/**
 * Takes the terminal list and redraws only when some terminal (its state, readings or settings)
 * has changed since the last load.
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
            // Every terminal, hidden ones too, adds its data as text, so a changed reading redraws
            // as a changed open state does.
            nowOpenStatuStr += Gson().toJson(vo)
        }

        //如果数据一样就不刷新
        if (nowOpenStatuStr == terminalActivity.oldOpenStatuStr) {
            Logger.log(terminalActivity.getTag(), "数据是一样==" + terminalActivity.oldOpenStatuStr)
            return
        }
        terminalActivity.oldOpenStatuStr = nowOpenStatuStr

        // Lines ticked in multi-select stay ticked across a reload.
        for (vo in showList) vo.isSelect = terminalActivity.adapter.getItems().any { it.addr == vo.addr && it.isSelect }
        terminalActivity.adapter.replaceItems(showList)
        terminalActivity.updatePosition(terminalActivity.nowPosition)
    }

}
