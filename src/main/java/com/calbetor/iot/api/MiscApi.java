/*
 * Groups assorted endpoints: SMS codes, device commands posted to caller-given URLs, version
 * lookup, image upload, a raw GET, scheduled auto leak settings, and the member role. Most return
 * a Result wrapper, while the @Url calls return unwrapped bodies.
 */
package com.calbetor.iot.api;

import com.selmedor.framework.rx.Result;
import com.calbetor.iot.model.UpInfo;
import com.calbetor.iot.model.UserResources;
import com.calbetor.iot.model.WgAutoLeak;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MiscApi {
    /**
     * 发送短信验证
     *
     * @param type   种类
     * @param mobile 手机号码
     */
    @FormUrlEncoded
    @POST("common/sms/{type}")
    Observable<Result<Object>> sendSmsCode(@Path("type") int type, @Field("mobile") String mobile);

    /**
     * 发送命令
     *
     * @param url CmdUrl
     * @param cmd 命令
     */
    @FormUrlEncoded
    @POST
    Observable<Object> sendCmdChannel(@Url String url, @Field("CMD") String cmd, @Field("channel") String channel);

    /**
     * Posts CMD, ssid and pwd as form fields to the given url. A relative url resolves against the
     * base URL, and an absolute one replaces it.
     */
    @FormUrlEncoded
    @POST
    Observable<Object> sendCmdWifi(@Url String url, @Field("CMD") String cmd, @Field("ssid") String ssid, @Field("pwd") String pwd);

    /**
     * 获取版本信息
     *
     * @param platform 平台
     */

    @GET("common/version")
    Observable<Result<UpInfo>> getVersion(@Query("platform") String platform);


    /**
     * The caller builds the MultipartBody.Part, including its field name and media type. The
     * response decodes as a String.
     */
    @Multipart
    @POST("common/upload/image")
    Observable<Result<String>> uploadImage(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("common/upload_b64/image")
    Observable<Result<String>> uploadBase64Image(@Field("data") String data, @Field("ext") String ext);

    /**
     * ResponseBody is returned unconverted, so the subscriber must read and close it.
     */
    @GET
    Observable<ResponseBody> getWgRaw(@Url String url);

    /**
     * Shares its path with the GET in getWgAutoleak. Removing the setting goes through the
     * separate wg_autoleak_cancel path.
     */
    @FormUrlEncoded
    @POST("equipment/wg_autoleak")
    Observable<Result<Object>> setWgAutoleak(@Field("id") long id, @Field("d") String d, @Field("h") String h, @Field("m") String m);


    @GET("equipment/wg_autoleak")
    Observable<Result<WgAutoLeak>> getWgAutoleak(@Query("id") long id);

    @FormUrlEncoded
    @POST("equipment/wg_autoleak_cancel")
    Observable<Result<Object>> cancelWgAutoleak(@Field("id") long id);


    @GET("member/role")
    Observable<Result<UserResources>> getMemberRole();

}
