package com.calbetor.iot.home

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import app.util.DialogUtils

/**
 * Asks for confirmation before deleting the clicked area.
 * @param fragment the host fragment
 */
internal class AreaDeleteClickListener(internal val fragment: HomeFragment) : OnItemClickListener {

  override fun onItemClick(view: View?, position: Int) {
    // Only the confirm button deletes. The position is captured now and reused when the delete
    // succeeds.
    DialogUtils.showConfirmDialog(fragment.activity,"您确定要删除该位置？","取消","确定",EmptyClickListener,DeleteAddressClickListener(this,position))
  }
}
