/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request and emits
 * the reply as a Flowable. Gson parses each JSON reply into a BaseResp envelope. Relative paths in
 * the annotations resolve against the base URL set in RetrofitClient. Methods with an @Url
 * parameter take their whole relative path at call time, and ApiManager builds several of those
 * with String.format. @Body maps become JSON bodies, @Query, @QueryMap and @Path values are
 * converted to strings, and @FormUrlEncoded methods send their @Field values as form data.
 */
package com.fenlenex.hxt.data.network;

import com.fenlenex.hxt.data.Resp.BaseResp;
import com.fenlenex.hxt.data.Resp.index.RespMessage;
import com.fenlenex.hxt.forum.value.ForumCommentValue;
import com.fenlenex.hxt.forum.value.ForumDetailValue;
import com.fenlenex.hxt.forum.value.ForumValue;
import com.fenlenex.hxt.value.AromaValue;
import com.fenlenex.hxt.value.BasePageValue;
import com.fenlenex.hxt.value.EquipValue;
import com.fenlenex.hxt.value.HumEquipDetailValue;
import com.fenlenex.hxt.value.HumValue;
import com.fenlenex.hxt.value.IdentifyResultValue;
import com.fenlenex.hxt.value.LoginResponseValue;
import com.fenlenex.hxt.value.MessageDetailValue;
import com.fenlenex.hxt.value.OssSignValue;
import com.fenlenex.hxt.value.PlantDetailValue;
import com.fenlenex.hxt.value.PlantValue;
import com.fenlenex.hxt.value.UserInfoValue;
import com.fenlenex.hxt.value.VersionValue;
import com.fenlenex.hxt.value.WeatherValue;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit validates each method's annotations when that method is first called, so a mistake in
 * them surfaces as an exception at call time rather than at compile time. A raw BaseResp return
 * type parses only the envelope, and data becomes whatever Gson builds for an Object field: maps,
 * lists, doubles or strings. The two form-encoded device methods post to device/add and
 * device/edit, separate from the JSON devices endpoints. Their Date field is sent as
 * Date.toString(), since the Gson factory supplies no string converter. addDevice is overloaded,
 * so the argument types pick the version.
 */
public interface ApiServer {

    /**
     * 登陆
     */
    @POST("user/login")
    Flowable<BaseResp<LoginResponseValue>> loginByPwd(@Body Map<String, Object> params);

    /**
     * 注册
     */
    @POST("user/register")
    Flowable<BaseResp<LoginResponseValue>> register(@Body Map<String, Object> params);


    /**
     * 验证码
     *
     */
    @POST()
    Flowable<BaseResp> sendCode(@Url String phone);

    /**
     * 改手机
     */
    @FormUrlEncoded
    @POST("user/changeNewMobile")
    Flowable<BaseResp<String>> changeNewMobile(@Field("oldPhone") String oldPhone, @Field("phone") String newPhone, @Field("code") String code);

    /**
     * 修改密码
     */
    @PUT("user/editPassword")
    Flowable<BaseResp> editPassword(@Body Map<String, Object> params);

    /**
     * 忘记密码
     */
    @PUT("user/forgetPassword")
    Flowable<BaseResp> forgetPassword(@Body Map<String, Object> params);

    /**
     * 用户信息
     */
    @GET("user")
    Flowable<BaseResp<UserInfoValue>> userInfo();

    /**
     * 修改用户信息
     */
    @PUT("user")
    Flowable<BaseResp> editUserInfo(@Body Map<String, Object> params);


    /**
     * 修改手机号
     */
    @PUT("user/editPhone")
    Flowable<BaseResp> editPhone(@Body Map<String, Object> params);

    /**
     * 提交建议
     */
    @POST("user/contact")
    Flowable<BaseResp> feedback(@Body Map<String, Object> params);

    /**
     * oss签名
     */
    @GET("oss/sign2")
    Flowable<BaseResp<OssSignValue>> ossSign();

    /**
     * 首页设备列表
     */
    @GET("devices")
    Flowable<BaseResp<List<EquipValue>>> indexEquipList();

