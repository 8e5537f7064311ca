/*
 * Declares every remote call the app makes as a method returning an RxJava Observable, so callers
 * subscribe for results instead of blocking. Most calls answer inside a BaseResponse envelope, but
 * the Baidu, NWDN and ID-photo calls use their own envelope types, and the two Tencent calls
 * return their beans bare. Several flows span paired methods: one creates a task or order and a
 * second fetches its result or detail, so the caller must keep the id from the first response and
 * pass it to the second. Overloads that share a name differ only in their extra parameters.
 */
package cn.misatix.data.http.core.http;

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

public interface HttpHelper {
    /**
     * Callers only ever subscribe; what runs on subscription and on which thread is decided by the
     * implementation.
     */
    Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate();
    /**
     * Raw BaseResponse with no payload type, so callers can read only the envelope's own fields;
     * the same holds for every untyped BaseResponse below.
     */
    Observable<BaseResponse> getVerifyCode(int type, String mobile);
    /**
     * Shares type and mobile with getVerifyCode and adds the code the user entered, so both calls
     * need the same type value for one flow.
     */
    Observable<BaseResponse> doVerifyCode(int type, String mobile, String code);
    /**
     * Eleven positional String parameters with no type safety between them; a swapped argument
     * still compiles, so match the declared order exactly.
     */
    Observable<BaseResponse<LoginBean>> login(String code, String mobile, String invitedUser, String comeFrom, String clientId, String activityId, String isCanuse, String regid, String deviceId, String secretKey, String version);
    /**
     * Same leading parameters as login, but it also takes userId and token and has no version
     * parameter.
     */
    Observable<BaseResponse<LoginBean>> login_one(String code, String mobile, String invitedUser, String comeFrom, String clientId, String activityId, String isCanuse, String regid, String deviceId, String userId, String token,String secretKey);
    /**
     * Overload of login chosen by its eight-argument shape: it takes tokens and a phoneProvider
     * instead of a code and mobile, yet yields the same LoginBean.
     */
    Observable<BaseResponse<LoginBean>> login(String accessToken, String deviceToken, String phoneProvider, String loginToken, String clientId, String activityId, String regid, String secretKey);
    Observable<BaseResponse<LoginBean>> pcLogin(String token, String userId);
    Observable<BaseResponse<UserDetailBean>> userDetail();
    Observable<BaseResponse<UserDetailBean>> pcUserDetail();
    Observable<BaseResponse> logout();
    /**
     * accessToken and phoneProvider match the parameters of the token-based login overload.
     */
    Observable<BaseResponse> bindMobile(String mobile, String code, String accessToken, String phoneProvider);
    /**
     * Returns a list of strings rather than a single bean; orderEffective takes the same
     * targetUrl, watermark and synthesisType values plus an orderId.
     */
    Observable<BaseResponse<List<String>>> orderCoder(String targetUrl, String clientId, String watermark, String synthesisType);

