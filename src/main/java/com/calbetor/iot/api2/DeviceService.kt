/*
 * Gathers the house, device, member, address and timer requests behind one singleton, turning each
 * call's arguments into a request on houseApi or houseQueryApi and handing it to BaseService.
 * Methods that take a LoadingResultObserver subscribe through subscribeLoad, and the rest through
 * subscribeObserver. A few calls put their arguments into a fastjson JSONObject and send it as a
 * JSON string. Some responses pass through wrapper observers first: device lookups update the
 * AppCacheInfo cache, a mark change posts a refresh event, and non-manager room and area lists
 * come from houseQueryApi through their own wrapper observers.
 */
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

object DeviceService : BaseService() {
    /**
     * Both API proxies are built once, when the object is first used, from the Retrofit instance
     * that BaseService supplies, and every method below reuses them.
     */
    private val houseApi = getRetrofit().create(HouseApi::class.java)
    private val houseQueryApi = getRetrofit().create(HouseQueryApi::class.java)

    /**
     * The body is a JSON string such as {"id":5,"ids":[1,2]} for memberId 5 and ids [1, 2];
     * fastjson writes the list as an array, so an empty list is sent as [].
     */
    fun setHouseMember(memberId: Long, ids: List<Long>, baseLoadObserver: LoadingResultObserver<Any>) {
        val param = JSONObject()
        param.put("id", memberId)
        param.put("ids", ids)
        subscribeLoad(houseApi.setHouseMember(param.toJSONString()), baseLoadObserver)
    }

    fun inviteUser(ownerId: Long, mobile: String, mark: String, ids: List<Long>, baseObserver: ResultObserver<Any>) {
        val param = JSONObject()
        // Uses the same JSON-string form as setHouseMember, with ids as an array.
        param.put("id", ownerId)
        param.put("mobile", mobile)
        param.put("mark", mark)
        param.put("ids", ids)
        subscribeObserver(houseApi.addHouseMember(param.toJSONString()), baseObserver)
    }

    /**
     * Only the id and mark go in the request. UserRefreshObserver keeps them so that, after the
     * caller's onSuccess, it can post them as a refresh event, while a failure posts nothing.
     */
    fun setHouseMemberMark(id: Long, mark: String, observer: ResultObserver<Any>?) {
        subscribeObserver(houseApi.setHouseMemberMark(id, mark), UserRefreshObserver(observer, id, mark))
    }

    /**
     * A Long sn goes to getDeviceById, and anything else is cast to String and goes to
     * getDeviceBySn. An Int such as 7 is not a Long here, so it reaches the cast and throws
     * ClassCastException, as does any other non-String type. Both paths go through
     * DeviceCacheObserver, so the fetched device is cached before baseObserver hears of it.
     */
    fun loadDeviceBySn(sn: Any, baseObserver: ResultObserver<Devices>) {
        if (sn is Long)
            subscribeObserver(houseApi.getDeviceById(sn), DeviceCacheObserver(baseObserver))
        else
            subscribeObserver(houseApi.getDeviceBySn(sn as String),
                    DeviceCacheObserver(baseObserver))
    }

    fun addDevice(sn: String, roomId: Long, tag: String,
                  pwd: String, baseLoadObserver: LoadingResultObserver<Any>) {
        val param = JSONObject()
        param.put("sn", sn)
        // The roomId argument is sent under the key houseId.
        param.put("houseId", roomId)
        param.put("tag", tag)
        param.put("pwd", pwd)
        subscribeLoad(houseApi.addEquipment(param.toJSONString()), baseLoadObserver)
    }

    /**
     * This is the same listDevices request as loadDevicePageObserver; the two differ only in
     * observer type and subscription call.
     */
    fun loadDevicePage(roomId: Long, page: Int, size: Int, baseLoadObserver: LoadingResultObserver<PageList<Devices>>) {
        subscribeLoad(houseApi.listDevices(roomId, page, size), baseLoadObserver)
    }

    fun loadDevicePageObserver(roomId: Long, page: Int, size: Int, baseLoadObserver: ResultObserver<PageList<Devices>>) {
        subscribeObserver(houseApi.listDevices(roomId, page, size), baseLoadObserver)
    }

    fun loadTags(baseLoadObserver: LoadingResultObserver<List<Tag>>) {
        subscribeLoad(houseApi.getTags(), baseLoadObserver)
    }

    fun loadDeviceTypes(code: String, baseLoadObserver: ResultObserver<List<DeviceType>>) {
        subscribeObserver(houseApi.getDeviceTypes(code), baseLoadObserver)
    }

