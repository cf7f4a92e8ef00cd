/*
 * Counts down the splash delay and then hands control back to SplashActivity.navToMain; each tick
 * only logs the time left.
 */
package com.calbetor.iot.common.activity

import android.os.CountDownTimer
import app.util.Logger

/**
 * 倒计时器
 *
 */
class SplashCountDownTimer// millisInFuture）   指定多少的数字，是一个累计到计数的数字
// countDownInterval） 这个数字的时间间隔可以是1000
    (//  SplashActivity
    private val activity: SplashActivity, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(l: Long) {
        // l is the remaining milliseconds; integer division gives whole seconds, e.g. 1999 logs 1.
        Logger.log("ysl", "mil》》》$l|倒计时：${l / 1000}")//剩余的毫秒数
    }

    override fun onFinish() {
        activity.navToMain()
    }
}
