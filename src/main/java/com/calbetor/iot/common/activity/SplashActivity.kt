/*
 * Shows a full-screen splash with the app version, waits a fixed delay through
 * SplashCountDownTimer, then opens the main screen if AppCacheInfo reports a login and the login
 * screen otherwise. The timer holds this activity and calls navToMain from onFinish, so navToMain
 * must stay public; the activity finishes itself after routing.
 */
package com.calbetor.iot.common.activity

import android.content.Intent
import android.os.CountDownTimer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.MainActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.mine.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_splash.*
import app.util.AppVersion
import app.util.Logger

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_splash
    }

    override fun setStatusBar() {
        // Hides the status and navigation bars so the splash fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun initView() {
        tv_version.text = "v" + AppVersion.getVersionName()
    }

    override fun initData() {
            initCountDownTimer()
    }

    private var countDownTimer: CountDownTimer? = null
    private val WAIT_TIME = 2 //秒

    private fun initCountDownTimer() {
        if (WAIT_TIME > 0) {
            // Converts seconds to milliseconds: a WAIT_TIME of 2 gives 2000 ms in total, ticking
            // every 1000 ms.
            val total = (WAIT_TIME * 1000).toLong()
            Logger.log("ysl","total》》》${total}")
            countDownTimer = SplashCountDownTimer(this, total, 1000)
            countDownTimer?.start()
        } else {
            // A wait of zero or less skips the timer and routes at once.
            navToMain()
        }
    }

    fun navToMain() {
        val appCacheInfo = AppCacheInfo.getInstance()
        if (appCacheInfo.isLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }


}
