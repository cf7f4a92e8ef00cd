/*
 * Shows a bottom sheet that lists a member's devices page by page and passes the choice back
 * through a listener. newInstance packs the member id and preselected names into arguments, and
 * initView unpacks them before building the list. getList sends id, pageNum and pageSize to
 * DeviceService, and PermissionListObserver gets this fragment to read page, size and the adapter.
 * onLoadMore advances the page and calls getList again. The OK button's handler reaches the caller
 * only through listener, so setOkListener must run first.
 */
package com.calbetor.iot.home.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter
import com.selmedor.framework.base.BaseBottomFragment
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceService
import com.calbetor.iot.home.adapter.SelectUserPerAdapter
import com.calbetor.iot.model.Devices
import kotlinx.android.synthetic.main.fragment_bootom_select_permission.*

class SelectUserPermissionFragment : BaseBottomFragment(), OnLoadMoreListener {
    internal lateinit var adapter: SelectUserPerAdapter
    private lateinit var luAdapter: LuRecyclerViewAdapter

    // Member id from the "id" argument; stays 0 when arguments are missing, and getList sends it
    // as is.
    private var id = 0L
    // The base keeps the paging fields protected; PermissionListObserver reads them through these
    internal val page: Int get() = pageNum
    internal val size: Int get() = pageSize
    // Keeps the empty list unless the arguments contain a "list" key.
    internal var selectNameList = ArrayList<String>()
    // Reading this before setOkListener throws UninitializedPropertyAccessException.
    internal lateinit var listener: SelectListListener

    companion object {
        fun newInstance(user_id: Long, selectNameList: ArrayList<String>): SelectUserPermissionFragment {
            val args = Bundle()
            args.putLong("id", user_id)
            args.putStringArrayList("list", selectNameList)
            val fragment = SelectUserPermissionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        showLoading("")
        getList()
    }

    fun getList() {
        DeviceService.loadDevicePageObserver(
            id,
            pageNum,
            pageSize,
            PermissionListObserver(this@SelectUserPermissionFragment)
        )
    }

    override fun onLoadMore() {
        // The page is advanced before fetching, so each load-more asks for the page after the last
        // one requested, for example 2 after 1.
        pageNum++
        getList()
    }

    fun setOkListener(listener: SelectListListener) {
        this.listener = listener
    }

    interface SelectListListener {
        fun onDevicesSelected(devices: List<Devices>);
    }

    override fun initView(view: View) {
        arguments?.let {
            id = it.getLong("id", 0)
            if (it.containsKey("list")) {
                selectNameList = it.getStringArrayList("list")
            }
        }

        recyclerview.layoutManager = LinearLayoutManager(activity!!)
        adapter = SelectUserPerAdapter(activity!!)
        // The recycler gets the wrapper while the item data stays in adapter, which is the one the
        // observer and the click listener work with.
        luAdapter = LuRecyclerViewAdapter(adapter)
        recyclerview.adapter = luAdapter
        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerview.setOnLoadMoreListener(this)

        adapter.setOnItemClickListener(DeviceItemClickListener(this))

        btn_ok.setOnClickListener(ConfirmPermissionClickListener(this))
    }

    override fun getContentView(): Int {
        return R.layout.fragment_bootom_select_permission
    }

    override fun showMask(): Boolean {
        return true
    }
}
