package com.calbetor.iot.home.ggp

/**
 * Runnable wrapper so the activity's list refresh can be scheduled.
 */
internal class GGPTimeSwitchRefresher(val activity: GGPTimeSwitchActivity) : Runnable{
    override fun run() {
        activity.proxy.onRefresh()
    }

}
