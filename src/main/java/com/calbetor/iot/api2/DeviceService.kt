package com.calbetor.iot.api2

import com.alibaba.fastjson.JSONObject
import com.selmedor.framework.model.PageList
import com.selmedor.framework.network.BaseService
import com.selmedor.framework.rx.LoadingResultObserver
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.api.HouseApi
import com.calbetor.iot.api.HouseQueryApi
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Area
import com.calbetor.iot.model.DeviceType
import com.calbetor.iot.model.Devices
import com.calbetor.iot.model.Room
import com.calbetor.iot.model.SelfCheck
import com.calbetor.iot.model.Tag
import com.calbetor.iot.model.TimeSwithc
import com.calbetor.iot.model.User
import com.calbetor.iot.model.UserDetail
import com.calbetor.iot.model.WranDevice

/**
 * One shared instance; both API proxies are built once from BaseService's Retrofit. Methods taking
 * a LoadingResultObserver go through subscribeLoad, the others through subscribeObserver.
 */
object DeviceService : BaseService() {
    private val deviceApi = getRetrofit().create(HouseApi::class.java)
    private val memberApi = getRetrofit().create(HouseQueryApi::class.java)

    fun deleteDevices(ownerId: Long, ids: List<Long>, baseLoadObserver: LoadingResultObserver<Any>) {
        // fastjson writes ids as a JSON array, and the whole object is sent as one JSON string.
        val param = JSONObject()
        param.put("id", ownerId)
        param.put("ids", ids)
        subscribeLoad(deviceApi.setHouseMember(param.toJSONString()), baseLoadObserver)
    }

    fun inviteUser(ownerId: Long, mobile: String, mark: String, ids: List<Long>, baseObserver: ResultObserver<Any>) {
        val param = JSONObject()
        // Uses the same JSON-string form as deleteDevices, with ids as an array.
        param.put("id", ownerId)
        param.put("mobile", mobile)
        param.put("mark", mark)
        param.put("ids", ids)
        subscribeObserver(deviceApi.addHouseMember(param.toJSONString()), baseObserver)
    }

    fun bindDevice(id: Long, mark: String, observer: ResultObserver<Any>?) {
        // The wrapper posts a refreshUserItem event with this id and mark once the request
        // succeeds; a null observer is allowed.
        subscribeObserver(deviceApi.setHouseMemberMark(id, mark), UserRefreshObserver(observer, id, mark))
    }

    fun loadDeviceBySn(sn: Any, baseObserver: ResultObserver<Devices>) {
        // A Long looks the device up by id. Any other value must be a String or the cast throws
        // ClassCastException. Both paths cache the result in AppCacheInfo.
        if (sn is Long)
            subscribeObserver(deviceApi.getDeviceById(sn.toLong()), DeviceLongCacheObserver(baseObserver))
        else
            subscribeObserver(deviceApi.getDeviceBySn(sn as String),
                    DeviceStringCacheObserver(baseObserver))
    }

    fun addDevice(sn: String, roomId: Long, tag: String,
                  pwd: String, baseLoadObserver: LoadingResultObserver<Any>) {
        val param = JSONObject()
        param.put("sn", sn)
        // roomId is sent under the houseId key.
        param.put("houseId", roomId)
        param.put("tag", tag)
        param.put("pwd", pwd)
        subscribeLoad(deviceApi.addEquipment(param.toJSONString()), baseLoadObserver)
    }

    fun loadDevicePage(roomId: Long, page: Int, size: Int, baseLoadObserver: LoadingResultObserver<PageList<Devices>>) {
        // Same request as loadDevicePageObserver, but subscribed with a loading observer.
        subscribeLoad(deviceApi.listDevices(roomId, page, size), baseLoadObserver)
    }

    fun loadDevicePageObserver(roomId: Long, page: Int, size: Int, baseLoadObserver: ResultObserver<PageList<Devices>>) {
        // Same request as loadDevicePage, for callers that hold only a ResultObserver.
        subscribeObserver(deviceApi.listDevices(roomId, page, size), baseLoadObserver)
    }

    fun loadTags(baseLoadObserver: LoadingResultObserver<List<Tag>>) {
        subscribeLoad(deviceApi.getTags(), baseLoadObserver)
    }

    fun loadDeviceTypes(code: String, baseLoadObserver: ResultObserver<List<DeviceType>>) {
        subscribeObserver(deviceApi.getDeviceTypes(code), baseLoadObserver)
    }