    /**
     * Returns TxTalkBean directly with no BaseResponse envelope, so any status check has to read
     * the bean's own fields.
     */
    Observable<TxTalkBean> getTxTalkList(String sid, int sliceType, String content);
    /**
     * getStsAccount and getNewOSSStsAccount take an aksk; getStsAccountOfUnlogin takes a
     * hardwareId instead. All three yield GetStsAccountBean.
     */
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String aksk);
    Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(String hardwareId);
    Observable<BaseResponse<GetStsAccountBean>> getNewOSSStsAccount(String aksk);
    Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean();

    /**
     * The list and detail calls pair up: getOrderCumSpecificationDetail takes a String id and
     * returns a single IdcOrdeDetailBean.
     */
    Observable<BaseResponse<List<IdcOrdeListBean>>> getOrderCumSpecificationList();
    Observable<BaseResponse<IdcOrdeDetailBean>> getOrderCumSpecificationDetail(String id);
    /**
     * inchPhotoProcess and inchPhotoResult both return IdPhotoV2Bean; the result call takes an
     * accessToken and an id instead of the image and size.
     */
    Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoProcess(String img, String sizeId);
    Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoResult(String accessToken, String id);
    Observable<BaseResponse<SoftUpdateBean>> softUpdate();
    Observable<BaseResponse<BussinessConfigBean>> businessConfigList(String code);
    Observable<BaseResponse<List<GetAdBean>>> getAd(String code);
    Observable<BaseResponse<List<CommonListBean>>> pcCommonList();
    Observable<BaseResponse<CommonListBean>> getBusinessConfig1();
    Observable<BaseResponse<CommonListBean>> getBusinessConfig();

    /**
     * The only method here that takes a prebuilt okhttp3 RequestBody, so the caller encodes the
     * body itself; the reply is TxServiceBean with no envelope.
     */
    Observable<TxServiceBean> getTxToken(RequestBody requestBody);

    /**
     * Takes an int recycleOrderId, whereas delRecoveryOrder and makeOrderOfRecovery take their
     * order id as a String.
     */
    Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(int recycleOrderId);

    /**
     * Filtered by an int status and paged by currentPage, so a caller pages by sending increasing
     * page numbers.
     */
    Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(int status, int currentPage);
    Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String code,String type);
    /**
     * createTask and getTask pair up through the NWDN envelope: the task id from
     * NwdnCreateTaskBean is what getTask expects as taskId.
     */
    Observable<BaseNwdnResponse<NwdnCreateTaskBean>> createTask(String cosUrl, String bucket);
    Observable<BaseNwdnResponse<NwdnGetTaskBean>> getTask(String taskId);
    /**
     * Three overloads add type and then level on top of imgUrl and commodityId; all three yield
     * BaiDuAndNwdnBean.
     */
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String imgUrl, String commodityId);
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String imgUrl, String commodityId, int type);
    Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String imgUrl, String commodityId, int type, int level);
    /**
     * Takes a taskId plus the commodityId also passed to createProcessPicturesTask, and returns
     * NwdnGetTaskNewBean rather than NwdnGetTaskBean.
     */
    Observable<BaseResponse<NwdnGetTaskNewBean>> getProcessPicturesResult(String taskId, String commodityId);


    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList();

    Observable<BaseResponse<List<UserRefundNumBean>>> getUserRefundNum();

    Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord();

    /**
     * Size filters are Strings here, while inchPhotoProcessBgColor and makeIdPhoto take the size
     * as an int.
     */
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(String category, String width, String height);

    /**
     * Returns a list even though it looks up a single id.
     */
    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(String id);

    Observable<BaseResponse<CheckStandardBean>> checkStandard(String categoryId);

    Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeListOfCate(String categoryId);

    Observable<BaseResponse<List<EngineerBean>>> getEngineerList();
    Observable<BaseResponse> deleteOrder(String id);
    Observable<BaseResponse<List<CommonListBean>>> getCommonList();
    /**
     * Overload of the no-argument getEngineerList that filters by orderId and target; both return
     * a list of EngineerBean.
     */
    Observable<BaseResponse<List<EngineerBean>>> getEngineerList(int orderId, String target);
    Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult();
    Observable<BaseResponse<GetAccountBean>> getAccount(String userId);
    Observable<BaseResponse> getConfig(String code);
    Observable<BaseResponse<List<PhotoColorBean>>> getBgColorMap();
    Observable<BaseResponse> orderEffective(String orderId, String targetUrl, String watermark, String synthesisType);

    Observable<BaseResponse<List<GetUserAccountNum>>> getUserAccountNumList();
    Observable<BaseResponse<CanBindModeUserBean>> getCanBindMobileUserList(String mobile);
    /**
     * type and index are Strings, so numeric values must be converted by the caller.
     */
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String type, String index);

    Observable<BaseResponse<ScanFilePathBean>> getScanOrClearFilePath();

    /**
     * The only call here that takes clientId and clientSecret; it yields BaiduOCRTokenBean inside
     * the Baidu envelope.
     */
    Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String clientId, String clientSecret);
    /**
     * Argument order is imgUrl then accessToken, the reverse of cartoon, portrait and styleTrans.
     * Both are Strings, so a swap compiles without error.
     */
    Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String imgUrl, String accessToken);
    Observable<BaiduBaseResponse<BaiDuPicBean>> cartoon(String accessToken, String imgUrl);
    /**
     * bigger through picScan take only imgUrl, with no accessToken parameter, and all return
     * BaiDuPicBean.
     */
    Observable<BaiduBaseResponse<BaiDuPicBean>> bigger(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> color_enhance(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> contrast_enhance(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> dehaze(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> portrait(String accessToken, String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> stretchRestore(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> styleTrans(String accessToken, String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> picAddColor(String imgUrl);
    Observable<BaiduBaseResponse<BaiDuPicBean>> picScan(String imgUrl);
    /**
     * Each makeOrderOf variant returns MakeOrderBean but takes a different field set;
     * makeOrderOfRecovery alone carries eleven positional Strings.
     */
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(String sizeId, String dimension, String orderId, String targetUrl);
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(String orderId, String day);
    Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(String orderId, String name, String address, String recoveyType, String contact, String contact_number, String img_list, String recoveyType1, String freeAddress, String address_detail,String parent_category);
    Observable<BaseResponse> delRecoveryOrder(String orderId);
    Observable<BaseResponse> pcCheckUseable(String accessToken);
    /**
     * Both callbackgetOrderDetail variants take a userId, while callbackGetOrderDetail and
     * pcGetOrderDetail take an orderId.
     */
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailIdPhoto(String userId);
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailRecovery(String userId);

    Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(String orderId);
    Observable<BaseResponse<GoodListBean>> pcGoodsList(String appCode);

    Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(String orderId, String channel);

    /**
     * callbackGetOrderDetail and callbackGetOrderDetail1 have identical signatures and result
     * types, so only the method name tells them apart.
     */
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderId);
    Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail1(String orderId);
    /**
     * goodsList is overloaded with and without a channel; goodsPromotionList takes the same two
     * parameters.
     */
    Observable<BaseResponse<GoodListBean>> goodsList(String appCode);
    Observable<BaseResponse<GoodListBean>> goodsPromotionList(String appCode, String channel);
    Observable<BaseResponse<GoodListBean>> goodsList(String appCode, String channel);

    Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus();
    /**
     * Both ID-photo calls return IdPhotoV5Bean in the IdPhotoBaseResponse envelope; only
     * makeIdPhotoV5 takes the int whiteBg flag.
     */
    Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhotoV5(int sizeId, String image, int whiteBg);
    Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhoto(int sizeId, String image);

    Observable<BaseResponse> commentRecoveryOrder(int recycleOrderId, String content);

    /**
     * regist and loginAuditModel take the same password then mobile pair and yield
     * LoginAuditModelBean.
     */
    Observable<BaseResponse<LoginAuditModelBean>> regist(String password, String mobile);
    Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String password, String mobile);
    /**
     * The int type overload returns AddUserAppNum1Bean rather than AddUserAppNumBean, so the two
     * are not interchangeable.
     */
    Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String accessToken);
    Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(String accessToken, int type);

    Observable<BaseResponse> useDel();

    Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean();

    Observable<BaseResponse> bindRegistrationID(String deviceId, String registrationId);

    /**
     * Unlike inchPhotoProcess, size and bgColor are ints and the result is PhotoResultBean.
     */
    Observable<BaseResponse<PhotoResultBean>> inchPhotoProcessBgColor(String img, int size, int bgColor);
    Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount();  // 查询用户未读消息总数
    Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String deviceId);  //查询用户消息
    Observable<BaseResponse> editUserAllUnreadFeedback();  //修改用户所有未读消息为已读
    Observable<BaseResponse> feedBackAdd(String content, String contact);  //提交用户反馈
    Observable<BaseResponse<TextConfigBean>> textConfigList(String code);//查询文字配置列表
}
