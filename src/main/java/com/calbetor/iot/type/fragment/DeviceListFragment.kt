/*
 * Shows a paged two-column grid of devices. It lists by address when it has neither a code nor a
 * text, and runs a search otherwise. onRefresh resets the page to 1 and onLoadMore advances it.
 * Each then calls getList, whose callbacks read currentPage to decide whether to replace or append
 * the adapter contents.
 */
package com.calbetor.iot.type.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.selmedor.framework.base.BaseFragment
import com.calbetor.iot.R
import com.calbetor.iot.api2.DeviceApi
import com.calbetor.iot.type.adapter.DeviceListAdapter
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class DeviceListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    override fun getContentView(): Int = R.layout.fragment_lrecyclerview_default

    /**
     * Assigned in initView. Any page callback that arrives before that throws when it touches the
     * adapter.
     */
    internal lateinit var adapter: DeviceListAdapter
    private lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * code and text pick the request in getList; addressId is sent with both kinds of request.
     */
    private var code = ""
    private var text = ""
    private var addressId = ""

    // Exposes the inherited paging state to the page callbacks
    internal val currentPage: Int
        get() = page
    internal val currentPageSize: Int
        get() = pageSize

    // The base class keeps the page number as pageIndex
    private var page: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    // The fragment's root view (the support library has no requireView)
    internal fun requireView(): View = view

    companion object {

        /**
         * Arguments are read back in initView. SearchKeyListener passes an empty code, so only the
         * text drives the search.
         */
        fun newInstance(code: String, text: String): DeviceListFragment {
            val args = Bundle()
            args.putString("code", code)
            args.putString("text", text)
            val fragment = DeviceListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        getList()
    }

    /**
     * Example: code "" and text "" loads by address; code "" and text "pump" calls searchDevices.
     */
    private fun getList() {
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(text))
            DeviceApi.loadDevicesByAddress(page, pageSize, addressId,
                    DeviceListPageCallback(this)
            )
        else
            DeviceApi.searchDevices(page, pageSize, code, text, addressId,
                    DeviceSearchPageCallback(this)
            )

    }

    /**
     * The page number is raised before the request, so the callback sees a page above 1 and
     * appends.
     */
    override fun onLoadMore() {
        ++page
        getList()
    }

    /**
     * Page 1 makes the callback replace the list or clear it.
     */
    override fun onRefresh() {
        page = 1
        getList()
    }

    /**
     * Replaces the search text and reloads from the first page.
     */
    fun setTextSearch(text: String) {
        this.text = text
        onRefresh()
    }

    /**
     * Replaces the address filter and reloads from the first page.
     */
    fun setAddressIdSearch(addressId: String) {
        this.addressId = addressId
        onRefresh()
    }

    override fun initView(view: View?) {
        // Without arguments, code and text stay empty, so the fragment lists by address.
        if (arguments != null) {
            code = arguments!!.getString("code")
            text = arguments!!.getString("text")
        }

        requireView().findViewById<LRecyclerView>(R.id.lrv).setBackgroundResource(R.color.transparent)

        // Two columns, matching the even/odd padding in DeviceListAdapter.
        val manager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.lrv).setLayoutManager(manager)

        adapter = DeviceListAdapter(activity!!)
        lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)

        requireView().findViewById<LRecyclerView>(R.id.lrv).adapter = lRecyclerViewAdapter
        requireView().findViewById<LRecyclerView>(R.id.lrv).setOnRefreshListener(this)
        requireView().findViewById<LRecyclerView>(R.id.lrv).setOnLoadMoreListener(this)
        adapter.setOnItemClickListener(DeviceItemClickListener(this))
    }

    /**
     * Event-bus handler for the "refreshCommonList" tag, delivered on the main thread. It
     * refreshes only in address-listing mode and ignores the boolean.
     */
    @Subscriber(tag = "refreshCommonList" , mode = ThreadMode.MAIN)
    private fun refreshCommonList(status: Boolean) {
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(text))
            onRefresh()
    }

}