    fun unbindUser(deviceId: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.addHouse(deviceId, name), baseLoadObserver)
    }

    fun clearAlarms(deviceId: Long, observer: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.deleteEquipment(deviceId), observer)
    }

    fun loadDevice(deviceId: Long, baseObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.deleteAddress(deviceId), baseObserver)
    }

    fun loadWarnDevices(page: Int, size: Int, observer: ResultObserver<PageList<WranDevice>>) {
        subscribeObserver(deviceApi.listWranDevices(page, size), observer)
    }

    fun loadAutoTask(deviceId: Long, autoid: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.deleteTimer(deviceId, autoid), baseLoadObserver)
    }

    fun loadRooms(addressId: Long, page: Int, size: Int, baseObserver: ResultObserver<PageList<Room>>) {
        // The role decides the endpoint. For non-managers, page and size are ignored and the whole
        // list comes back as a single page.
        if (AppCacheInfo.getInstance().isManager) {
            subscribeObserver(deviceApi.listHouses(addressId, page, size), baseObserver)
        } else {
            // Non-managers get a plain room list that is wrapped into a page
            subscribeObserver(memberApi.listRoomsByAddress(addressId),
                    RoomListObserver(baseObserver))
        }
    }

    fun updateRoomName(id: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.setEquipmentTag(id, name), baseLoadObserver)
    }

    fun renameRoom(addressId: Long, name: String, baseObserver: ResultObserver<Any>) {
        subscribeObserver(deviceApi.setAddressName(addressId, name), baseObserver)
    }

    fun createRoom(name: String, detail: String, lanitude: String, longitude: String, baseObserver: ResultObserver<Any>) {
        val param = JSONObject()
        param.put("name", name)
        param.put("detail", detail)
        param.put("lanitude", lanitude)
        param.put("longitude", longitude)
        subscribeObserver(deviceApi.addAddress(param.toJSONString()), baseObserver)
    }

    fun loadUserDetail(houseMemberId: Long, baseLoadObserver: LoadingResultObserver<UserDetail>) {
        subscribeLoad(deviceApi.getHouseMember(houseMemberId), baseLoadObserver)
    }

    fun refreshRoom(houseId: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.unbindHouse(houseId), baseLoadObserver)
    }

    fun renameDevice(deviceId: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.setHouseName(deviceId, name), baseLoadObserver)
    }

    fun removeDevice(houseMemberId: Long, baseObserver: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.deleteHouse(houseMemberId), baseObserver)
    }

    fun loadAreas(page: Int, size: Int, baseObserver: ResultObserver<PageList<Area>>) {
        // Same role split as loadRooms. For non-managers, page and size are unused and the whole
        // address tree is fetched.
        if (AppCacheInfo.getInstance().isManager) {
            subscribeObserver(deviceApi.listAddresses(page, size), baseObserver)
        } else {
            // Non-managers get the address tree instead of a paged list
            subscribeObserver(memberApi.listAddressTree(),
                    AreaListObserver(baseObserver))
        }
    }

    fun loadUsers(roomId: Long, page: Int, size: Int, baseObserver: ResultObserver<PageList<User>>) {
        subscribeObserver(deviceApi.listHouseMembers(roomId, page, size), baseObserver)
    }

    fun loadRoomDetail(roomId: Long, observer: LoadingResultObserver<Any>) {
        subscribeLoad(deviceApi.rsendHouse(roomId), observer)
    }

    fun loadSelfCheck(equipmentId: Long, baseLoadObserver: LoadingResultObserver<SelfCheck>) {
        subscribeLoad(deviceApi.getSelfCheck(equipmentId), baseLoadObserver)
    }

    fun loadTimers(equipmentId: Long, baseLoadObserver: ResultObserver<List<TimeSwithc>>) {
        subscribeObserver(deviceApi.getTimers(equipmentId), baseLoadObserver)
    }

    fun updateTimer(equipmentId: Long, autoid: String, status: String, time: String, channel: String, weekday: String, baseLoadObserver: LoadingResultObserver<Any>) {
        // Arguments are forwarded by position, so their order must match updateTimer's parameters.
        subscribeLoad(deviceApi.updateTimer(equipmentId, autoid, status, time, channel, weekday), baseLoadObserver)
    }

    fun setSettings(equipmentId: Long, value1: String, value2: String, value3: String, value4: String, baseLoadObserver: ResultObserver<Any>) {
        // The four values reach setAutoLeak in this order.
        subscribeObserver(deviceApi.setAutoLeak(equipmentId, value1, value2,
                value3, value4), baseLoadObserver)
    }

}
