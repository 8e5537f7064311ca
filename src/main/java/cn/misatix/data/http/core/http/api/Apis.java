/*
 * Declares the Retrofit service contract that the app uses to reach its own backend and several
 * external image and messaging services. Each method maps to one HTTP call and returns an RxJava
 * Observable, so no request is sent until that Observable is subscribed to. Most backend calls
 * post a form whose only field is code, which carries whatever payload the caller has built, and
 * they get back a BaseResponse wrapper. Third-party calls return their own wrapper types instead.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface, while methods taking @Url receive a full address on each call.
 */
package cn.misatix.data.http.core.http.api;

import cn.misatix.data.http.core.bean.BaiDuAndNwdnBean;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.auth.LoginAuditModelBean;
import cn.misatix.data.http.core.bean.auth.LoginBean;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.baidu.BaiDuPicBean;
import cn.misatix.data.http.core.bean.baidu.BaiduBaseResponse;
import cn.misatix.data.http.core.bean.baidu.BaiduOCRTokenBean;
import cn.misatix.data.http.core.bean.baidu.ocr.GeneralScanBean;
import cn.misatix.data.http.core.bean.idphoto.IdPhotoBaseResponse;
import cn.misatix.data.http.core.bean.main.CommonListBean;
import cn.misatix.data.http.core.bean.main.GetAccountBean;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.main.GetMarketingResultBean;
import cn.misatix.data.http.core.bean.main.GetUserAccountNum;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UnReadFeedbackCountBean;
import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.bean.my.UserRefundNumBean;
import cn.misatix.data.http.core.bean.nwdn.BaseNwdnResponse;
import cn.misatix.data.http.core.bean.nwdn.NwdnCreateTaskBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskBean;
import cn.misatix.data.http.core.bean.nwdn.NwdnGetTaskNewBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.EngineerBean;
import cn.misatix.data.http.core.bean.order.GetCommentRandomBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.order.RecoveryOrderBean;
import cn.misatix.data.http.core.bean.oss.GetStsAccountBean;
import cn.misatix.data.http.core.bean.other.AddUserAppNum1Bean;
import cn.misatix.data.http.core.bean.other.AddUserAppNumBean;
import cn.misatix.data.http.core.bean.other.BussinessConfigBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.GetAdTypeRateBean;
import cn.misatix.data.http.core.bean.other.HelpListPageBean;
import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;
import cn.misatix.data.http.core.bean.other.RecoverStatusBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.other.TextConfigBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV5Bean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeDetailBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;
import cn.misatix.data.http.core.bean.picture.PhotoColorBean;
import cn.misatix.data.http.core.bean.picture.PhotoResultBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.bean.tencent.TxServiceBean;
import cn.misatix.data.http.core.bean.tencent.TxTalkBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a dynamic proxy. Method names never reach the wire, so
 * two methods can post to the same path and differ only in the type their response is parsed into.
 */
public interface Apis {
    String HOST = "https://pictext.service.example/";
    String PIC_HANDLE_CREATE = "https://common.service.example/api/handleimg/handleimg";
    String NWDN_CREATE = "https://nwdn.bigwinepot.com/rs2c/v2/createTask";
    String NWDN_GETTASK = "https://nwdn.bigwinepot.com/rs2c/v2/getTask";
    String HOST_ID_PHOTO = "https://api.zheyings.cn/";
    /**
     * These hosts end with a slash, which Retrofit requires of a base URL. The relative paths
     * below start without a slash so that they append after any path segment of the base: a base
     * ending in /x/ plus the path a/b yields /x/a/b, while a leading slash would drop /x/.
     */
    String HOST_BAIDU = "https://aip.baidubce.com/";
    String HOST_TX_TOKEN = "https://yzf.qq.com/xv/";

    /**
     * Retrofit appends the query values to the URL and leaves out a null token or userid. The int
     * limit is always sent. To Retrofit, Domain-Name is an ordinary request header, here carrying
     * the key tx_token into the OkHttp chain.
     */
    @GET("anneim/logic/getH5UserHistoryMsg")
    @Headers({"Domain-Name:tx_token","Content-Type: application/json","Accept: application/json"})
    Observable<TxTalkBean> getTxTalkList(@Query("token")String token,@Query("limit")int limit,@Query("userid") String userid);

