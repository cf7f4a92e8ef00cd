/*
 * Shows or hides the home screen's red dot according to the warning-device reply.
 */
package com.calbetor.iot.home

import android.view.View
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.WranDevice
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * The Deviced warn number callback
 */
internal class WranNumCallback(private val fragment: HomeFragment) : ResultObserver<PageList<WranDevice>>() {

  override fun onSuccess(result: PageList<WranDevice>?) {
    result?: return
    // The dot is visible only when value1 is above zero, and is otherwise INVISIBLE so it keeps
    // its space; a null result leaves it unchanged.
    fragment.iv_dot.visibility = if (result.value1 > 0) View.VISIBLE else View.INVISIBLE
  }

  override fun onFailure(errorCode: Int, errorMessage: String?) {
  }
}
