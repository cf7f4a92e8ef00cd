/*
 * Declares the Retrofit endpoints for single pieces of equipment. They cover paged listing and
 * searching of devices and reading terminal, power-monitoring and alarm data. They also cover
 * form-encoded writes that set thresholds, wiring, switch timings, Wi-Fi and common status, or
 * that delete and handle alarms. Each method returns an RxJava Observable. Most calls wrap the
 * decoded payload in the framework's Result, and paged calls send pageNo and length and decode a
 * PageList. Form-encoded calls put their arguments in the request body under the names given by
 * @Field. setCmdState instead posts to the URL the caller passes and gets an unwrapped Object
 * back.
 */
package com.calbetor.iot.api;

import com.selmedor.framework.model.PageList;
import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.Devices;
import com.calbetor.iot.model.Electric;
import com.calbetor.iot.model.Terminal;
import com.calbetor.iot.model.Wran;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 设备相关接口
 */

public interface EquipmentApi {
    /**
     * 搜索设备
     *
     * @param pageNo     页码
     * @param length     页长度
     * @param addressId  addressId
     * @return ret
     */
    @GET("equipment/commons")
    Observable<Result<PageList<Devices>>> listEquipments(@Query("pageNo") int pageNo,
                                                @Query("length") int length,
                                                @Query("addressId") String addressId);

    /**
     * 终端检测参数配置接口
     */
    @GET("equipment/terminal")
    Observable<Result<List<Terminal>>> getTerminals(@Query("id") long equipmentId);

    /**
     * Calls the list_v2 path rather than equipment/commons and adds a device-type code and free
     * text to the query. Retrofit leaves a query parameter out of the URL when its String argument
     * is null, so any of code, text or addressId can be omitted by passing null. Paging still
     * relies on the two int parameters, which are always sent.
     */
    @GET("equipment/list_v2")
    Observable<Result<PageList<Devices>>> searchEquipments(@Query("pageNo") int pageNo,
                                                  @Query("length") int length,
                                                  @Query("code") String deviceType,
                                                  @Query("text") String search,
                                                  @Query("addressId") String addressId);


    /**
     * Reads the power-monitoring configuration for one equipment id. The result decodes as a plain
     * List of Electric rather than a PageList, so no paging parameters are sent. The id goes under
     * the query key "id", as in getTerminals.
     */
    @GET("equipment/cfg_monpower")
    Observable<Result<List<Electric>>> getMonPower(@Query("id") long equipmentId);

    /**
     * Pages through one equipment's alarms on the alarm_v2 path. listAlarmsByType uses the
     * equipment/alarm path and adds a type filter. Both decode Wran records inside a PageList and
     * take the page size under the query key "length".
     */
    @GET("equipment/alarm_v2")
    Observable<Result<PageList<Wran>>> listAlarms(@Query("id") long equipmentId,
                                         @Query("pageNo") int pageNo,
                                         @Query("length") int length);

    /**
     * 删除告警记录
     */
    @FormUrlEncoded
    @POST("equipment/alarm/del_v2")
    Observable<Result<Object>> deleteAlarm(@Field("id") long equipmentId, @Field("equipmentId") long id);

    /**
     * 消除告警
     */
    @FormUrlEncoded
    @POST("equipment/alarm/handle")
    Observable<Result<Object>> handleAlarm(@Field("id") long equipmentId, @Field("equipmentId") long id);

    /**
     * 设置电压报警阀值
     */
    @FormUrlEncoded
    @POST("equipment/setvisibility")
    Observable<Result<Object>> setVisibility(@Field("id") long equipmentId, @Field("value1") long vOver, @Field("value2") long vUnder);


    /**
     * 设置温度、漏电阀值
     */
    @FormUrlEncoded
    @POST("equipment/setcontrol")
    Observable<Result<Object>> setControl(@Field("id") long equipmentId,
                                    @Field("value1") long temperature,
                                    @Field("value2") long leakCurrent);


    /**
     * 设置防盗开关
     */
    @FormUrlEncoded
    @POST("equipment/terminal/switchset")
    Observable<Result<Object>> setSwitchSet(@Field("id") long equipmentId, @Field("value1") long value1, @Field("value2") String value2,
                                   @Field("value4") Integer value4, @Field("value5") Integer delay2meet);


    /**
     * 设置报警接线方式
     */
    @FormUrlEncoded
    @POST("equipment/setwiring")
    Observable<Result<Object>> setWiring(@Field("id") long equipmentId,
                                @Field("value1") long value1,
                                @Field("value2") long value2);


    /**
     * 设置开关延时时间
     */
    @FormUrlEncoded
    @POST("equipment/terminal/ocswitch")
    Observable<Result<Object>> setOcSwitch(@Field("id") long equipmentId,
                                  @Field("value1") String value1,
                                  @Field("value2") String value2);

    /**
     * 获取某个类型的所有报警
     */
    @GET("equipment/alarm")
    Observable<Result<PageList<Wran>>> listAlarmsByType(@Query("id") long id, @Query("type") String type, @Query("pageNo") int pageNo, @Query("length") int pageSize);

    /**
     * 删除告警记录
     */
    @FormUrlEncoded
    @POST("equipment/alarm/del")
    Observable<Result<Object>> deleteAlarmRecord(@Field("id") long id, @Field("equipmentId") long ids);


    /**
     * 批量消除告警
     */
    @FormUrlEncoded
    @POST("equipment/alarm/handles")
    Observable<Result<Object>> handleAlarmBatch(@Field("ids") String ids, @Field("equipmentId") long equipmentId);

    /**
     * 批量消除告警（v2）
     */
    @FormUrlEncoded
    @POST("equipment/alarm/handles_v2")
    Observable<Result<Object>> handleAlarmBatchV2(@Field("ids") String ids, @Field("equipmentId") long equipmentId);

    /**
     * 更改设备的公共状态
     *
     * @param equipmentId 设备id
     * @param isCommon    是否设为公共
     * @return 返回
     */
    @FormUrlEncoded
    @POST("equipment/common")
    Observable<Result<Object>> setCommon(@Field("id") long equipmentId,
                                @Field("isCommon") boolean isCommon);

    /**
     * 发送智能插座指令---开关
     *
     * @param url Url
     * @param cmd 指令
     */
    @FormUrlEncoded
    @POST
    Observable<Object> setCmdState(@Url String url, @Field("CMD") String cmd, @Field("state") boolean state);

    /**
     * 设置Wifi
     *
     * @param equipmentId 设备id
     * @param ssid        ssid值
     * @param pwd         密码值
     * @return 返回
     */
    @FormUrlEncoded
    @POST("equipment/set")
    Observable<Result<Object>> setWifi(@Field("id") long equipmentId,
                              @Field("tag") String version,
                              @Field("wifiName") String ssid,
                              @Field("wifiPwd") String pwd);
}
