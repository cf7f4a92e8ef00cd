package com.calbetor.iot.api;

import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.Area;
import com.calbetor.iot.model.Devices;
import com.calbetor.iot.model.Room;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 查询接口
 */
public interface HouseQueryApi {
    /**
     * 获取住址列表
     *
     * @return ret
     */
    @GET("house/address_list")
    Observable<Result<ArrayList<Area>>> listAddressTree();

    /**
     * 获取房间列表
     *
     * @param addressId 地址Id
     * @return ret
     */
    @GET("house/house_list")
    Observable<Result<ArrayList<Room>>> listRoomsByAddress(@Query("id") Long addressId);

    /**
     * 获取设备列表
     *
     * @param houseId 房间ID
     * @return ret
     */
    @GET("equipment/bind_list")
    Observable<Result<ArrayList<Devices>>> listBoundDevices(@Query("id") long houseId);

    /**
     * 关联事务
     *
     * @param oauth 用于认证事务
     * @return ret
     */
    @FormUrlEncoded
    @POST("house/oauth")
    Observable<Result<Object>> bindOauth(@Field("json") String oauth);
}
