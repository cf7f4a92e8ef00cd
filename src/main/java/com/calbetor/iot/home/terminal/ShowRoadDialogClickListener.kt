package com.calbetor.iot.home.terminal

import android.view.View
import android.widget.TextView
import app.util.Logger
import com.selmedor.framework.rx.LoadingResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.Terminal

/**
 * Opens a picker for this terminal's feeding line. gatherAddr holds the current choice, where
 * -1 means a direct incoming connection, and it is kept so a later dialog opens with the saved
 * value.
 */
internal class ShowRoadDialogClickListener(private val activity: TerminalActivity,
                                           private var gatherAddr: Long,
                                           private val terminalAddr:Long,
                                           private val position :Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val terminals = ArrayList<Terminal>()

        if (gatherAddr == -1L) {
            // Hidden lines, lines already fed by another, and this terminal itself are left out,
            // so a terminal cannot choose itself.
            for (vo in activity.listTerminal) {
                //只列出显示中、未接集中器且不是自己的线路
                if (vo.visibility && vo.gatherAddr == -1L && vo.addr != terminalAddr) {
                    terminals.add(vo)
                }
            }
        } else {
            for (vo in activity.listTerminal) {
                //只列出显示中、未接集中器且不是自己的线路
                if (vo.visibility && vo.gatherAddr == -1L && vo.addr != terminalAddr) {
                    terminals.add(vo)
                }
            }
        }

        //不管加不加都要加一个直连方式
        val terminal = Terminal()
        // The direct-connection entry is always added last, with address -1 to match the
        // gatherAddr value meaning no feeding line.
        terminal.addr = -1
        terminal.title = "进线直连"
        terminals.add(terminal)

        val dialog = SelectRoadDialog.newInstance(gatherAddr, terminals)
        dialog.setSelectListener(object : SelectRoadDialog.SelectListener {
            override fun onTerminalSelected(selectTerminal: Terminal?) {
                // The choice is stored and shown before the server confirms it, but gatherAddr
                // changes only on success, so a failed bind leaves the next dialog on the old
                // value.
                activity.selectGatherAddr = selectTerminal?.addr ?: return
                Logger.log(activity.getTag(), "进线直连选择===" + activity.selectGatherAddr)

                val tvConnectMode = activity.findViewById<TextView>(R.id.tv_connect_mode)
                tvConnectMode.text = IotUtils.getTerminalTitle(activity.selectGatherAddr, activity.listTerminal)

                DeviceApi.setWiring(
                        activity.id,
                        terminalAddr,
                        activity.selectGatherAddr,
                        object : LoadingResultObserver<Any>(activity) {
                            override fun onFailure(code: Int, msg: String?) {
                                activity.showToast(msg!!)
                            }

                            override fun onSuccess(t: Any?) {
                                activity.showSaveSuccess()

                                gatherAddr = activity.selectGatherAddr

                                Logger.log(activity.getTag(), "线路设置完成===$position|" + activity.selectGatherAddr)
                            }
                        })
            }
        })
        dialog.show(activity.supportFragmentManager, "selectRoadDialog")
    }
}
