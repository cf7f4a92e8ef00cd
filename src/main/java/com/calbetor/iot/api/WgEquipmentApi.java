/*
 * Declares the Retrofit endpoints for the micro power sockets of one equipment id, whose outlets
 * are addressed by addr strings. They read power, state, data, timers and wiring, and set names,
 * timers, protection parameters, states and wiring. The wg_timer, wg_state and wg_wiring paths
 * each serve both a GET and a POST, told apart only by HTTP method. Calls that cover several
 * outlets take them as a single addrs string.
 */
package com.calbetor.iot.api;

import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.GGPElectric;
import com.calbetor.iot.model.GGPSwitchData;
import com.calbetor.iot.model.GGPSwitchStatus;
import com.calbetor.iot.model.GGPTimeSwitch;
import com.calbetor.iot.model.WgLineSetting;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WgEquipmentApi {
    /**
     * 查询微功率插座的电流
     *
     * @param id 设备ID
     * @return 返回数据
     */
    @GET("equipment/wg_power")
    Observable<Result<List<GGPElectric>>> getWgPower(@Query("id") long id);

    /**
     * 获取微功率插座的所有定时器
     *
     * @param id    设备ID
     * @param addrs 地址
     * @return 返回数据
     */
    @GET("equipment/wg_timer")
    Observable<Result<List<GGPTimeSwitch>>> getWgTimer(@Query("id") long id, @Query("addrs") String addrs);

    /**
     * 修改插座的名称
     *
     * @param id   设备ID
     * @param addr 地址
     * @param name 名称
     * @return 返回数据
     */
    @FormUrlEncoded
    @POST("equipment/wg_setname")
    Observable<Result<Object>> setWgName(@Field("id") long id,
                                @Field("addr") String addr,
                                @Field("name") String name);

    /**
     * Posts to the wg_timer path that getWgTimer reads. This call takes one addr, whereas
     * getWgTimer takes addrs, and timers are removed through cancelWgTimer on cancle_timer.
     */
    @FormUrlEncoded
    @POST("equipment/wg_timer")
    Observable<Result<Object>> setWgTimer(@Field("id") long id, @Field("addr") String addr,
                                 @Field("type") String type, @Field("state") String state,
                                 @Field("date") String date);

    /**
     * 微功率插座 设置各个插口的保护参数
     */
    @FormUrlEncoded
    @POST("equipment/wg_setpara")
    Observable<Result<Object>> setWgParams(@Field("id") long id,
                                  @Field("addr") String addr,
                                  @Field("VOL_UP") String VOL_UP,
                                  @Field("VOL_LOW") String VOL_LOW,
                                  @Field("LEAK_L") String LEAK_L,
                                  @Field("POW_L") String POW_L,
                                  @Field("TEM_L") String TEM_L,
                                  @Field("MODC_L") String MODE_L);


    /**
     * 微功率插座 获取各个插口的类型和执行状态
     *
     * @param id 设备ID
     * @return 返回数据
     */
    @GET("equipment/wg_state_shadow")
    Observable<Result<List<GGPSwitchStatus>>> getWgStateShadow(@Query("id") long id);

    /**
     * 微功率插座 获取各总的类型和执行状态
     *
     * @param id 设备ID
     * @return 返回数据
     */
    @GET("equipment/wg_state")
    Observable<Result<List<GGPSwitchStatus>>> getWgState(@Query("id") long id);

    /**
     * 微功率插座 获取插口的数据
     *
     * @param id   设备ID
     * @param addr 地址
     * @return 返回数据
     */
    @GET("equipment/wg_getdata")
    Observable<Result<GGPSwitchData>> getWgData(@Query("id") long id, @Query("addr") String addr);

    /**
     * Shares its path with getWgState. addrs and state are single strings whose format the caller
     * supplies.
     */
    @FormUrlEncoded
    @POST("equipment/wg_state")
    Observable<Result<Object>> setWgState(@Field("id") long id,
                                 @Field("addrs") String addrs,
                                 @Field("state") String state);

    /**
     * Sends an addr and paddr pair, and getWgWiring reads the resulting wiring back as a list of
     * WgLineSetting.
     */
    @FormUrlEncoded
    @POST("equipment/wg_wiring")
    Observable<Result<Object>> setWgWiring(@Field("id") long id,
                                 @Field("addr") String addr,
                                 @Field("paddr") String paddr);

    @GET("equipment/wg_wiring")
    Observable<Result<List<WgLineSetting>>> getWgWiring(@Query("id") long id);

    /**
     * 删除微功率插座定时器
     */
    @FormUrlEncoded
    @POST("equipment/cancle_timer")
    Observable<Result<Object>> cancelWgTimer(@Field("id") long id,
                                    @Field("addr") String addr,
                                    @Field("timers") String timers);
}
