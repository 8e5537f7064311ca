/*
 * Exposes the app's remote requests through one shared object that implements HttpHelper by
 * passing each call, with its arguments unchanged, to an inner HttpHelper. getInstance builds that
 * inner helper once, as an HttpHelperImpl over the API object from
 * HttpManager.getInstance().provideApi(), and every later caller gets the same DataManager. No
 * override adds scheduling, error handling, retries or caching: each returns exactly the
 * Observable the inner helper gives back, so threading, subscription and error policy belong to
 * the callers and the implementation. The return types use several different response wrappers,
 * and callers must unwrap whichever one their method declares.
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

/**
 * Singleton facade that delegates every request to the underlying {@link HttpHelper}.
 */
public class DataManager implements HttpHelper {
   /**
    * The one delegate for every interface method; it is set only in the private constructor and
    * never reassigned here, so all calls on the shared instance reach the same helper.
    */
   private HttpHelper mHttpHelper;

    /**
     * Holds the single shared DataManager; it stays null until the first getInstance call and is
     * never cleared afterwards.
     */
    private static DataManager instance;

    /**
     * Private so that instances come only from getInstance, which keeps one delegate per process
     * for every caller.
     */
    private DataManager(HttpHelper httpHelper) {
        this.mHttpHelper = httpHelper;
    }

    /**
     * Lazily creates the shared instance on first use, so HttpManager and its API object are not
     * touched until some code first asks for a DataManager.
     */
    public static DataManager getInstance() {
        // The null check, the creation and the read of instance all run while this thread holds
        // the DataManager class monitor. Two threads calling at once therefore cannot both see
        // null and build two instances. The inner block takes the same monitor again, which Java's
        // reentrant locks allow without blocking.
        synchronized (DataManager.class) {
            synchronized (DataManager.class) {
                // Only the first caller finds null and builds the instance; for example, a second
                // call returns the object from the first call without calling httpHelperProvider
                // again.
                if (instance == null) {
                    instance = new DataManager(httpHelperProvider());
                }
            }
            // The read happens inside the lock, so the caller sees the fully built instance that
            // the constructor wrote to mHttpHelper.
            return instance;
        }
    }

    /**
     * Chooses the concrete helper in one place: a new HttpHelperImpl wrapped around the API from
     * HttpManager's shared instance. It runs once, from the first getInstance call.
     */
    private static HttpHelper httpHelperProvider() {
        return new HttpHelperImpl(HttpManager.getInstance().provideApi());
    }

