package com.calbetor.iot.home.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiSearch
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter
import com.selmedor.framework.base.BaseActivity
import com.selmedor.framework.view.ListBaseAdapter
import com.calbetor.iot.R
import com.calbetor.iot.home.adapter.LocationAdapter
import com.calbetor.iot.model.PositionItem
import kotlinx.android.synthetic.main.activity_location.*

/**
 * Picks a place on the map: the phone's location first, then the places around the map's centre
 * page by page. A drag or a keyword search (SearchLoctionActivity) moves the centre; 完成 returns
 * the selected place under "SURE_POSITION".
 */
class LocationActivity : BaseActivity() {

    /** Set by a touch on the map; only then does the camera's stop set a new centre. */
    var mapTouched = false
    /** 0: the centre is the phone's location, whose row leads the list; 1: moved by drag or search. */
    var moveType = 0
    /** The map's centre; setting it lists the places around it from page 1. */
    var centerLatLng = LatLng(AMapLocationClient.DEFAULT_LATITUDE, AMapLocationClient.DEFAULT_LONGITUDE)
        set(value) {
            field = value
            pageNum = 1
            positionList.clear()
            if (moveType == 0 && myLocation != null) {
                positionList.add(myLocation!!)
            } else {
                iv_my_location.setBackgroundResource(R.mipmap.ic_my_location)
            }
            rlv_locations.setNoMore(false)
            searchNearby()
        }
    val positionList: MutableList<PositionItem> = ArrayList()
    lateinit var aMap: AMap
    lateinit var adapter: ListBaseAdapter<PositionItem>
    val tag: String get() = TAG
    private var myLocation: PositionItem? = null
    private val locationClient by lazy { AMapLocationClient(applicationContext) }

    override fun getContentView(): Int {
        return R.layout.activity_location
    }

    override fun initView() {
        map_view.onCreate(null)
        aMap = map_view.map
        aMap.setOnCameraChangeListener(CameraChangeListener(this))
        aMap.setOnMapTouchListener(MapTouchListener(this))
        adapter = LocationAdapter(this)
        val listAdapter = LuRecyclerViewAdapter(adapter)
        listAdapter.setOnItemClickListener(LocationItemClickListener(this))
        rlv_locations.layoutManager = LinearLayoutManager(this)
        rlv_locations.adapter = listAdapter
        rlv_locations.setOnLoadMoreListener {
            pageNum++
            searchNearby()
        }
        iv_my_location.setOnClickListener(MyLocationClickListener(this))
        tv_search.setOnClickListener(SearchClickListener(this))
        my_titlebar.setOnRightClickListener(ConfirmClickListener(this))
    }

    override fun initData() {
        requestLocation(LocationReceivedCallback(this))
    }

    /** One location fix; LocationResultListener hands a good one to the callback. */
    fun requestLocation(callback: (AMapLocation) -> Unit) {
        locationClient.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
        locationClient.setLocationListener(LocationResultListener(this, locationClient, callback))
        locationClient.startLocation()
    }

    /** Centres the map on the fix, with the fix as the selected first row of the list. */
    fun onLocationReceived(location: AMapLocation) {
        val item = PositionItem("当前位置", LatLonPoint(location.latitude, location.longitude), location.poiName,
                location.address, location.province, location.city, location.district, location.cityCode)
        item.isMyLocation = true
        item.isSelect = true
        myLocation = item
        iv_my_location.setBackgroundResource(R.mipmap.ic_my_location_sel)
        mapTouched = false
        moveType = 0
        val latLng = LatLng(location.latitude, location.longitude)
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        centerLatLng = latLng
    }

    /** A place picked in SearchLoctionActivity (result 4446, "SEARCH_POSITION") becomes the centre. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2001 && resultCode == 4446 && data != null) {
            val point = data.getParcelableExtra<Tip>("SEARCH_POSITION")?.point
            if (point != null) {
                val latLng = LatLng(point.latitude, point.longitude)
                mapTouched = false
                moveType = 1
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng))
                centerLatLng = latLng
            }
        }
    }

    /** The page pageNum of the places around the centre; PoiSearchCallback lists them. */
    private fun searchNearby() {
        val query = PoiSearch.Query("", "", "")
        query.pageSize = PAGE_SIZE
        query.pageNum = pageNum
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(PoiSearchCallback(this))
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(centerLatLng.latitude, centerLatLng.longitude), RADIUS)
        poiSearch.searchPOIAsyn()
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    override fun onPause() {
        map_view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        locationClient.onDestroy()
        map_view.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val PAGE_SIZE = 10
        /** Metres around the centre that the places are searched in. */
        const val RADIUS = 10000

        fun getPageNum(activity: LocationActivity): Int = activity.pageNum
    }
}
