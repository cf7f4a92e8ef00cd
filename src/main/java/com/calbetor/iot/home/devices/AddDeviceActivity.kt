/*
 * Screen for choosing a device type to add. It has a category list on the left and a three-column
 * grid of types on the right, and both use DeviceType items. initData starts loading through
 * getCategorys(""), and the results go to a DeviceTypeSubscriber that holds the requested code.
 * The left list highlights the row at selectPosition and reports taps to
 * DeviceTypeItemClickListener. Grid taps go to DeviceTypeEditClickListener, and the scan button
 * goes to AddDeviceQrClickListener.
 */
package com.calbetor.iot.home.devices

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.util.DensityUtils
import app.util.StatusBarUtil
import app.util.StringUtils
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.view.ListBaseAdapter
import com.selmedor.framework.view.SuperViewHolder
import com.selmedor.framework.widget.GridItemDecorationDefault
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.common.util.ImageLoadUtils
import com.calbetor.iot.model.DeviceType
import kotlinx.android.synthetic.main.activity_add_devices_type.*

class AddDeviceActivity : BaseActivity() {

    // Both adapters are lateinit and are created in initAdapter, which initView calls before it
    // attaches them to rv_left and rv.
    internal lateinit var leftAdapter: ListBaseAdapter<DeviceType>
    internal lateinit var adapter: ListBaseAdapter<DeviceType>

    // Index of the highlighted row in leftAdapter, starting at the first row.
    var selectPosition = 0

    // House id taken from the "id" intent extra, or 0 when the extra is absent.
    var houseId = 0L

    // Passes the same code to the service request and to DeviceTypeSubscriber; the first load uses
    // an empty code.
    fun getCategorys(code:String) {
        DeviceService.loadDeviceTypes(code, DeviceTypeSubscriber(this, code))
    }

    override fun initData() {
        getCategorys("")
    }

    override fun initView() {

        houseId = intent.getLongExtra("id", 0)

        btn_scan.setOnClickListener(AddDeviceQrClickListener(this))

        initAdapter()

        rv_left.layoutManager = LinearLayoutManager(this)
        rv_left.adapter = leftAdapter

        rv.layoutManager = GridLayoutManager(context, 3)
        // Item spacing is 10 dp converted to pixels, and the span count matches the grid's 3
        // columns.
        val gridItemDecoration = GridItemDecorationDefault(3, DensityUtils.dp2px(this, 10f), true)

        rv.addItemDecoration(gridItemDecoration)
        rv.adapter = adapter
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setLightStatusBar(this,false)
    }

    override fun getContentView(): Int {
        return R.layout.activity_add_devices_type
    }

    fun initAdapter() {

        leftAdapter = object : ListBaseAdapter<DeviceType>(this) {

            override fun getLayoutId(): Int {
                return R.layout.item_device_left_type
            }

            override fun bindItem(holder: SuperViewHolder, i: Int) {
                val deviceType = items[i]

                // Types whose state is false stay in the list but are hidden with GONE, so row
                // positions still match the items indices.
                holder.itemView.visibility = if (deviceType.getState()) View.VISIBLE else View.GONE

                val textview = holder.getTextView(R.id.tv_name)
                // bindItem compares each row with selectPosition, so a changed selection only
                // shows once the rows are bound again.
                if (i == selectPosition) {
                    textview.isSelected = true
                    textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shu, 0, 0, 0)
                } else {
                    textview.isSelected = false
                    textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shu_empty, 0, 0, 0)
                }

                textview.text = deviceType.getName()

            }

        }
        leftAdapter.setOnItemClickListener(DeviceTypeItemClickListener(this))

        adapter = object : ListBaseAdapter<DeviceType>(this) {

            override fun getLayoutId(): Int {
                return R.layout.item_device_type
            }

            override fun bindItem(holder: SuperViewHolder, i: Int) {
                val deviceType = items[i]

                val img = holder.getImageView(R.id.iv_head)
                val name = holder.getTextView(R.id.tv_name)
                // An image is loaded only when the type has a non-empty icon.
                if (!StringUtils.isEmpty(deviceType.getIcon())) {
                    ImageLoadUtils.loadRoundedImage(context, deviceType.getIcon(), 2, img)
                }
                name.text = deviceType.getName()
            }

        }

        adapter.setOnItemClickListener(DeviceTypeEditClickListener(this))
    }
}
