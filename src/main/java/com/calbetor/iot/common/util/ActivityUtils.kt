/*
 * Answers two questions through ActivityManager.getRunningTasks: whether any task both starts and
 * ends in the com.calbetor.iot package, and whether the top activity of the frontmost task belongs
 * to the calling context's package.
 */
package com.calbetor.iot.common.util

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils

/**
 * 检测应用运行状态
 */
object ActivityUtils {
    /**
     *
     * 检测应用的任务栈是否存在
     * @param 用来获取ActivityManager  [context]
     *
     * @return  存在时返回 true, 否则false
     */
    fun isAppTaskRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks at up to 100 tasks; a task counts only if both its top and base activities match,
        // so a task that starts in another app does not count.
        val taskList = activityManager.getRunningTasks(100)
        for (ti in taskList) {
            val topActivity = ti.topActivity
            if (topActivity?.packageName == "com.calbetor.iot"
                && ti.baseActivity?.packageName == "com.calbetor.iot"
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    fun isAppOnTop(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // get the info from the currently running task
        val taskInfo = am.getRunningTasks(1)
        val componentName = taskInfo[0].topActivity
        val pkg = componentName?.packageName
        return !TextUtils.isEmpty(pkg) && pkg == context.packageName
    }
}
