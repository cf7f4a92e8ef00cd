/*
 * Screen for choosing or adding a device tag. If a "tag" extra arrives, it is shown as the current
 * tag. The available tags are loaded through DeviceService.loadTags into TagListCallback, which
 * receives this activity in both arguments. Tag taps, cancelling the current tag, adding a tag and
 * saving each have their own listener that holds this activity.
 */
package com.calbetor.iot.home.devices

import android.view.View
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.widget.tag.TagAdapter
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import kotlinx.android.synthetic.main.activity_add_device_tag.*

class AddDeviceTagActivity : BaseActivity() {


    internal lateinit var tagAdapter: TagAdapter<String>

    internal var tagList : MutableList<String> = ArrayList()

    override fun initData() {

        if (intent.hasExtra("tag")) {
            showNowTag(true)
            tv_tag.text = intent.getStringExtra("tag")
        }

        DeviceService.loadTags(TagListCallback(this,this))
    }

    override fun initView() {
        tagAdapter=TagAdapter(this)
        flow_tag.setAdapter(tagAdapter)
        flow_tag.setOnTagClickListener(TagItemClickListener(this))
        fl_now_tag.setOnClickListener(TagCancelClickListener(this))
        ll_add_tag.setOnClickListener(AddTagClickListener(this))
        btn_save.setOnClickListener(TagConfirmClickListener(this))
    }

    /**
     * 显示或隐藏正在添加的标签
     * @param status，true显示，false隐藏
     */
    internal fun showNowTag(status:Boolean){
        // The current-tag box and the add-tag row are never visible at the same time, and hiding
        // the box also clears the tag text.
        if (status) {
            fl_now_tag.visibility = View.VISIBLE
            ll_add_tag.visibility = View.GONE
        }else {
            tv_tag.text = ""
            fl_now_tag.visibility = View.GONE
            ll_add_tag.visibility = View.VISIBLE
        }
    }


    override fun getContentView(): Int {
        return R.layout.activity_add_device_tag
    }
}
