/*
 * Declares the Retrofit member endpoints: fetching the logged-in user and its toggles, logging in
 * with an account and verification code, changing the mobile number, and updating profile fields.
 */
package com.calbetor.iot.api;

import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.User;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MemberApi {
    /**
     * 获取当前登录用户的信息
     */
    @GET("member/view/self")
    Observable<Result<User>> getSelfMember();

    /**
     * 登录
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @return 登录信息
     */
    @FormUrlEncoded
    @POST("member/login")
    Observable<Result<User>> loginMember(@Field("account") String mobile, @Field("vcode") String code);

    /**
     * 更改手机号码
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    @FormUrlEncoded
    @POST("member/change")
    Observable<Result<Object>> changeMobile(@Field("mobile") String mobile, @Field("vcode") String code);

    /**
     * 获取开关
     */
    @GET("member/toggle")
    Observable<Result<User>> getMemberToggle();

    /**
     * Retrofit turns each map entry into one form field, with the key as the field name and the
     * value converted to a string. A null key or null value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("member/set")
    Observable<Result<Object>> setMember(@FieldMap Map<String, Object> map);
}
