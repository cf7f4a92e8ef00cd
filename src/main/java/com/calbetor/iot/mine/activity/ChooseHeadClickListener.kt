/*
 * Opens the avatar picker on the edit screen, and PictureSelectListener handles the picked image.
 */
package com.calbetor.iot.mine.activity

import android.view.View

/**
 * 选择头像
 */

class ChooseHeadClickListener(internal val activity: EditUserInfoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.choiseImages()
    }
}
