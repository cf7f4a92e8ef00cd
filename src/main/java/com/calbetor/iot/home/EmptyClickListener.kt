/*
 * Does nothing; serves as the cancel action of the delete confirmation.
 */
package com.calbetor.iot.home

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
  override fun onClick(v: View?) {

  }
}
