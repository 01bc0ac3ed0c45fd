/*
 * Wraps each ApiServer endpoint in an RxJava Flowable for the UI layer. Every public call takes
 * the shared ApiServer from the RetrofitClient singleton and invokes one endpoint. It then maps
 * the BaseResp envelope through a ModelHandler, so typed calls emit the payload type, and passes
 * the stream through _handleAfter for threading. Some calls first build a relative path or a body
 * map from their arguments. Retrofit Flowables are cold, so nothing is sent until the returned
 * Flowable is subscribed.
 */
package com.fenlenex.hxt.data.network;

import com.fenlenex.hxt.data.Resp.index.RespMessage;
import com.fenlenex.hxt.data.network.handler.ModelHandler;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiManager {

    /**
     * Private, so the only instance is the one created by the holder class at the end.
     */
    private ApiManager() {

    }

    /**
     * Uses the lazy holder idiom. The instance is created when ApiManagerInner is first loaded,
     * which is the first call here, and JVM class initialisation makes that happen once even
     * across threads.
     */
    public static ApiManager getInstance() {
        return ApiManagerInner.mInstance;
    }

    /**
     * Looked up on every call rather than cached. RetrofitClient is itself a singleton, so every
     * request goes through the same ApiServer proxy and OkHttp client.
     */
    private ApiServer _getApiServer() {
        return RetrofitClient.getInstance().getApiServer();
    }

    /**
     * Applied after the ModelHandler map, so that map runs on whichever thread emits the response,
     * not on the main thread; observeOn moves only the subscriber's callbacks to the Android main
     * thread. RetrofitClient uses createAsync, so the HTTP call is enqueued on OkHttp's own
     * threads and subscribeOn(io) mainly moves subscription and cancellation work. Public, so
     * callers can apply the same scheduling to their own Flowables.
     */
    public <T> Flowable<T> _handleAfter(Flowable<T> sourceFlowable) {
        return sourceFlowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送登陆信息
     */
    public Flowable<LoginResponseValue> loginByPwd(Map<String, Object> params) {
        // The Gson converter serialises the params map as the JSON body of the POST, with the map
        // keys becoming JSON field names.
        return _handleAfter(_getApiServer()
                .loginByPwd(params)
                .map(new ModelHandler<>()));

    }


    /**
     * 发送验证码
     */
    public Flowable sendCode(String phone) {
        // Builds a relative URL that Retrofit resolves against the base URL, e.g. phone "abc"
        // gives "sms/abc". The Flowable is raw because the envelope carries no typed data.
        return _handleAfter(_getApiServer().sendCode("sms/"+phone).map(new ModelHandler<>()));
    }

    /**
     * 注册
     */
    public Flowable<LoginResponseValue> register(Map<String, Object> params) {
        return _handleAfter(_getApiServer().register(params).map(new ModelHandler<>()));
    }

    /**
     * 修改密码
     */
    public Flowable editPassword(Map<String, Object> params) {
        return _handleAfter(_getApiServer().editPassword(params).map(new ModelHandler<>()));
    }

    /**
     * 忘记密码
     */
    public Flowable forgetPassword(Map<String, Object> params) {
        return _handleAfter(_getApiServer().forgetPassword(params).map(new ModelHandler<>()));
    }

    /**
     * 获取用户信息
     */
    public Flowable<UserInfoValue> userInfo() {
        return _handleAfter(_getApiServer().userInfo().map(new ModelHandler<>()));
    }

    /**
     * 修改手机
     */
    public Flowable editPhone(Map<String, Object> params) {
        return _handleAfter(_getApiServer().editPhone(params).map(new ModelHandler<>()));
    }

    /**
     * 提交建议
     */
    public Flowable feedback(Map<String, Object> params) {
        return _handleAfter(_getApiServer().feedback(params).map(new ModelHandler<>()));
    }

    /**
     * 修改用户信息
     */
    public Flowable editUserInfo(Map<String, Object> params) {
        return _handleAfter(_getApiServer().editUserInfo(params).map(new ModelHandler<>()));
    }

    /**
     * oss秘钥
     */
    public Flowable<OssSignValue> oss() {
        return _handleAfter(_getApiServer().ossSign().map(new ModelHandler<>()));
    }

    /**
     * 首页设备列表
     */
    public Flowable<List<EquipValue>> indexEquipList() {
        return _handleAfter(_getApiServer().indexEquipList().map(new ModelHandler<>()));
    }

    /**
     * Every entry of params becomes a query parameter, so any paging keys must be supplied by the
     * caller.
     */
    public Flowable<BasePageValue<RespMessage>> newsList(Map<String, Object> params) {
        return _handleAfter(_getApiServer().newsList(params).map(new ModelHandler<>()));
    }

    public Flowable<WeatherValue> weather() {
        return _handleAfter(_getApiServer().weather().map(new ModelHandler<>()));
    }

    /**
     * id fills the path segment, e.g. 15 requests devices/plants/15.
     */
    public Flowable<PlantDetailValue> plantDetail(int id) {
        return _handleAfter(_getApiServer().plantDetail(id).map(new ModelHandler<>()));
    }

    /**
     * img is sent as the "img" query parameter, so the whole string travels URL-encoded in the
     * request URL.
     */
    public Flowable<List<IdentifyResultValue>> identify(String img) {
        return _handleAfter(_getApiServer().identify(img).map(new ModelHandler<>()));
    }

    /**
     * 添加设备
     */
    public Flowable addDevice(Map<String, Object> params) {
        return _handleAfter(_getApiServer().addDevice(params).map(new ModelHandler<>()));
    }

    /**
     * 更新设备
     */
    public Flowable modifyDevice(Map<String, Object> params) {
        return _handleAfter(_getApiServer().modifyDevice(params).map(new ModelHandler<>()));
    }

    /**
     * 网关设备列表
     */
    public Flowable<List<EquipValue>> gatewayEquipList(String gatewayId) {
        return _handleAfter(_getApiServer()
                .gatewayEquipList(gatewayId)
                .map(new ModelHandler<>()));
    }


    /**
     * 绑定设备
     */
    public Flowable bindEquip(String deviceId, String gatewayId) {
        // A fresh map per call holds exactly the deviceId and gatewayId keys, so concurrent
        // requests never share a body.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("gatewayId", gatewayId);
        return _handleAfter(_getApiServer()
                .bindEquip(params)
                .map(new ModelHandler<>()));
    }

    /**
     * 解绑设备
     */
    public Flowable unbindEquip(String deviceId, String gatewayId) {
        // Same body shape as bindEquip; only the endpoint differs.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("gatewayId", gatewayId);
        return _handleAfter(_getApiServer()
                .unbindEquip(params)
                .map(new ModelHandler<>()));
    }

    /**
     * 加湿器详情
     */
    public Flowable<HumEquipDetailValue> humEquipDetail(String deviceId) {
        // deviceId is formatted into a relative path, e.g. "d1" yields devices/remind/d1/get.
        return _handleAfter(_getApiServer()
                .humEquipDetail(String.format("devices/remind/%s/get",deviceId))
                .map(new ModelHandler<>()));
    }

    /**
     * 植物列表
     */
    public Flowable<BasePageValue<PlantValue>> getPlantList(String query,String type,int current) {
        // Page size is fixed at 20 and current selects the page. query and type pass through as
        // query parameters, and Retrofit leaves out either one when it is null.
        return _handleAfter(_getApiServer()
                .getPlantList(query,type,current,20)
                .map(new ModelHandler<>()));
    }

    /**
     * 加湿器设置
     */
    public Flowable humEquipSet(Map<String, Object> params) {
        return _handleAfter(_getApiServer().humEquipSet(params).map(new ModelHandler<>()));
    }

    /**
     * 退出
     */
    public Flowable logout() {
        return _handleAfter(_getApiServer().logout().map(new ModelHandler<>()));
    }

    /**
     * 删除设备
     */
    public Flowable deleteDevice(String deviceNum) {
        // DELETE on a path built here, e.g. deviceNum "n1" gives devices/delete/n1.
        return _handleAfter(_getApiServer()
                .deleteDevice(String.format("devices/delete/%s",deviceNum))
                .map(new ModelHandler<>()));
    }


    /**
     * 加湿器最新数据
     */
    public Flowable<HumValue> humNewData(String deviceId) {
        // e.g. deviceId "d1" requests devices/data/latest/d1.
        return _handleAfter(_getApiServer()
                .humNewData(String.format("devices/data/latest/%s",deviceId))
                .map(new ModelHandler<>()));
    }


    /**
     * 社区列表
     */
    public Flowable<BasePageValue<ForumValue>> forumList(int currentPage) {
        // currentPage is sent as the "current" query parameter; no size parameter is sent.
        return _handleAfter(_getApiServer().forumList(currentPage).map(new ModelHandler<>()));
    }

    /**
     * 个人帖子列表
     */
    public Flowable<BasePageValue<ForumValue>> userForumList(int currentPage) {
        return _handleAfter(_getApiServer().userForumList(currentPage).map(new ModelHandler<>()));
    }


    /**
     * 点赞过列表
     */
    public Flowable<BasePageValue<ForumValue>> userLikeForumList(int currentPage) {
        return _handleAfter(_getApiServer()
                .userLikeForumList(currentPage).map(new ModelHandler<>()));
    }

    /**
     * 发表社区帖子
     */
    public Flowable sendForum(Map<String, Object> params) {
        return _handleAfter(_getApiServer().sendForum(params).map(new ModelHandler<>()));
    }

    /**
     * 帖子详情
     */
    public Flowable<ForumDetailValue> forumDetail(int forumId) {
        // %d formats the int id, e.g. 7 gives forum/info/7.
        return _handleAfter(_getApiServer()
                .forumDetail(String.format("forum/info/%d",forumId))
                .map(new ModelHandler<>()));
    }

    /**
     * 评论列表
     */
    public Flowable<BasePageValue<ForumCommentValue>> forumCommentList(int forumId, int current) {
        // forumId fills the {id} path segment and current becomes the page query, e.g. (7, 2)
        // requests forum/7/comments?current=2.
        return _handleAfter(_getApiServer().forumCommentList(forumId, current).map(new ModelHandler<>()));
    }


    /**
     * 点赞
     */
    public Flowable forumOrCommentLike(int type,int forumId) {
        // The path puts forumId before type, although the parameters arrive in the opposite order.
        // For example, type 1 and forumId 42 give forum/like/42/1; keep this order when changing
        // callers.
        return _handleAfter(_getApiServer()
                .forumOrCommentLike(String.format("forum/like/%d/%d",forumId,type))
                .map(new ModelHandler<>()));
    }

    /**
     * 删除评论
     */
    public Flowable deleteComment(int commentId) {
        return _handleAfter(_getApiServer().deleteComment(commentId).map(new ModelHandler<>()));
    }


    /**
     * 删除帖子
     */
    public Flowable deleteForum(int forumId) {
        return _handleAfter(_getApiServer().deleteForum(forumId).map(new ModelHandler<>()));
    }

    /**
     * 发表评论
     */
    public Flowable comment(Map<String, Object> params) {
        return _handleAfter(_getApiServer().comment(params).map(new ModelHandler<>()));
    }

    /**
     * 消息详情
     */
    public Flowable<MessageDetailValue> messageDetail(int id) {
        return _handleAfter(_getApiServer().messageDetail(id).map(new ModelHandler<>()));
    }

    /**
     * 加湿器历史数据
     */
    public Flowable<List<HumValue>> humDataList(String number) {
        // number is the device identifier placed in the path, e.g. "n1" gives devices/data/n1.
        return _handleAfter(_getApiServer().humDataList(number).map(new ModelHandler<>()));
    }

    /**
     * 获取最新版本
     */
    public Flowable<VersionValue> newVersion() {
        return _handleAfter(_getApiServer().newVersion().map(new ModelHandler<>()));
    }

    /**
     * 获取香氛详情
     */
    public Flowable<AromaValue> aromaDetail(String deviceNum) {
        // deviceNum fills the path, e.g. "n1" gives devices/arom/n1.
        return _handleAfter(_getApiServer().aromaDetail(deviceNum).map(new ModelHandler<>()));
    }

    private static class ApiManagerInner {
        /**
         * Created during class initialisation of the holder, which the JVM runs once.
         */
        private static final ApiManager mInstance = new ApiManager();
    }

}
