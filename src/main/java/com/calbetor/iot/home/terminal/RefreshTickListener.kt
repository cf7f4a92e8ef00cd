/*
 * On each timer tick, logs the tick count and reloads the terminal data through getData.
 */
package com.calbetor.iot.home.terminal

import app.util.Logger
import app.util.TimerHelper

public class RefreshTickListener(private val activity: TerminalActivity) : TimerHelper.TickListener {

    override fun onTick(seconds: Long) {
        Logger.log("dev", "doNext===$seconds")
        activity.getData()
    }
}
