/*
 * Handles broadcasts from the JPush push library. The extras of each broadcast are logged, then
 * the intent action picks the work: a custom message is only logged, an arriving notification may
 * raise an in-app warning dialog and always posts a red-dot event, and a tapped notification is
 * routed into the app. getType reads the "type" field from the JSON extra string, and the value
 * "1" selects both the warning dialog and the warning device list. The hintDialog field lives as
 * long as this receiver instance, so a later notification handled by the same instance can dismiss
 * the dialog an earlier one showed.
 */
package com.calbetor.iot.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.lib.core.util.AppManager
import app.util.Logger
import com.calbetor.iot.MainActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.util.ActivityUtils
import com.calbetor.iot.common.util.HintDialogManager
import com.calbetor.iot.common.view.HintDialog
import com.calbetor.iot.home.warn.WranDeviceListActivity
import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus

class JPushReceiver : BroadcastReceiver() {

    private val TAG = "JPush"
    private var hintDialog: HintDialog? = null

    /**
     * Returns "" when the bundle is null, has no extra key, holds an extra that is not valid JSON,
     * or holds JSON without "type". Otherwise optString returns the field as text, so a numeric 1
     * in the JSON also matches "1".
     */
    private fun getType(bundle: Bundle?): String {
        if (null != bundle && bundle.containsKey("cn.jpush.android.EXTRA")) {
            val extras = try {
                JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
            } catch (e: JSONException) {
                return ""
            }
            if (extras.has("type")) {
                return extras.optString("type")
            }
        }
        return ""
    }

    /**
     * Builds a readable dump of the extras for debug logging. The notification id and the
     * connection flag use their own typed getters, the JSON extra is expanded into one "[field -
     * value]" pair per line, and every other key is read as a string. Example: an extra
     * {"type":"1"} yields "\nkey:cn.jpush.android.EXTRA, value: [type - 1]".
     */
    private fun printBundle(bundle: Bundle): String {
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            if (key == "cn.jpush.android.NOTIFICATION_ID") {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (key == "cn.jpush.android.CONNECTION_CHANGE") {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (key == "cn.jpush.android.EXTRA") {
                // An empty or absent extra is logged and skipped, so it adds no line to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.info(TAG, "This message has no Extra data")
                    continue
                }
                try {
                    val json = JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
                    val it = json.keys()
                    while (it.hasNext()) {
                        val myKey = it.next().toString()
                        if ("money_all" == myKey) {
                        } else if ("money_people_all" == myKey) {
                        }
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    // A malformed extra only logs an error, and the loop carries on with the
                    // remaining keys.
                    Logger.error(TAG, "Get message extra JSON error!")
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
            }
        }
        return sb.toString()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val bundle: Bundle = intent.extras!!
        Logger.info(TAG, "打印Bundle>>>${bundle.toString()}")
        Logger.debug(TAG, "[JPushReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle))
        // Actions other than the three below get only the logging above.
        when (intent.action) {
            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {
                Logger.debug(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE")!!)
            }
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                Logger.debug(TAG, "[JPushReceiver] 接收到推送下来的通知消息")
                // Only isOnTop affects this branch; isTaskRunning is just logged.
                val isOnTop = ActivityUtils.isAppOnTop(context)
                val isTaskRunning = ActivityUtils.isAppTaskRunning(context)
                Logger.info(TAG, "前台是否运行A>>$isOnTop |后台是否运行A>>>$isTaskRunning")
                // The dialog is raised only when the app is in the foreground and the extra's type
                // is "1"; otherwise nothing is shown in the app.
                if (isOnTop && "1" == getType(bundle)) {
                    var activity = AppManager.getInstance().getTopActivity()
                    if (activity != null) {
                        // A dialog this receiver showed earlier is dismissed first, so warning
                        // dialogs don't stack up.
                        hintDialog?.dismissSafely()
                        var title: String = context.getResources().getString(R.string.dialog_warn_hint)
                        hintDialog = HintDialogManager.showDialog(title)
                        // The dialog is shown through the top activity's support fragment manager,
                        // so it attaches to whatever screen is currently in front.
                        hintDialog?.show(activity.supportFragmentManager, "HintDialog")
                    }
                }
                // The red-dot event is posted for every received notification, whatever its type
                // or the foreground state, and subscribers to "showRedDot" receive true.
                EventBus.getDefault().post(true, "showRedDot")
            }
            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                Logger.debug(TAG, "[JPushReceiver] 用户点击打开了通知")
                val isOnTop = ActivityUtils.isAppOnTop(context)
                val isTaskRunning = ActivityUtils.isAppTaskRunning(context)
                Logger.info(TAG, "前台是否运行>>${isOnTop} |后台是否运行>>>$isTaskRunning" )
                var activity = AppManager.getInstance().getTopActivity()
                // When the app is neither in front nor running, MainActivity is launched first.
                // NEW_TASK is needed because the activity is started from a receiver context. The
                // short sleep gives MainActivity a head start before the top activity is read
                // again.
                if (!isOnTop && !isTaskRunning) {
                    val mainIntent = Intent(context, MainActivity::class.java)
                    mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(mainIntent)
                    try {
                        // wait briefly for MainActivity to come up
                        Thread.sleep(500L)
                        activity = AppManager.getInstance().getTopActivity()
                    } catch (e: Exception) {

                    }

                }
                // Type "1" opens WranDeviceListActivity. For any other type, when the app is
                // already running, a tap on the notification starts nothing here.
                if ("1" == getType(bundle)) {
                    val warnIntent = Intent(context, WranDeviceListActivity::class.java)
                    warnIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    context.startActivity(warnIntent)
                }
            }
        }
    }
}
