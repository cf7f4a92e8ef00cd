/*
 * Declares the Retrofit endpoints for addresses, the houses under them, house members, equipment
 * binding, equipment timers, auto leak and tag settings, and metadata lookups. Reads are GETs with
 * query parameters, and writes are form-encoded POSTs. Several writes take a single "json" field
 * that the caller must serialize first. Every call returns an Observable of the framework's Result
 * wrapper.
 */
package com.calbetor.iot.api;

import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.Area;
import com.calbetor.iot.model.DeviceType;
import com.calbetor.iot.model.Devices;
import com.calbetor.iot.model.Room;
import com.calbetor.iot.model.SelfCheck;
import com.calbetor.iot.model.Tag;
import com.calbetor.iot.model.TimeSwithc;
import com.calbetor.iot.model.User;
import com.calbetor.iot.model.UserDetail;
import com.calbetor.iot.model.WranDevice;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HouseApi {

    /**
     * The address id goes under the query key "id". The same key carries a house id in listDevices
     * and listHouseMembers, so the meaning of "id" depends on the path.
     */
    @GET("house/list")
    Observable<Result<PageList<Room>>> listHouses(@Query("id") long addressId, @Query("pageNo") int pageNo, @Query("length") int pageSize);

    @GET("address/list")
    Observable<Result<PageList<Area>>> listAddresses(@Query("pageNo") int pageNo, @Query("length") int pageSize);

    /**
     * Sends the whole address as one already serialized string in the form field "json"; this call
     * does no object conversion.
     */
    @FormUrlEncoded
    @POST("address")
    Observable<Result<Object>> addAddress(@Field("json") String json);

    @FormUrlEncoded
    @POST("address/set")
    Observable<Result<Object>> setAddressName(@Field("id") long addressId, @Field("name") String name);

    @FormUrlEncoded
    @POST("address/del")
    Observable<Result<Object>> deleteAddress(@Field("id") long addressId);

    @FormUrlEncoded
    @POST("equipment/setautoleak")
    Observable<Result<Object>> setAutoLeak(@Field("id") Long id, @Field("value1") String value1, @Field("value2") String value2, @Field("value3") String value3, @Field("value4") String value4);

    @FormUrlEncoded
    @POST("equipment/set")
    Observable<Result<Object>> setEquipmentTag(@Field("id") Long id, @Field("tag") String value1);

    /**
     * Every timer attribute is passed as a String, so the caller formats time, channel and
     * weekday. autoid is the same key that deleteTimer sends to remove a timer.
     */
    @FormUrlEncoded
    @POST("equipment/update_timer")
    Observable<Result<Object>> updateTimer(@Field("id") Long id, @Field("autoid") String autoid, @Field("status") String status, @Field("time") String time, @Field("channel") String channel, @Field("weekday") String weekday);

    @FormUrlEncoded
    @POST("equipment/del_timer")
    Observable<Result<Object>> deleteTimer(@Field("id") Long id, @Field("autoid") String autoid);

    @GET("equipment/cfg_timer")
    Observable<Result<List<TimeSwithc>>> getTimers(@Query("id") Long id);

    @GET("equipment/cfg_lkichk")
    Observable<Result<SelfCheck>> getSelfCheck(@Query("id") Long id);

    /**
     * Uses GET on house/member, and addHouseMember POSTs to the same path; only the HTTP method
     * tells the two apart.
     */
    @GET("house/member")
    Observable<Result<UserDetail>> getHouseMember(@Query("id") long addressId);

    @GET("house/members")
    Observable<Result<PageList<User>>> listHouseMembers(@Query("id") long houseId, @Query("pageNo") int pageNo, @Query("length") int pageSize);

    @FormUrlEncoded
    @POST("house/member")
    Observable<Result<Object>> addHouseMember(@Field("json") String json);

    @FormUrlEncoded
    @POST("house/member_mark")
    Observable<Result<Object>> setHouseMemberMark(@Field("id") long memberId, @Field("mark") String mark);

    @FormUrlEncoded
    @POST("house/member_set")
    Observable<Result<Object>> setHouseMember(@Field("json") String json);

    @FormUrlEncoded
    @POST("house/unbind")
    Observable<Result<Object>> unbindHouse(@Field("id") Long addressId);

    @FormUrlEncoded
    @POST("house")
    Observable<Result<Object>> addHouse(@Field("addressId") long addressId, @Field("name") String name);

    @FormUrlEncoded
    @POST("house/set")
    Observable<Result<Object>> setHouseName(@Field("id") long addressId, @Field("name") String name);

    /**
     * A GET that returns an untyped Result. Because the address id is a boxed Long, a null id is
     * dropped from the query string.
     */
    @GET("house/rsend")
    Observable<Result<Object>> rsendHouse(@Query("id") Long addressId);

    @FormUrlEncoded
    @POST("house/del")
    Observable<Result<Object>> deleteHouse(@Field("id") long houseId);

    @FormUrlEncoded
    @POST("equipment")
    Observable<Result<Object>> addEquipment(@Field("json") String json);

    @FormUrlEncoded
    @POST("equipment/del")
    Observable<Result<Object>> deleteEquipment(@Field("id") long equipmentId);

    @GET("equipment/list")
    Observable<Result<PageList<Devices>>> listDevices(@Query("id") long houseId, @Query("pageNo") int pageNo, @Query("length") int pageSize);

    @GET("equipment/infos")
    Observable<Result<PageList<WranDevice>>> listWranDevices(@Query("pageNo") int pageNo, @Query("length") int pageSize);

    /**
     * getDeviceById and getDeviceBySn share the equipment/view path and differ only in whether
     * "id" or "sn" is sent as the query parameter.
     */
    @GET("equipment/view")
    Observable<Result<Devices>> getDeviceById(@Query("id") Long id);

    @GET("equipment/view")
    Observable<Result<Devices>> getDeviceBySn(@Query("sn") String sn);

    /**
     * Sends the category code as a query parameter and decodes the types as a plain List, with no
     * paging.
     */
    @GET("metadata/categorys")
    Observable<Result<List<DeviceType>>> getDeviceTypes(@Query("code") String code);

    @GET("metadata/tags")
    Observable<Result<List<Tag>>> getTags();
}
