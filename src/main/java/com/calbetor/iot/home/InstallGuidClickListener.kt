/*
 * Opens InstallGuidActivity from the home fragment when the install-guide text set up in
 * HomeFragment.initView is tapped.
 */
package com.calbetor.iot.home

import android.content.Intent
import android.view.View
import com.calbetor.iot.mine.activity.InstallGuidActivity

internal class InstallGuidClickListener(val fragment: HomeFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    val intent = Intent(fragment.activity, InstallGuidActivity::class.java)
    fragment.startActivity(intent)
  }

}
