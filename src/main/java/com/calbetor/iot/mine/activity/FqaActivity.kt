/*
 * Shows one FAQ answer chosen by the integer "pos" extra from 1 to 9, and each position sets the
 * text, the image, or both from resources.
 */
package com.calbetor.iot.mine.activity

import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import kotlinx.android.synthetic.main.activity_fqa.*

class FqaActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_fqa
    }

    override fun initView() {
        if (intent != null) {
            // A missing extra falls back to 1, which shows only the install guide picture.
            position = intent.getIntExtra("pos", 1)
        }
        // Values outside 1..9 match no branch and leave the layout's default content.
        if (position == 1) {
            iv_pic.setImageResource(R.mipmap.ic_installguid_pic)
        } else if (position == 2) {
            tv_txt.setText(R.string.fqa_two)
        } else if (position == 3) {
            tv_txt.setText(R.string.fqa_three)
            iv_pic.setImageResource(R.mipmap.ic_fqa_three)
        } else if (position == 4) {
            tv_txt.setText(R.string.fqa_four)
        } else if (position == 5) {
            tv_txt.setText(R.string.fqa_five)
        } else if (position == 6) {
            tv_txt.setText(R.string.fqa_six)
        } else if (position == 7) {
            tv_txt.setText(R.string.fqa_seven)
        } else if (position == 8) {
            tv_txt.setText(R.string.fqa_eight)
        } else if (position == 9) {
            iv_pic.setImageResource(R.mipmap.ic_fqa_night)
        }
    }

    // The property initializer runs at construction, before initView, so the default of 1 holds
    // whenever no intent is present.
    private var position = 1


    override fun initData() {

    }
}
