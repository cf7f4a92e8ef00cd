package com.calbetor.iot.mine.activity

import android.app.Activity

/**
 * Build placeholder only (group D): LogoutConfirmListener starts mine/activity/LoginActivity, which
 * joins the build with MainActivity. Drop this file and its <sourceDir> line in apk/pom.xml when
 * the real LoginActivity.kt is compiled.
 */
class LoginActivity : Activity()
