/*
 * Handles taps on btn_start by showing a toast message.
 */
package com.calbetor.iot.home.ggp

import android.view.View

/**
 * 手动启动自检
 */
class StartClickListener(private val activity: GGPSelfCheckActivity): View.OnClickListener {

	override fun onClick(v: View?) {
		activity.showToast("正在开发中...")
	}
}