    /**
     * Each map entry becomes a query parameter whose value is its toString(), e.g. {current=2}
     * gives news?current=2. Retrofit rejects a null key or value with an IllegalArgumentException
     * when the request is built.
     */
    @GET("news")
    Flowable<BaseResp<BasePageValue<RespMessage>>> newsList(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters; the only per-user input is the Authorization header that
     * RetrofitClient's interceptor adds when a user is logged in, so signed-out calls go without
     * it.
     */
    @GET("user/weather")
    Flowable<BaseResp<WeatherValue>> weather();

    /**
     * {id} is replaced by the int's decimal form, e.g. 15 gives devices/plants/15.
     */
    @GET("devices/plants/{id}")
    Flowable<BaseResp<PlantDetailValue>> plantDetail(@Path("id") int id);

    /**
     * img is appended URL-encoded as ?img=..., and a null img makes Retrofit leave the parameter
     * out entirely.
     */
    @GET("user/distinguish")
    Flowable<BaseResp<List<IdentifyResultValue>>> identify(@Query("img") String img);

    /**
     * 添加设备
     */
    @POST("devices")
    Flowable<BaseResp> addDevice(@Body Map<String, Object> params);

    /**
     * 更新设备
     */
    @PUT("devices")
    Flowable<BaseResp> modifyDevice(@Body Map<String, Object> params);

    /**
     * 网关设备列表
     */
    @GET("devices/bound")
    Flowable<BaseResp<List<EquipValue>>> gatewayEquipList(@Query("gatewayId") String gatewayId);

    /**
     * 绑定设备
     */
    @POST("devices/bind")
    Flowable<BaseResp> bindEquip(@Body Map<String, Object> params);

    /**
     * 解绑设备
     */
    @POST("devices/unbind")
    Flowable<BaseResp> unbindEquip(@Body Map<String, Object> params);

    /**
     * 加湿器详情
     */
    @GET
    Flowable<BaseResp<HumEquipDetailValue>> humEquipDetail(@Url String url);


    /**
     * 植物列表
     */
    @GET("devices/plants/page")
    Flowable<BaseResp<BasePageValue<PlantValue>>> getPlantList(@Query("query") String query, @Query("type") String type, @Query("current") int current, @Query("size") int size);

    /**
     * 加湿器设置
     */
    @POST("devices/remind/set")
    Flowable<BaseResp> humEquipSet(@Body Map<String, Object> params);


    /**
     * 退出
     */
    @GET("user/logout")
    Flowable<BaseResp> logout();


    /**
     * 删除设备
     */
    @DELETE
    Flowable<BaseResp> deleteDevice(@Url String url);

    /**
     * 加湿器最新数据
     */
    @GET()
    Flowable<BaseResp<HumValue>> humNewData(@Url String url);

    /**
     * 社区列表
     */
    @GET("forum/list")
    Flowable<BaseResp<BasePageValue<ForumValue>>> forumList(@Query("current") int current);

    /**
     * 个人帖子列表
     */
    @GET("forum/mine/list")
    Flowable<BaseResp<BasePageValue<ForumValue>>> userForumList(@Query("current") int current);

    /**
     * 点赞过列表
     */
    @GET("forum/like/mine/list")
    Flowable<BaseResp<BasePageValue<ForumValue>>> userLikeForumList(@Query("current") int current);

    /**
     * 发表社区帖子
     */
    @POST("forum")
    Flowable<BaseResp> sendForum(@Body Map<String, Object> params);

    /**
     * 帖子详情
     */
    @GET()
    Flowable<BaseResp<ForumDetailValue>> forumDetail(@Url String url);

    /**
     * 评论列表
     */
    @GET("forum/{id}/comments")
    Flowable<BaseResp<BasePageValue<ForumCommentValue>>> forumCommentList(@Path("id") int forumId,@Query("current") int current);


    /**
     * 点赞
     */
    @POST()
    Flowable<BaseResp> forumOrCommentLike(@Url String url);


    /**
     * 删除评论
     */
    @DELETE("forum/comments/{id}")
    Flowable<BaseResp> deleteComment(@Path("id") int commentId);


    /**
     * 删除帖子
     */
    @DELETE("forum/{id}")
    Flowable<BaseResp> deleteForum(@Path("id") int forumId);

    /**
     * 发表评论
     */
    @POST("forum/comments")
    Flowable<BaseResp> comment(@Body Map<String, Object> params);

    /**
     * 消息详情
     */
    @GET("news/{id}")
    Flowable<BaseResp<MessageDetailValue>> messageDetail(@Path("id") int id);


    /**
     * 加湿器历史数据
     */
    @GET("devices/data/{deviceId}")
    Flowable<BaseResp<List<HumValue>>> humDataList(@Path("deviceId") String number);

    /**
     * 最新版本
     */
    @GET("version/last")
    Flowable<BaseResp<VersionValue>> newVersion();


    /**
     * 添加设备
     */
    @FormUrlEncoded
    @POST("device/add")
    Flowable<BaseResp<String>> addDevice(@Field("type") String type, @Field("number") String number,
                                         @Field("brand") String brand, @Field("wide") String wide,
                                         @Field("horsepower") String horsepower, @Field("cover") String cover,
                                         @Field("date") Date date, @Field("owner") String owner,
                                         @Field("location") String location);

    /**
     * 编辑设备
     */
    @FormUrlEncoded
    @POST("device/edit")
    Flowable<BaseResp<String>> editDevice(@Field("id") int id,@Field("type") String type, @Field("number") String number,
                                         @Field("brand") String brand, @Field("wide") String wide,
                                         @Field("horsepower") String horsepower, @Field("cover") String cover,
                                         @Field("date") Date date, @Field("owner") String owner,
                                         @Field("location") String location);


    /**
     * 获取香氛详情
     */
    @GET("devices/arom/{deviceNum}")
    Flowable<BaseResp<AromaValue>> aromaDetail(@Path("deviceNum") String deviceNum);
}
