/*
 * On each timer tick, logs the tick and reloads data through getData(false).
 */
package com.calbetor.iot.home.ggp

import app.util.Logger
import app.util.TimerHelper

public class NextCallback(val activity: OnOffActivity) : TimerHelper.TickListener {
    override fun onTick(tick: Long) {
        Logger.log("dev", "doNext===" + tick)
        activity.getData(false)
    }
}
