/*
 * When run, reloads the timer list by calling the activity proxy's onRefresh.
 */
package com.calbetor.iot.home.time

internal class TimeSwitchRefreshRunnable(private val activity: TimeSwitchActivity) : Runnable {
    override fun run() {
        activity.proxy.onRefresh()
    }
}
