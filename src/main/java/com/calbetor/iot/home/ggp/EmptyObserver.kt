/*
 * Observer that discards both the result and any failure of a call.
 */
package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.BaseObserver

/**
 * 空观察者
 */
class EmptyObserver : BaseObserver<Any>() {

	override fun onSuccess(data: Any?) {

	}

	override fun onFailure(code: Int, message: String?) {

	}
}