    /**
     * Posts a RequestBody that the caller has built in full, so the caller alone decides the JSON
     * content. It carries the same tx_token Domain-Name key as getTxTalkList.
     */
    @Headers({"Domain-Name:tx_token","Content-Type: application/json","Accept: application/json"})
    @POST("web/user_manage/h5_channel/get_h5_channel_info_by_appid")
    Observable<TxServiceBean> getTxToken(@Body RequestBody body);

    @FormUrlEncoded
    @POST("api/sh.user/register") //审核版本下载登录
    Observable<BaseResponse<LoginAuditModelBean>> register(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/sh.user/login") //审核版本登录
    Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(@Field("code") String code);

    /**
     * The pc endpoints parallel mobile ones and decode into the same beans: pcLogin beside login,
     * pcUserDetail beside userDetail, pcCommonList beside getCommonList. A change to one of those
     * beans therefore affects both families.
     */
    @FormUrlEncoded
    @POST("api/pc.login/login") //pc登录
    Observable<BaseResponse<LoginBean>> pcLogin(@Field("code") String code);

    /**
     * A raw BaseResponse leaves the payload unmapped, so callers can read only the wrapper itself.
     */
    @FormUrlEncoded
    @POST("api/pc.common/detectSoftState") //pc校验是否可用
    Observable<BaseResponse> pcCheckUseable(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/pc.user/userDetail") //pc我的
    Observable<BaseResponse<UserDetailBean>> pcUserDetail(@Field("code") String code);

    /**
     * Decodes a List of CommonListBean, exactly as getCommonList does. Both parse the same element
     * type from different paths.
     */
    @FormUrlEncoded
    @POST("api/pc.common/commonList") //PC背景色、尺寸、价格列表
    Observable<BaseResponse<List<CommonListBean>>> pcCommonList(@Field("code") String code);

    /**
     * Each makeOrder variant returns MakeOrderBean and differs only by path. Which order is
     * created is therefore settled by the method chosen together with the code payload, and each
     * pay prefix has a matching callback getOrderDetail method further down.
     */
    @FormUrlEncoded
    @POST("api/pc.pay.recovery.pay/makeOrder") //pc发起支付
    Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(@Field("code") String code);

    /**
     * order_sn comes before code here, unlike callbackGetOrderDetail. Both are Strings, so swapped
     * arguments still compile and send each value under the other field name.
     */
    @FormUrlEncoded
    @POST("api/pc.pay.recovery.callback/getOrderDetail") //pc支付回调查询订单
    Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(@Field("order_sn") String orderSn,@Field("code") String code);

    /**
     * Pairs with callbackGetOrderDetail, which sits under the same pay.vip prefix and also takes
     * the order_sn this order yields.
     */
    @FormUrlEncoded
    @POST("api/pay.vip.pay/makeOrder") //发起VIP付款
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/pay.recovery.pay/makeOrder") //发起恢复照片付款
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/pay.photo.pay/makeOrder") //发起证件照付款
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/pay.onlypay.pay/makeOrder") //一键发起证件照付款
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/pc.common/goodsList") //pc价格列表
    Observable<BaseResponse<GoodListBean>> pcGoodsList(@Field("code") String code);

    /**
     * Shares LoginBean with pcLogin, so both login flows produce the same result shape.
     */
    @FormUrlEncoded
    @POST("api/login/login") //登录接口
    Observable<BaseResponse<LoginBean>> login(@Field("code") String code);

    /**
     * Three paths return GetStsAccountBean: this one, getStsAccountOfUnlogin and
     * getNewOSSStsAccount. They decode into one type and differ only in the path they post to.
     */
    @FormUrlEncoded
    @POST("api/common/getStsAccount") //恢复照片AliyunOSS密钥
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/commonnotlogin/getStsAccount")//未登录状态下获取恢复照片AliyunOSS密钥
    Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/handleimg/getStsAccount") //恢复照片AliyunOSS密钥s
    Observable<BaseResponse<GetStsAccountBean>> getNewOSSStsAccount(@Field("code") String code);

    /**
     * goodsList and goodsPromotionList post identical requests to the same path with the same
     * response type. Any difference between them comes only from the code argument.
     */
    @FormUrlEncoded
    @POST("api/goods/goodsList") //价格列表
    Observable<BaseResponse<GoodListBean>> goodsList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/goods/goodsList")
    Observable<BaseResponse<GoodListBean>> goodsPromotionList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/businessConfigList") //营销入口列表
    Observable<BaseResponse<BussinessConfigBean>> businessConfigList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/commonList") //背景色、尺寸、价格列表
    Observable<BaseResponse<List<CommonListBean>>> getCommonList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/textConfigList") //获取客服、提示信息等文字配置
    Observable<BaseResponse<TextConfigBean>> textConfigList(@Field("code") String code);

    /**
     * getBusinessConfig and getBusinessConfig1 post to the same path and decode a single
     * CommonListBean. getCommonList, by contrast, decodes a List of that same type from another
     * path.
     */
    @FormUrlEncoded
    @POST("api/common/getBusinessConfig") //获取首页背景、营销按钮配置
    Observable<BaseResponse<CommonListBean>> getBusinessConfig(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/getBusinessConfig") //获取我的页面在线客服和在线微信配置
    Observable<BaseResponse<CommonListBean>> getBusinessConfig1(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/getScanOrClearFilePath") //获取扫描和清理建议路径
    Observable<BaseResponse<ScanFilePathBean>> getScanOrClearFilePath(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/getCommentRandom")  //获取好评引导概率和限制数量
    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean(@Field("code") String code);

    /**
     * Returns only the wrapper, so whether the feedback was accepted can be judged only from that
     * wrapper.
     */
    @FormUrlEncoded
    @POST("api/common/feedBackAdd") //反馈接口
    Observable<BaseResponse> feedBackAdd(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/softUpdate") //软件更新接口
    Observable<BaseResponse<SoftUpdateBean>> softUpdate(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/getUserRecoveryPageStatus") //获取当前用户是否展示恢复照片顶部提示
    Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus(@Field("code") String code);

    // 修改订单状态为已激活
    @FormUrlEncoded
    @POST("api/photo/orderEffective")
    Observable<BaseResponse> orderEffective(@Field("code") String code, @Field("photo_order_id") String photoOrderId,
                                            @Field("select_bg_color") String selectBgColor, @Field("order_type") String orderType,
                                            @Field("bg_type") String bgType);

    /**
     * The color list arrives as a List of PhotoColorBean; an empty list decodes as an empty List
     * rather than failing.
     */
    @FormUrlEncoded
    @POST("api/photo/getBgColorMap")
    Observable<BaseResponse<List<PhotoColorBean>>> getBgColorMap(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/photo/getPhotoSpecifications")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeListOfCate(@Field("code") String code);

    /**
     * Sends the same request as getPhotoSizeListOfCate and expects the same type, so any
     * difference between the two lies only in code.
     */
    @FormUrlEncoded
    @POST("api/photo/getPhotoSpecifications")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(@Field("code") String code);

    /**
     * Although it is a detail call, this method decodes a List of PhotoSizeBean, so callers read
     * the entry they need from that list.
     */
    @FormUrlEncoded
    @POST("api/photo/getPhotoSpecificationDetail")
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(@Field("code") String code);

    /**
     * The list call and getOrderCumSpecificationDetail below decode different beans,
     * IdcOrdeListBean items against a single IdcOrdeDetailBean.
     */
    @FormUrlEncoded
    @POST("api/orders/getOrderCumSpecificationList")// 订单汇总列表
    Observable<BaseResponse<List<IdcOrdeListBean>>> getOrderCumSpecificationList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/orders/getOrderCumSpecificationDetail")// 订单汇总详情
    Observable<BaseResponse<IdcOrdeDetailBean>> getOrderCumSpecificationDetail(@Field("code") String code);

    /**
     * Returns only the wrapper, so the outcome of the deletion is known only from that wrapper.
     */
    @FormUrlEncoded
    @POST("api/orders/deleteOrder")
    Observable<BaseResponse> deleteOrder(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/getMarketingResult")
    Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult(@Field("code") String code);

    /**
     * getAd, getAdConfigList and getAdTypeRate each take only code and return, in turn, a list of
     * ads, a list of time-period rules and a single rate bean.
     */
    @FormUrlEncoded
    @POST("api/ad/getAd")
    Observable<BaseResponse<List<GetAdBean>>> getAd(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/ad/getAdBusinessRule")
    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/ad/getAdTypeRate")
    Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/userDetail")
    Observable<BaseResponse<UserDetailBean>> userDetail(@Field("code") String code);

    /**
     * useDel posts to user/userDel and returns only the wrapper.
     */
    @FormUrlEncoded
    @POST("api/user/userDel")
    Observable<BaseResponse> useDel(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/handleimg/inchPhotoProcessBgColor")//更换照片尺寸或背景色
    Observable<BaseResponse<PhotoResultBean>> inchPhotoProcessBgColor(@Field("code") String code);

    /**
     * Sends code_id and remote_image_url beside code. The field names come from the annotations,
     * so renaming the Java parameters changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("api/handleimg/inchPhotoProcess")
    Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoProcess(@Field("code_id") String codeId, @Field("remote_image_url") String remote_image_url, @Field("code") String code);

    /**
     * is_photoprint is a String rather than an int, so it goes out exactly as the caller formats
     * it, and a null value drops the field from the form.
     */
    @FormUrlEncoded
    @POST("api/handleimg/inchPhotoResult")//获取宽高像素及重新获取比例图列表
    Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoResult(@Field("pic_id") String pic_id, @Field("is_photoprint") String is_photoprint,
                                                            @Field("code") String code);

    /**
     * The feedback history decodes as a List of UserFeedbackListBean, separate from the unread
     * count fetched by userUnreadFeedbackCount.
     */
    @FormUrlEncoded
    @POST("api/user/userFeedbackList")// 反馈记录
    Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(@Field("code") String code);

    /**
     * Parses the handleimg result into NwdnGetTaskNewBean, a different type from the
     * NwdnGetTaskBean that getTask returns, so the two task-status calls need separate handling.
     */
    @FormUrlEncoded
    @POST("api/handleimg/handleimgResult")// 图片加工任务详情
    Observable<BaseResponse<NwdnGetTaskNewBean>> getProcessPicturesResult(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/marketing/getUserOperationRecord")
    Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/marketing/getPurchaser")
    Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/getUserRefundList")
    Observable<BaseResponse<List<UserRefundNumBean>>> getUserRefundNum(@Field("code") String code);

    /**
     * makeIdPhoto and makeIdPhotoV5 take identical arguments and return the same type but post to
     * different paths under the id_photo key. itemId and beauty are ints, so they are always sent,
     * with 0 sent as "0" rather than omitted.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:id_photo")
    @POST("idcard/all")
    Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhoto(@Field("key") String appkey, @Field("item_id") int itemId,
                                                               @Field("image") String image, @Field("beauty") int beauty);

    @FormUrlEncoded
    @Headers("Domain-Name:id_photo")
    @POST("idcardv5/make")
    Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhotoV5(@Field("key") String appkey, @Field("item_id") int itemId,
                                                                 @Field("image") String image, @Field("beauty") int beauty);

    /**
     * getVerifyCode and doVerifyCode both return only the wrapper. Since code is their only field,
     * anything linking the second call to the first has to travel inside it.
     */
    @FormUrlEncoded
    @POST("api/common/getVerifyCode")
    Observable<BaseResponse> getVerifyCode(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/common/doVerifyCode")
    Observable<BaseResponse> doVerifyCode(@Field("code") String code);

    /**
     * Returns a count bean. editUserAllUnreadFeedback below changes that count on the server but
     * returns only the wrapper, so a caller must fetch the count again to see the change.
     */
    @FormUrlEncoded
    @POST("api/user/userUnreadFeedbackCount")// 用户未读反馈数量
    Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/editUserAllUnreadFeedback")// 用户反馈全部设为已读
    Observable<BaseResponse> editUserAllUnreadFeedback(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/login/logout")
    Observable<BaseResponse> logout(@Field("code") String code);

    /**
     * addUserAppNum1 and addUserAppNum post the same request to the same path. The response is
     * parsed into AddUserAppNum1Bean or AddUserAppNumBean depending on which method is called.
     */
    @FormUrlEncoded
    @POST("api/user/addUserAppNum")
    Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/addUserAppNum")
    Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/Account/getUserAccountNumList")
    Observable<BaseResponse<List<GetUserAccountNum>>> getUserAccountNumList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/Common/getAccount")
    Observable<BaseResponse<GetAccountBean>> getAccount(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/android2Harmony/bindMobile") // 绑定手机号
    Observable<BaseResponse> bindMobile(@Field("code") String code);
    /**
     * Returns a single CanBindModeUserBean, not a list, even though it lists users.
     */
    @FormUrlEncoded
    @POST("api/android2Harmony/getCanBindMobileUserList") // 获取可以绑定手机号的用户
    Observable<BaseResponse<CanBindModeUserBean>> getCanBindMobileUserList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/bindRegistrationID")
    Observable<BaseResponse> bindRegistrationID(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/handleimg/checkUseQualifications")
    Observable<BaseResponse<CheckStandardBean>> checkStandard(@Field("code") String code);

    /**
     * Each Baidu call sends access_token as a form field. That token comes from the response of
     * getBaiduOCRToken, so that call has to succeed before any of these can be made.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/ocr/v1/general_basic")
    Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(@Field("access_token") String token, @Field("image") String image,
                                                                   @Field("language_type") String language_type);

    /**
     * Posts grant_type, client_id and client_secret as plain form fields in the body and returns a
     * token bean inside BaiduBaseResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("oauth/2.0/token")
    Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(@Field("grant_type") String grant_type, @Field("client_id") String client_id
            , @Field("client_secret") String client_secret);

    /**
     * The image is passed as an already encoded String. Each image-process endpoint below repeats
     * this token-plus-image shape, adding type or option where the endpoint takes a variant.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/selfie_anime")
    Observable<BaiduBaseResponse<BaiDuPicBean>> cartoon(@Field("access_token") String token, @Field("image") String image, @Field("type") String type);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/image_definition_enhance")
    Observable<BaiduBaseResponse<BaiDuPicBean>> picScan(@Field("access_token") String token, @Field("image") String image);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/colourize")
    Observable<BaiduBaseResponse<BaiDuPicBean>> picAddColor(@Field("access_token") String token, @Field("image") String image);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    Observable<BaiduBaseResponse<BaiDuPicBean>> bigger(@Field("access_token") String token, @Field("image") String image);

    /**
     * option here, and type in cartoon and portrait, are free strings passed through without any
     * check in this interface.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/style_trans")
    Observable<BaiduBaseResponse<BaiDuPicBean>> styleTrans(@Field("access_token") String token, @Field("image") String image, @Field("option")String option);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-classify/v1/body_seg")
    Observable<BaiduBaseResponse<BaiDuPicBean>> portrait(@Field("access_token") String token, @Field("image") String image, @Field("type") String type);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/dehaze")
    Observable<BaiduBaseResponse<BaiDuPicBean>> dehaze(@Field("access_token") String token, @Field("image") String image);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/color_enhance")
    Observable<BaiduBaseResponse<BaiDuPicBean>> color_enhance(@Field("access_token") String token, @Field("image") String image);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    Observable<BaiduBaseResponse<BaiDuPicBean>> contrast_enhance(@Field("access_token") String token, @Field("image") String image);

    @FormUrlEncoded
    @Headers("Domain-Name:baidu")
    @POST("rest/2.0/image-process/v1/stretch_restore")
    Observable<BaiduBaseResponse<BaiDuPicBean>> stretchRestore(@Field("access_token") String token, @Field("image") String image);

    /**
     * createTask and getTask send a JSON RequestBody to a full URL given on each call, with token
     * and md5 as request headers. Their results come wrapped in BaseNwdnResponse rather than
     * BaseResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseNwdnResponse<NwdnCreateTaskBean>> createTask(@Url String url, @Header("token") String token, @Header("md5") String md5, @Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseNwdnResponse<NwdnGetTaskBean>> getTask(@Url String url, @Header("token") String token, @Header("md5") String md5, @Body RequestBody body);

    @FormUrlEncoded
    @POST("api/common/getHelpListPage")
    Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(@Field("code") String code);

    /**
     * The payload decodes as a plain List of String rather than a bean.
     */
    @FormUrlEncoded
    @POST("api/marketing/pickUserDemand")
    Observable<BaseResponse<List<String>>> orderCoder(@Field("code") String code);

    /**
     * This is one of three createProcessPicturesTask overloads that post to a caller-supplied URL,
     * and it sends five fields. age and is_ad_free are ints and always present, so a caller that
     * must leave them out picks a shorter overload.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(@Url String url, @Field("code") String code,
                                                                         @Field("fn_type") String fn_type,
                                                                         @Field("img_url") String img_url,
                                                                         @Field("age") int age,
                                                                         @Field("is_ad_free") int is_ad_free
    );

    /**
     * Same as the five-field overload but without is_ad_free, which is absent from the form
     * entirely rather than sent as 0.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(@Url String url, @Field("code") String code,
                                                                         @Field("fn_type") String fn_type,
                                                                         @Field("img_url") String img_url,
                                                                         @Field("age") int age
    );

    @FormUrlEncoded
    @POST
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(@Url String url, @Field("code") String code);

    /**
     * Returns an untyped wrapper, so the configuration payload is not parsed into any bean here.
     */
    @FormUrlEncoded
    @POST("api/config/getConfigDemandList")
    Observable<BaseResponse> getConfig(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/recovery/getRecoveryOrderList")// 回收列表
    Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/recovery/getRecoveryOrder")// 回收订单详情
    Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/recovery/commentRecoveryOrder")// 评价修复结果
    Observable<BaseResponse> commentRecoveryOrder(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/recovery/delRecoveryOrder")// 删除回收订单
    Observable<BaseResponse> delRecoveryOrder(@Field("code") String code);

    /**
     * callbackGetOrderDetail and callbackGetOrderDetail1 take code before order_sn.
     * callbackgetOrderDetailRecovery and pcGetOrderDetail take order_sn first. All four share
     * CallbackGetOrderDetailBean, so one result type serves every payment flow.
     */
    @FormUrlEncoded
    @POST("api/pay.vip.callback/getOrderDetail") //查询VIP订单
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(@Field("code") String code,@Field("order_sn") String order_sn);

    @FormUrlEncoded
    @POST("api/pay.onlypay.callback/getOrderDetail") //查询一键制证订单
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail1(@Field("code") String code,@Field("order_sn") String order_sn);


    /**
     * Also takes code first, matching the VIP lookup above.
     */
    @FormUrlEncoded
    @POST("api/pay.photo.callback/getOrderDetail") //查询证件照订单
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailIdPhoto(@Field("code") String code, @Field("order_sn") String order_sn);

    /**
     * Takes order_sn first, like pcGetOrderDetail; both fields are Strings, so argument order must
     * follow this declaration.
     */
    @FormUrlEncoded
    @POST("api/pay.recovery.callback/getOrderDetail") //查询照片恢复订单
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailRecovery(@Field("order_sn") String order_sn, @Field("code") String code);

    /**
     * Both getEngineerList overloads post to the same path. This one adds level and business_scene
     * beside code, and level, as an int, is always sent, 0 included.
     */
    @FormUrlEncoded
    @POST("api/regain/getEngineerList") // 获取生产经理
    Observable<BaseResponse<List<EngineerBean>>> getEngineerList(@Field("level") int level, @Field("business_scene") String business_scene,
                                                                 @Field("code") String code);

    /**
     * The one-field overload leaves level and business_scene out of the form entirely.
     */
    @FormUrlEncoded
    @POST("api/regain/getEngineerList") // 获取生产经理
    Observable<BaseResponse<List<EngineerBean>>> getEngineerList(@Field("code") String code);

}