    /**
     * Like every override below, this returns the inner helper's Observable as is; DataManager
     * neither subscribes to it nor changes its result.
     */
    @Override
    public Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String channelId) {
        return mHttpHelper.addUserAppNum(channelId);
    }

    /**
     * A separate endpoint from addUserAppNum with its own result type, AddUserAppNum1Bean;
     * useAppId is passed on as a plain int with no range check here.
     */
    @Override
    public Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(String channelId, int useAppId) {
        return mHttpHelper.addUserAppNum1(channelId, useAppId);
    }

    /**
     * Uses the BaiduBaseResponse wrapper instead of BaseResponse, so callers unwrap a different
     * envelope from the one used by the account and order calls.
     */
    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> bigger(String image) {
        return mHttpHelper.bigger(image);
    }

    /**
     * The raw BaseResponse has no type argument, so the payload is untyped; callers of this and
     * the other raw-typed methods can rely only on the envelope's own fields.
     */
    @Override
    public Observable<BaseResponse> bindMobile(String mobile, String mobileCode, String mobileData, String loginName) {
        return mHttpHelper.bindMobile(mobile, mobileCode, mobileData, loginName);
    }

    @Override
    public Observable<BaseResponse> bindRegistrationID(String registrationId, String deviceType) {
        return mHttpHelper.bindRegistrationID(registrationId, deviceType);
    }

    @Override
    public Observable<BaseResponse<BussinessConfigBean>> businessConfigList(String businessFlag) {
        return mHttpHelper.businessConfigList(businessFlag);
    }

    /**
     * This method and the three that follow it all yield CallbackGetOrderDetailBean from an
     * orderCode, but each goes to its own helper method. Switching which one a caller uses changes
     * the request made, even though the result type stays the same.
     */
    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderCode) {
        return mHttpHelper.callbackGetOrderDetail(orderCode);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail1(String orderCode) {
        return mHttpHelper.callbackGetOrderDetail1(orderCode);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailIdPhoto(String orderCode) {
        return mHttpHelper.callbackgetOrderDetailIdPhoto(orderCode);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailRecovery(String orderCode) {
        return mHttpHelper.callbackgetOrderDetailRecovery(orderCode);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> cartoon(String image, String type) {
        return mHttpHelper.cartoon(image, type);
    }

    @Override
    public Observable<BaseResponse<CheckStandardBean>> checkStandard(String orderCode) {
        return mHttpHelper.checkStandard(orderCode);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> color_enhance(String image) {
        return mHttpHelper.color_enhance(image);
    }

    @Override
    public Observable<BaseResponse> commentRecoveryOrder(int orderNo, String text) {
        return mHttpHelper.commentRecoveryOrder(orderNo, text);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> contrast_enhance(String image) {
        return mHttpHelper.contrast_enhance(image);
    }

    /**
     * The first of three createProcessPicturesTask overloads. This one takes (base64, type), while
     * the three-argument form takes (type, base64, id). Both lead with two Strings, so swapping
     * the image and the type between call sites still compiles.
     */
    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String base64, String type) {
        return mHttpHelper.createProcessPicturesTask(base64, type);
    }

    /**
     * Returns the BaseNwdnResponse envelope, which getTask also uses. Its arguments arrive as
     * (type, image), the reverse of the order in cartoon, portrait and styleTrans.
     */
    @Override
    public Observable<BaseNwdnResponse<NwdnCreateTaskBean>> createTask(String type, String image) {
        return mHttpHelper.createTask(type, image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> dehaze(String image) {
        return mHttpHelper.dehaze(image);
    }

    @Override
    public Observable<BaseResponse> delRecoveryOrder(String orderNo) {
        return mHttpHelper.delRecoveryOrder(orderNo);
    }

    @Override
    public Observable<BaseResponse> deleteOrder(String remark) {
        return mHttpHelper.deleteOrder(remark);
    }

    /**
     * The int code and the two Strings are forwarded in the same order; the only check on
     * arguments is the compiler's type check.
     */
    @Override
    public Observable<BaseResponse> doVerifyCode(int code, String mobile, String mobileVerifyCode) {
        return mHttpHelper.doVerifyCode(code, mobile, mobileVerifyCode);
    }

    @Override
    public Observable<BaseResponse> editUserAllUnreadFeedback() {
        return mHttpHelper.editUserAllUnreadFeedback();
    }

    @Override
    public Observable<BaseResponse> feedBackAdd(String content, String info) {
        return mHttpHelper.feedBackAdd(content, info);
    }

    @Override
    public Observable<BaseResponse<GetAccountBean>> getAccount(String deviceId) {
        return mHttpHelper.getAccount(deviceId);
    }

    /**
     * List-valued results arrive inside BaseResponse, so callers unwrap the envelope before using
     * the list.
     */
    @Override
    public Observable<BaseResponse<List<GetAdBean>>> getAd(String type) {
        return mHttpHelper.getAd(type);
    }

    @Override
    public Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList() {
        return mHttpHelper.getAdConfigList();
    }

    @Override
    public Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate() {
        return mHttpHelper.getAdTypeRate();
    }

    /**
     * Uses the BaiduBaseResponse envelope with a token bean rather than an image result; grantType
     * and clientSecret are passed through without checks.
     */
    @Override
    public Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String grantType, String clientSecret) {
        return mHttpHelper.getBaiduOCRToken(grantType, clientSecret);
    }

    @Override
    public Observable<BaseResponse<List<PhotoColorBean>>> getBgColorMap() {
        return mHttpHelper.getBgColorMap();
    }

    @Override
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig() {
        return mHttpHelper.getBusinessConfig();
    }

    @Override
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig1() {
        return mHttpHelper.getBusinessConfig1();
    }

    @Override
    public Observable<BaseResponse<CanBindModeUserBean>> getCanBindMobileUserList(String mobile) {
        return mHttpHelper.getCanBindMobileUserList(mobile);
    }

    @Override
    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return mHttpHelper.getCommentRandomBean();
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> getCommonList() {
        return mHttpHelper.getCommonList();
    }

    @Override
    public Observable<BaseResponse> getConfig(String mobile) {
        return mHttpHelper.getConfig(mobile);
    }

    /**
     * A no-argument overload; the version further down takes (int orderNo, String deviceId) and
     * calls a separate helper overload, so overload resolution at the call site picks the request.
     */
    @Override
    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList() {
        return mHttpHelper.getEngineerList();
    }

    @Override
    public Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String mobile, String type) {
        return mHttpHelper.getHelpListPage(mobile, type);
    }

    @Override
    public Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult() {
        return mHttpHelper.getMarketingResult();
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getNewOSSStsAccount(String dirName) {
        return mHttpHelper.getNewOSSStsAccount(dirName);
    }

    @Override
    public Observable<BaseResponse<IdcOrdeDetailBean>> getOrderCumSpecificationDetail(String idPhotoOrder) {
        return mHttpHelper.getOrderCumSpecificationDetail(idPhotoOrder);
    }

    @Override
    public Observable<BaseResponse<List<IdcOrdeListBean>>> getOrderCumSpecificationList() {
        return mHttpHelper.getOrderCumSpecificationList();
    }

    /**
     * Three Strings are passed by position, so token, mobileVerifyCode and specificationId must be
     * supplied in this exact order; a swap compiles and is forwarded unchanged.
     */
    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(String token, String mobileVerifyCode, String specificationId) {
        return mHttpHelper.getPhotoSizeList(token, mobileVerifyCode, specificationId);
    }

    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeListOfCate(String deviceType) {
        return mHttpHelper.getPhotoSizeListOfCate(deviceType);
    }

    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(String businessFlag) {
        return mHttpHelper.getPhotoSpecificationDetail(businessFlag);
    }

    @Override
    public Observable<BaseResponse<NwdnGetTaskNewBean>> getProcessPicturesResult(String token, String type) {
        return mHttpHelper.getProcessPicturesResult(token, type);
    }

    @Override
    public Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean() {
        return mHttpHelper.getPurchaseHistoryBean();
    }

    @Override
    public Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(int useFlag) {
        return mHttpHelper.getRecoveryOrderDetail(useFlag);
    }

    /**
     * Both ints are forwarded by position as (count, cnt). Swapping them at a call site compiles
     * and is sent unchanged, because nothing here checks ranges or signs.
     */
    @Override
    public Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(int count, int cnt) {
        return mHttpHelper.getRecoveryOrderList(count, cnt);
    }

    @Override
    public Observable<BaseResponse<ScanFilePathBean>> getScanOrClearFilePath() {
        return mHttpHelper.getScanOrClearFilePath();
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String userId) {
        return mHttpHelper.getStsAccount(userId);
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(String os) {
        return mHttpHelper.getStsAccountOfUnlogin(os);
    }

    @Override
    public Observable<BaseNwdnResponse<NwdnGetTaskBean>> getTask(String imgToken) {
        return mHttpHelper.getTask(imgToken);
    }

    /**
     * Returns TxTalkBean directly rather than inside BaseResponse, so no common envelope fields
     * are available on this result.
     */
    @Override
    public Observable<TxTalkBean> getTxTalkList(String access_token, int limit, String mobile) {
        return mHttpHelper.getTxTalkList(access_token, limit, mobile);
    }

    /**
     * The OkHttp RequestBody must be built by the caller; DataManager neither reads nor rebuilds
     * it, so its content type and encoding come entirely from the caller.
     */
    @Override
    public Observable<TxServiceBean> getTxToken(RequestBody params) {
        return mHttpHelper.getTxToken(params);
    }

    @Override
    public Observable<BaseResponse<List<GetUserAccountNum>>> getUserAccountNumList() {
        return mHttpHelper.getUserAccountNumList();
    }

    @Override
    public Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord() {
        return mHttpHelper.getUserOperationRecord();
    }

    @Override
    public Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus() {
        return mHttpHelper.getUserRecoveryPageStatus();
    }

    @Override
    public Observable<BaseResponse<List<UserRefundNumBean>>> getUserRefundNum() {
        return mHttpHelper.getUserRefundNum();
    }

    @Override
    public Observable<BaseResponse> getVerifyCode(int type, String data) {
        return mHttpHelper.getVerifyCode(type, data);
    }

    /**
     * The one-argument goodsList; the two-argument overload near the end adds an account and calls
     * its own helper overload.
     */
    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String type) {
        return mHttpHelper.goodsList(type);
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> goodsPromotionList(String type, String account) {
        return mHttpHelper.goodsPromotionList(type, account);
    }

    @Override
    public Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoProcess(String user_sid, String idcSpecData_sid) {
        return mHttpHelper.inchPhotoProcess(user_sid, idcSpecData_sid);
    }

    /**
     * The int height and widthGap travel with the base64 image. The four-argument
     * createProcessPicturesTask at the end takes the same trailing pair but returns
     * BaiDuAndNwdnBean instead of PhotoResultBean.
     */
    @Override
    public Observable<BaseResponse<PhotoResultBean>> inchPhotoProcessBgColor(String base64, int height, int widthGap) {
        return mHttpHelper.inchPhotoProcessBgColor(base64, height, widthGap);
    }

    @Override
    public Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoResult(String taskId, String status) {
        return mHttpHelper.inchPhotoResult(taskId, status);
    }

    /**
     * The eight-String login. Because every parameter is a String, order is the only guard. For
     * example, countDown is third here but sixth in the eleven-argument overload, so moving a call
     * between the two overloads needs each argument re-placed.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String mobile, String demo, String countDown, String os, String registrationId, String startDayDemo, String endDayDemo, String deviceId) {
        return mHttpHelper.login(mobile, demo, countDown, os, registrationId, startDayDemo, endDayDemo, deviceId);
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String mobile, String mobileVerifyCode) {
        return mHttpHelper.loginAuditModel(mobile, mobileVerifyCode);
    }

    /**
     * Twelve Strings are forwarded in order, with width and height as Strings; nothing here
     * converts or checks any of them.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login_one(String mobile, String demo, String countDown, String os, String registrationId, String startDayDemo, String endDayDemo, String deviceId, String width, String height, String specificationId, String idcSpecDataList) {
        return mHttpHelper.login_one(mobile, demo, countDown, os, registrationId, startDayDemo, endDayDemo, deviceId, width, height, specificationId, idcSpecDataList);
    }

    @Override
    public Observable<BaseResponse> logout() {
        return mHttpHelper.logout();
    }

    /**
     * Uses the IdPhotoBaseResponse envelope, which makeIdPhotoV5 shares; the V5 form adds an int
     * length after the mobile.
     */
    @Override
    public Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhoto(int code, String account) {
        return mHttpHelper.makeIdPhoto(code, account);
    }

    @Override
    public Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhotoV5(int code, String mobile, int length) {
        return mHttpHelper.makeIdPhotoV5(code, mobile, length);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(String type, String mobileCode) {
        return mHttpHelper.makeOrderOfCoder(type, mobileCode);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(String deviceId, String type, String chargingMode, String standardData) {
        return mHttpHelper.makeOrderOfIdPhoto(deviceId, type, chargingMode, standardData);
    }

    /**
     * Eleven String arguments, with longitude and latitude passed as text; the order in which they
     * are forwarded is the only thing tying each value to its meaning.
     */
    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(String useFlag, String numId, String typeId, String deviceType, String mobile, String addressGId, String address, String longitude, String latitude, String remark, String expectRecoveryTime) {
        return mHttpHelper.makeOrderOfRecovery(useFlag, numId, typeId, deviceType, mobile, addressGId, address, longitude, latitude, remark, expectRecoveryTime);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String specificationName, String promotionId) {
        return mHttpHelper.makeOrderOfVip(specificationName, promotionId);
    }

    @Override
    public Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String image, String v) {
        return mHttpHelper.ocrGeneralBasic(image, v);
    }

    /**
     * The payload is a bare List<String> inside BaseResponse, so callers get no typed bean for
     * these results.
     */
    @Override
    public Observable<BaseResponse<List<String>>> orderCoder(String deviceId, String specificationId, String auditResult, String registrationId) {
        return mHttpHelper.orderCoder(deviceId, specificationId, auditResult, registrationId);
    }

    @Override
    public Observable<BaseResponse> orderEffective(String mobile, String specificationId, String chargeClassData, String startTime) {
        return mHttpHelper.orderEffective(mobile, specificationId, chargeClassData, startTime);
    }

    @Override
    public Observable<BaseResponse> pcCheckUseable(String businessFlag) {
        return mHttpHelper.pcCheckUseable(businessFlag);
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> pcCommonList() {
        return mHttpHelper.pcCommonList();
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(String orderId) {
        return mHttpHelper.pcGetOrderDetail(orderId);
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> pcGoodsList(String orderCode) {
        return mHttpHelper.pcGoodsList(orderCode);
    }

    /**
     * Yields the same LoginBean type as the login overloads, but through a separate helper method
     * that takes only a code and a mobile.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> pcLogin(String code, String mobile) {
        return mHttpHelper.pcLogin(code, mobile);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(String industryId, String specificationId) {
        return mHttpHelper.pcMakeOrder(industryId, specificationId);
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> pcUserDetail() {
        return mHttpHelper.pcUserDetail();
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> picAddColor(String image) {
        return mHttpHelper.picAddColor(image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> picScan(String image) {
        return mHttpHelper.picScan(image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> portrait(String image, String type) {
        return mHttpHelper.portrait(image, type);
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> regist(String mobile, String mobileVerifyCode) {
        return mHttpHelper.regist(mobile, mobileVerifyCode);
    }

    @Override
    public Observable<BaseResponse<SoftUpdateBean>> softUpdate() {
        return mHttpHelper.softUpdate();
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> stretchRestore(String image) {
        return mHttpHelper.stretchRestore(image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> styleTrans(String image, String type) {
        return mHttpHelper.styleTrans(image, type);
    }

    @Override
    public Observable<BaseResponse<TextConfigBean>> textConfigList(String type) {
        return mHttpHelper.textConfigList(type);
    }

    /**
     * A raw BaseResponse again: success or failure can only be read from the envelope, because no
     * payload type is declared.
     */
    @Override
    public Observable<BaseResponse> useDel() {
        return mHttpHelper.useDel();
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return mHttpHelper.userDetail();
    }

    @Override
    public Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String page) {
        return mHttpHelper.userFeedbackList(page);
    }

    @Override
    public Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount() {
        return mHttpHelper.userUnreadFeedbackCount();
    }

    /**
     * The three-argument overload: type comes first and base64 second, which is the reverse of the
     * two-argument form. The added int id then picks this overload at compile time.
     */
    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String type, String base64, int id) {
        return mHttpHelper.createProcessPicturesTask(type, base64, id);
    }

    /**
     * Passes orderNo as an int and deviceId as a String to the helper's two-argument
     * getEngineerList; the no-argument version above is separate.
     */
    @Override
    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList(int orderNo, String deviceId) {
        return mHttpHelper.getEngineerList(orderNo, deviceId);
    }

    /**
     * Adds an account to the one-argument goodsList and keeps the GoodListBean result type, so
     * callers can switch overloads without changing how they handle the result.
     */
    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String type, String account) {
        return mHttpHelper.goodsList(type, account);
    }

    /**
     * The eleven-argument login overload: for example, deviceId is last in both overloads, but
     * startDayDemo moves from sixth to seventh and specificationId sits between it and endDayDemo.
     * All eleven are forwarded by position without any mapping.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String ali_redeem_account, String demo, String push_id, String os, String loginName, String countDown, String startDayDemo, String specificationId, String endDayDemo, String code, String deviceId) {
        return mHttpHelper.login(ali_redeem_account, demo, push_id, os, loginName, countDown, startDayDemo, specificationId, endDayDemo, code, deviceId);
    }

    /**
     * The four-argument overload with (base64, type, height, widthGap), forwarded in that order;
     * its int pair selects this overload over the two- and three-argument forms.
     */
    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String base64, String type, int height, int widthGap) {
        return mHttpHelper.createProcessPicturesTask(base64, type, height, widthGap);
    }
}