    fun addHouse(addressId: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.addHouse(addressId, name), baseLoadObserver)
    }

    fun deleteEquipment(deviceId: Long, observer: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.deleteEquipment(deviceId), observer)
    }

    fun deleteAddress(addressId: Long, baseObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.deleteAddress(addressId), baseObserver)
    }

    fun loadWarnDevices(page: Int, size: Int, observer: ResultObserver<PageList<WranDevice>>) {
        subscribeObserver(houseApi.listWranDevices(page, size), observer)
    }

    fun deleteTimer(deviceId: Long, autoid: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.deleteTimer(deviceId, autoid), baseLoadObserver)
    }

    /**
     * The manager flag is read from AppCacheInfo at call time. page and size are sent only on the
     * manager path, and the other path passes only addressId.
     */
    fun loadRooms(addressId: Long, page: Int, size: Int, baseObserver: ResultObserver<PageList<Room>>) {
        if (AppCacheInfo.getInstance().isManager) {
            subscribeObserver(houseApi.listHouses(addressId, page, size), baseObserver)
        } else {
            // Non-managers get a plain room list that is wrapped into a page
            subscribeObserver(houseQueryApi.listRoomsByAddress(addressId),
                    RoomListObserver(baseObserver))
        }
    }

    fun setEquipmentTag(id: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.setEquipmentTag(id, name), baseLoadObserver)
    }

    fun setAddressName(addressId: Long, name: String, baseObserver: ResultObserver<Any>) {
        subscribeObserver(houseApi.setAddressName(addressId, name), baseObserver)
    }

    /**
     * Keys are written exactly as listed, lanitude included; the server receives these key names,
     * not the Kotlin parameter names.
     */
    fun addAddress(name: String, detail: String, lanitude: String, longitude: String, baseObserver: ResultObserver<Any>) {
        val param = JSONObject()
        param.put("name", name)
        param.put("detail", detail)
        param.put("lanitude", lanitude)
        param.put("longitude", longitude)
        subscribeObserver(houseApi.addAddress(param.toJSONString()), baseObserver)
    }

    fun loadUserDetail(houseMemberId: Long, baseLoadObserver: LoadingResultObserver<UserDetail>) {
        subscribeLoad(houseApi.getHouseMember(houseMemberId), baseLoadObserver)
    }

    fun unbindHouse(houseId: Long, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.unbindHouse(houseId), baseLoadObserver)
    }

    fun setHouseName(houseId: Long, name: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.setHouseName(houseId, name), baseLoadObserver)
    }

    fun deleteHouse(houseId: Long, baseObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.deleteHouse(houseId), baseObserver)
    }

    /**
     * As in loadRooms, the role is checked on every call, and page and size are dropped for
     * non-managers, whose result reaches baseObserver only through AreaListObserver.
     */
    fun loadAreas(page: Int, size: Int, baseObserver: ResultObserver<PageList<Area>>) {
        if (AppCacheInfo.getInstance().isManager) {
            subscribeObserver(houseApi.listAddresses(page, size), baseObserver)
        } else {
            // Non-managers get the address tree instead of a paged list
            subscribeObserver(houseQueryApi.listAddressTree(),
                    AreaListObserver(baseObserver))
        }
    }

    fun loadUsers(roomId: Long, page: Int, size: Int, baseObserver: ResultObserver<PageList<User>>) {
        subscribeObserver(houseApi.listHouseMembers(roomId, page, size), baseObserver)
    }

    fun resendHouse(roomId: Long, observer: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.rsendHouse(roomId), observer)
    }

    fun loadSelfCheck(equipmentId: Long, baseLoadObserver: LoadingResultObserver<SelfCheck>) {
        subscribeLoad(houseApi.getSelfCheck(equipmentId), baseLoadObserver)
    }

    fun loadTimers(equipmentId: Long, baseLoadObserver: ResultObserver<List<TimeSwithc>>) {
        subscribeObserver(houseApi.getTimers(equipmentId), baseLoadObserver)
    }

    /**
     * All six values are passed through unchanged as strings, and no format is checked here, so
     * callers must supply what the endpoint expects.
     */
    fun updateTimer(equipmentId: Long, autoid: String, status: String, time: String, channel: String, weekday: String, baseLoadObserver: LoadingResultObserver<Any>) {
        subscribeLoad(houseApi.updateTimer(equipmentId, autoid, status, time, channel, weekday), baseLoadObserver)
    }

    /**
     * The four values keep their order in the call to setAutoLeak, and nothing here validates
     * them.
     */
    fun setAutoLeak(equipmentId: Long, value1: String, value2: String, value3: String, value4: String, baseLoadObserver: ResultObserver<Any>) {
        subscribeObserver(houseApi.setAutoLeak(equipmentId, value1, value2,
                value3, value4), baseLoadObserver)
    }

}
