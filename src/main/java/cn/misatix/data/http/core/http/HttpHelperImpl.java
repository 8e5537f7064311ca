/*
 * Turns every HttpHelper call into exactly one Apis call and returns that Observable as is, with
 * no threading, mapping or error handling added here. Calls to the app's server go through
 * code(...): getCommonParams builds a fresh ordered map, the call's name/value pairs are added to
 * it, and getEncryptAESStr turns the map into the single string that is sent. Calls to other hosts
 * skip that path and read their credential from SPCommonUtil when the request is built, so a newly
 * saved value is used by the next request and an unsaved one goes out as an empty string. The Apis
 * reference is the only instance state.
 */
package cn.misatix.data.http.core.http;

import android.util.Base64;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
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
import cn.misatix.data.http.core.http.api.Apis;
import cn.misatix.data.http.core.utils.HttpDataChannelUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds each request of {@link HttpHelper} over {@link Apis}. Calls to the app's server send one
 * form field, code: the common parameters (getCommonParams) plus the call's own ones, as the text
 * getEncryptAESStr makes of them. The image services take their own fields: Baidu an
 * access_token from the server config, the ID-photo host its key, NWDN a token and an md5 header.
 */
public class HttpHelperImpl implements HttpHelper {

    /**
     * The only instance state. Every method forwards to it, so a change to an Apis signature must
     * be matched here.
     */
    private final Apis mApis;

    public HttpHelperImpl(Apis apis) {
        this.mApis = apis;
    }

    /**
     * package_name, platform, channel, version and equipment_id; token and uid too when logged in.
     */
    public static Map<String, String> getCommonParams() {
        // LinkedHashMap keeps insertion order, so the JSON lists the common keys first and then
        // each call's keys. A per-call key with the same name replaces the value but keeps its
        // first position; that is why goodsList sends its channel as goods_channel rather than
        // channel.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("package_name", HttpCoreBaseLibInitializer.getInstance().getPackageName());
        params.put("platform", "android");
        params.put("channel", HttpDataChannelUtil.getChannel(HttpCoreBaseLibInitializer.getInstance()));
        params.put("version", AppUtils.getAppVersionName());
        params.put("equipment_id", SimplifyUtil.getAndroidID());
        // When checkLogin is false, token and uid are left out altogether rather than sent empty,
        // so the server sees those keys only for a logged-in user.
        if (SimplifyUtil.checkLogin()) {
            params.put("token", SimplifyUtil.getToken());
            params.put("uid", SimplifyUtil.getUserId());
        }
        return params;
    }

    /**
     * The value of the code field. The AES key of the real server is not in the tree, so the
     * parameters go as JSON text, which the server stand-in reads.
     */
    public static String getEncryptAESStr(Map<String, String> params) {
        // Gson writes a Map<String, String> as one flat JSON object, with keys in the map's
        // insertion order, for example {"package_name":…,"platform":"android",…}. A new Gson is
        // made on every call.
        return new Gson().toJson(params);
    }

    /**
     * Base64 (no line breaks) of the file's bytes, as the image services take it; null when the
     * file can't be read.
     */
    public static String fileToBase64(File file) {
        // Any exception from reading or encoding is caught and turned into null, so callers must
        // check for null before sending the result.
        try {
            return Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The code field: the common parameters plus the given name/value pairs.
     */
    private static String code(Object... nameValues) {
        // A new map is built for each request, so pairs added below never carry over into another
        // request.
        Map<String, String> params = getCommonParams();
        // Walks the arguments as name/value pairs. The test i + 1 < length drops an odd trailing
        // name: code("type", 3, "mobile", "x") puts type at i = 0 and mobile at i = 2 and stops at
        // i = 4, while code("a", 1, "b") sends only a. code() with no arguments sends just the
        // common parameters.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // String.valueOf turns an int 3 into "3". A null value becomes "", so its key is still
            // sent; a null name would become the text "null".
            params.put(String.valueOf(nameValues[i]), nameValues[i + 1] == null ? "" : String.valueOf(nameValues[i + 1]));
        }
        return getEncryptAESStr(params);
    }

    private static String baiduPicToken() {
        // Returns "" when nothing is stored. The cast assumes a String was saved under this key.
        return (String) SPCommonUtil.get(SPCommonUtil.BAIDU_PIC_TOKEN, "");
    }

    /**
     * NWDN calls carry the account from the server config as token and the body's md5.
     */
    private Observable<BaseNwdnResponse<NwdnCreateTaskBean>> nwdnCreate(String json) {
        // The md5 header is worked out from the same json string that becomes the body, so header
        // and body always agree. If either were built separately, even a change in key order would
        // change the hash. The account is "" when none is stored.
        return mApis.createTask(Apis.NWDN_CREATE, (String) SPCommonUtil.get(SPCommonUtil.NWDN_ACCOUNT, ""),
                EncryptUtils.encryptMD5ToString(json), RequestBody.create(MediaType.parse("application/json"), json));
    }

    @Override
    public Observable<BaseResponse<GetAdTypeRateBean>> getAdTypeRate() {
        return mApis.getAdTypeRate(code());
    }

    @Override
    public Observable<BaseResponse> getVerifyCode(int type, String mobile) {
        // The int type goes as text through code(), for example 1 becomes "1".
        return mApis.getVerifyCode(code("type", type, "mobile", mobile));
    }

    @Override
    public Observable<BaseResponse> doVerifyCode(int type, String mobile, String code) {
        // The String parameter named code does not hide the method code(...), because Java looks
        // up method names apart from variables. The SMS code is sent under the name verify_code.
        return mApis.doVerifyCode(code("type", type, "mobile", mobile, "verify_code", code));
    }

    /**
     * Positions as the callers fill them: login_type, then the third-party profile (nickname, sex,
     * avatar, province, city, openid, unionid), then mobile and SMS code for type 3.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String loginType, String nickname, String sex, String avatorUrl, String provinceName, String cityName, String openid, String unionid, String mobile, String verifyCode, String source) {
        // All eleven keys are always sent. Arguments a login type does not use, for example mobile
        // in a third-party login, arrive as "" when they are null.
        return mApis.login(code("login_type", loginType, "nickname", nickname, "sex", sex, "avator_url", avatorUrl,
                "province_name", provinceName, "city_name", cityName, "openid", openid, "unionid", unionid,
                "mobile", mobile, "verify_code", verifyCode, "source", source));
    }

    /**
     * One-key phone login: the same slots as login, with the one-key token tenth.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login_one(String loginType, String nickname, String sex, String avatorUrl, String provinceName, String cityName, String openid, String unionid, String mobile, String loginToken, String verifyType, String source) {
        // Same login endpoint as the SMS form. login_token and verify_type replace verify_code,
        // and the other slots are sent as in login.
        return mApis.login(code("login_type", loginType, "nickname", nickname, "sex", sex, "avator_url", avatorUrl,
                "province_name", provinceName, "city_name", cityName, "openid", openid, "unionid", unionid,
                "mobile", mobile, "login_token", loginToken, "verify_type", verifyType, "source", source));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login(String loginType, String nickname, String sex, String avatorUrl, String provinceName, String cityName, String openid, String unionid) {
        // Shorter form: mobile, verify_code and source are left out of the request altogether,
        // rather than sent empty as in the full form.
        return mApis.login(code("login_type", loginType, "nickname", nickname, "sex", sex, "avator_url", avatorUrl,
                "province_name", provinceName, "city_name", cityName, "openid", openid, "unionid", unionid));
    }

    @Override
    public Observable<BaseResponse<LoginBean>> pcLogin(String token, String userId) {
        // The caller's token goes under login_token and the id under user_id, next to any token
        // and uid the common parameters add for a logged-in user.
        return mApis.pcLogin(code("login_token", token, "user_id", userId));
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> userDetail() {
        return mApis.userDetail(code());
    }

    @Override
    public Observable<BaseResponse<UserDetailBean>> pcUserDetail() {
        return mApis.pcUserDetail(code());
    }

    @Override
    public Observable<BaseResponse> logout() {
        // Sends only the common parameters, so the server can tell whose session ends only if
        // checkLogin still reports a login when this request is built.
        return mApis.logout(code());
    }

    /**
     * The account picked from getCanBindMobileUserList, its bind_key, then mobile and SMS code.
     */
    @Override
    public Observable<BaseResponse> bindMobile(String userId, String bindKey, String mobile, String verifyCode) {
        return mApis.bindMobile(code("user_id", userId, "bind_key", bindKey, "mobile", mobile, "verify_code", verifyCode));
    }

    @Override
    public Observable<BaseResponse<List<String>>> orderCoder(String targetUrl, String clientId, String watermark, String synthesisType) {
        return mApis.orderCoder(code("target_url", targetUrl, "client_id", clientId, "watermark", watermark, "synthesis_type", synthesisType));
    }

    @Override
    public Observable<TxTalkBean> getTxTalkList(String token, int limit, String userid) {
        // Tencent call: the arguments go straight to Apis, with no code field and no common
        // parameters.
        return mApis.getTxTalkList(token, limit, userid);
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount(String type) {
        return mApis.getStsAccount(code("type", type));
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccountOfUnlogin(String type) {
        // Same type field as getStsAccount. When logged out, the common parameters simply carry no
        // token or uid.
        return mApis.getStsAccountOfUnlogin(code("type", type));
    }

    @Override
    public Observable<BaseResponse<GetStsAccountBean>> getNewOSSStsAccount(String fnType) {
        return mApis.getNewOSSStsAccount(code("fn_type", fnType));
    }

    @Override
    public Observable<BaseResponse<List<PurchaseHistoryBean>>> getPurchaseHistoryBean() {
        return mApis.getPurchaseHistoryBean(code());
    }

    @Override
    public Observable<BaseResponse<List<IdcOrdeListBean>>> getOrderCumSpecificationList() {
        return mApis.getOrderCumSpecificationList(code());
    }

    @Override
    public Observable<BaseResponse<IdcOrdeDetailBean>> getOrderCumSpecificationDetail(String orderId) {
        return mApis.getOrderCumSpecificationDetail(code("order_id", orderId));
    }

    @Override
    public Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoProcess(String codeId, String remoteImageUrl) {
        // codeId and remoteImageUrl are separate Apis arguments next to code(), so they are not
        // inside the code JSON, which carries only the common parameters.
        return mApis.inchPhotoProcess(codeId, remoteImageUrl, code());
    }

    @Override
    public Observable<BaseResponse<IdPhotoV2Bean>> inchPhotoResult(String picId, String isPhotoprint) {
        // picId and isPhotoprint likewise travel outside the code field.
        return mApis.inchPhotoResult(picId, isPhotoprint, code());
    }

    @Override
    public Observable<BaseResponse<SoftUpdateBean>> softUpdate() {
        return mApis.softUpdate(code());
    }

    @Override
    public Observable<BaseResponse<BussinessConfigBean>> businessConfigList(String type) {
        return mApis.businessConfigList(code("type", type));
    }

    @Override
    public Observable<BaseResponse<List<GetAdBean>>> getAd(String type) {
        return mApis.getAd(code("type", type));
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> pcCommonList() {
        return mApis.pcCommonList(code());
    }

    @Override
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig1() {
        return mApis.getBusinessConfig1(code());
    }

    @Override
    public Observable<BaseResponse<CommonListBean>> getBusinessConfig() {
        return mApis.getBusinessConfig(code());
    }

    @Override
    public Observable<TxServiceBean> getTxToken(RequestBody requestBody) {
        // The caller builds the body, and it is passed on untouched: no common parameters are
        // added.
        return mApis.getTxToken(requestBody);
    }

    @Override
    public Observable<BaseResponse<RecoveryOrderBean>> getRecoveryOrderDetail(int recycleOrderId) {
        // The int order id is sent under the key id as text, for example 12 becomes "12".
        return mApis.getRecoveryOrderDetail(code("id", recycleOrderId));
    }

    @Override
    public Observable<BaseResponse<List<RecoveryOrderBean>>> getRecoveryOrderList(int status, int currentPage) {
        // Both ints become text, with currentPage sent as page.
        return mApis.getRecoveryOrderList(code("status", status, "page", currentPage));
    }

    @Override
    public Observable<BaseResponse<List<HelpListPageBean>>> getHelpListPage(String category, String type) {
        return mApis.getHelpListPage(code("category", category, "type", type));
    }

    /**
     * NWDN task: the style (enhance, scratch, ...) and the uploaded image's address.
     */
    @Override
    public Observable<BaseNwdnResponse<NwdnCreateTaskBean>> createTask(String type, String imageUrl) {
        // The NWDN body holds only type and image_url. It has no common parameters because it goes
        // to the NWDN host, not the app's server.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("image_url", imageUrl);
        // Goes through nwdnCreate so the md5 header is computed from this exact JSON.
        return nwdnCreate(new Gson().toJson(body));
    }

    @Override
    public Observable<BaseNwdnResponse<NwdnGetTaskBean>> getTask(String taskId) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("taskid", taskId);
        String json = new Gson().toJson(body);
        // Repeats nwdnCreate's header-and-body scheme for the task poll. The body key is taskid,
        // written without an underscore; the md5 again comes from the string that is sent.
        return mApis.getTask(Apis.NWDN_GETTASK, (String) SPCommonUtil.get(SPCommonUtil.NWDN_ACCOUNT, ""),
                EncryptUtils.encryptMD5ToString(json), RequestBody.create(MediaType.parse("application/json"), json));
    }

    /**
     * Picture task on the image-handling host: fn_type and the uploaded image's address, then
     * age and is_ad_free where given.
     */
    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String fnType, String imgUrl) {
        // This two-argument form puts fn_type and img_url inside the code field. The overloads
        // below pass them as separate Apis arguments instead, with code() holding only the common
        // parameters, so the server receives them in different places.
        return mApis.createProcessPicturesTask(Apis.PIC_HANDLE_CREATE, code("fn_type", fnType, "img_url", imgUrl));
    }

    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String fnType, String imgUrl, int age) {
        // fnType, imgUrl and age go to Apis as separate arguments.
        return mApis.createProcessPicturesTask(Apis.PIC_HANDLE_CREATE, code(), fnType, imgUrl, age);
    }

    @Override
    public Observable<BaseResponse<BaiDuAndNwdnBean>> createProcessPicturesTask(String fnType, String imgUrl, int age, int isAdFree) {
        // As the overload above, with isAdFree passed as a separate argument as well.
        return mApis.createProcessPicturesTask(Apis.PIC_HANDLE_CREATE, code(), fnType, imgUrl, age, isAdFree);
    }

    @Override
    public Observable<BaseResponse<NwdnGetTaskNewBean>> getProcessPicturesResult(String taskId, String fnType) {
        // Polls a task made by createProcessPicturesTask. The id goes as taskid, and fnType should
        // be the one the task was created with.
        return mApis.getProcessPicturesResult(code("taskid", taskId, "fn_type", fnType));
    }

    @Override
    public Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdConfigList() {
        return mApis.getAdConfigList(code());
    }

    @Override
    public Observable<BaseResponse<List<UserRefundNumBean>>> getUserRefundNum() {
        return mApis.getUserRefundNum(code());
    }

    @Override
    public Observable<BaseResponse<List<UserOperationRecordBean>>> getUserOperationRecord() {
        return mApis.getUserOperationRecord(code());
    }

    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeList(String keyword, String page, String pageSize) {
        // The paging values are strings and go as given; a null keyword is sent as "".
        return mApis.getPhotoSizeList(code("keyword", keyword, "page", page, "page_size", pageSize));
    }

    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSpecificationDetail(String id) {
        return mApis.getPhotoSpecificationDetail(code("id", id));
    }

    /**
     * type is the function asked for (e.g. 124 for ID photos).
     */
    @Override
    public Observable<BaseResponse<CheckStandardBean>> checkStandard(String type) {
        return mApis.checkStandard(code("type", type));
    }

    @Override
    public Observable<BaseResponse<List<PhotoSizeBean>>> getPhotoSizeListOfCate(String categoryId) {
        return mApis.getPhotoSizeListOfCate(code("category_id", categoryId));
    }

    @Override
    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList() {
        return mApis.getEngineerList(code());
    }

    @Override
    public Observable<BaseResponse> deleteOrder(String orderId) {
        return mApis.deleteOrder(code("order_id", orderId));
    }

    @Override
    public Observable<BaseResponse<List<CommonListBean>>> getCommonList() {
        return mApis.getCommonList(code());
    }

    @Override
    public Observable<BaseResponse<List<EngineerBean>>> getEngineerList(int level, String businessScene) {
        // level and businessScene are Apis arguments of their own, outside the code field.
        return mApis.getEngineerList(level, businessScene, code());
    }

    @Override
    public Observable<BaseResponse<GetMarketingResultBean>> getMarketingResult() {
        return mApis.getMarketingResult(code());
    }

    @Override
    public Observable<BaseResponse<GetAccountBean>> getAccount(String account) {
        return mApis.getAccount(code("account", account));
    }

    /**
     * configKey names the config asked for (e.g. customer_service).
     */
    @Override
    public Observable<BaseResponse> getConfig(String configKey) {
        return mApis.getConfig(code("config_key", configKey));
    }

    @Override
    public Observable<BaseResponse<List<PhotoColorBean>>> getBgColorMap() {
        return mApis.getBgColorMap(code());
    }

    @Override
    public Observable<BaseResponse> orderEffective(String photoOrderId, String selectBgColor, String orderType, String bgType) {
        // The four order values go as separate Apis arguments next to code(); none of them is
        // inside the code JSON.
        return mApis.orderEffective(code(), photoOrderId, selectBgColor, orderType, bgType);
    }

    @Override
    public Observable<BaseResponse<List<GetUserAccountNum>>> getUserAccountNumList() {
        return mApis.getUserAccountNumList(code());
    }

    @Override
    public Observable<BaseResponse<CanBindModeUserBean>> getCanBindMobileUserList(String mobile) {
        // Asks which accounts the mobile can be bound to; bindMobile takes the user id and
        // bind_key chosen from the answer.
        return mApis.getCanBindMobileUserList(code("mobile", mobile));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfVip(String goodsId, String payType) {
        return mApis.makeOrderOfVip(code("goods_id", goodsId, "pay_type", payType));
    }

    @Override
    public Observable<BaseResponse<ScanFilePathBean>> getScanOrClearFilePath() {
        return mApis.getScanOrClearFilePath(code());
    }

    @Override
    public Observable<BaiduBaseResponse<BaiduOCRTokenBean>> getBaiduOCRToken(String clientId, String clientSecret) {
        // Sends the fixed grant type "client_credentials" with the caller's id and secret, and no
        // common parameters. Nothing is stored here: ocrGeneralBasic reads its token from
        // SPCommonUtil.BAIDU_OCR_TOKEN, so the token has to be saved there before any OCR call.
        return mApis.getBaiduOCRToken("client_credentials", clientId, clientSecret);
    }

    @Override
    public Observable<BaiduBaseResponse<GeneralScanBean>> ocrGeneralBasic(String image, String languageType) {
        // OCR reads BAIDU_OCR_TOKEN, a different key from the BAIDU_PIC_TOKEN that the picture
        // calls below use, so each needs its own token.
        return mApis.ocrGeneralBasic((String) SPCommonUtil.get(SPCommonUtil.BAIDU_OCR_TOKEN, ""), image, languageType);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> cartoon(String image, String type) {
        // The token is read on each call, so a newly stored BAIDU_PIC_TOKEN takes effect on the
        // next request. image is forwarded as given, and type picks the variant.
        return mApis.cartoon(baiduPicToken(), image, type);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> bigger(String image) {
        return mApis.bigger(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> color_enhance(String image) {
        return mApis.color_enhance(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> contrast_enhance(String image) {
        return mApis.contrast_enhance(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> dehaze(String image) {
        return mApis.dehaze(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> portrait(String image, String type) {
        // The Baidu calls from here to picScan share one pattern: the stored picture token, the
        // image and any option, with no common parameters.
        return mApis.portrait(baiduPicToken(), image, type);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> stretchRestore(String image) {
        return mApis.stretchRestore(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> styleTrans(String image, String option) {
        return mApis.styleTrans(baiduPicToken(), image, option);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> picAddColor(String image) {
        return mApis.picAddColor(baiduPicToken(), image);
    }

    @Override
    public Observable<BaiduBaseResponse<BaiDuPicBean>> picScan(String image) {
        return mApis.picScan(baiduPicToken(), image);
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfIdPhoto(String goodsId, String payType, String source, String bgType) {
        // The four order values go inside the code field, bg_type last.
        return mApis.makeOrderOfIdPhoto(code("goods_id", goodsId, "pay_type", payType, "source", source, "bg_type", bgType));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfCoder(String orderId, String day) {
        return mApis.makeOrderOfCoder(code("order_id", orderId, "day", day));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> makeOrderOfRecovery(String orderId, String name, String address, String recoveyType, String contact, String contact_number, String img_list, String recoveyType1, String freeAddress, String address_detail, String parent_category) {
        // The server receives the key names exactly as written here, including recovey_type and
        // recovey_type1. Renaming one changes the request, and a null argument is still sent, as
        // "".
        return mApis.makeOrderOfRecovery(code("order_id", orderId, "name", name, "address", address, "recovey_type", recoveyType,
                "contact", contact, "contact_number", contact_number, "img_list", img_list, "recovey_type1", recoveyType1,
                "free_address", freeAddress, "address_detail", address_detail, "parent_category", parent_category));
    }

    @Override
    public Observable<BaseResponse> delRecoveryOrder(String orderId) {
        return mApis.delRecoveryOrder(code("order_id", orderId));
    }

    @Override
    public Observable<BaseResponse> pcCheckUseable(String accessToken) {
        return mApis.pcCheckUseable(code("access_token", accessToken));
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailIdPhoto(String orderSn) {
        // code() comes first and orderSn second, which is the reverse of the recovery variant
        // below. Both are Strings, so swapping them still compiles but sends the wrong values.
        return mApis.callbackgetOrderDetailIdPhoto(code(), orderSn);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackgetOrderDetailRecovery(String orderSn) {
        // orderSn comes first here, matching this Apis method's order.
        return mApis.callbackgetOrderDetailRecovery(orderSn, code());
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> pcGetOrderDetail(String orderSn) {
        // Same argument order as the recovery variant: orderSn first, then code().
        return mApis.pcGetOrderDetail(orderSn, code());
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> pcGoodsList(String type) {
        return mApis.pcGoodsList(code("type", type));
    }

    @Override
    public Observable<BaseResponse<MakeOrderBean>> pcMakeOrder(String goodsId, String payType) {
        return mApis.pcMakeOrder(code("goods_id", goodsId, "pay_type", payType));
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail(String orderSn) {
        // code() first and orderSn second, as callbackgetOrderDetailIdPhoto does.
        return mApis.callbackGetOrderDetail(code(), orderSn);
    }

    @Override
    public Observable<BaseResponse<CallbackGetOrderDetailBean>> callbackGetOrderDetail1(String orderSn) {
        return mApis.callbackGetOrderDetail1(code(), orderSn);
    }

    /**
     * type picks the goods list (1 VIP, 2 and 3 ID photo).
     */
    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String type) {
        return mApis.goodsList(code("type", type));
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> goodsPromotionList(String type, String channel) {
        // The caller's channel goes as goods_channel so it does not overwrite the common channel
        // key. If it were named channel, the value from HttpDataChannelUtil would be replaced.
        return mApis.goodsPromotionList(code("type", type, "goods_channel", channel));
    }

    @Override
    public Observable<BaseResponse<GoodListBean>> goodsList(String type, String channel) {
        // Same goods_channel naming as goodsPromotionList, for the same reason.
        return mApis.goodsList(code("type", type, "goods_channel", channel));
    }

    @Override
    public Observable<BaseResponse<RecoverStatusBean>> getUserRecoveryPageStatus() {
        return mApis.getUserRecoveryPageStatus(code());
    }

    @Override
    public Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhotoV5(int sizeId, String image, int beauty) {
        // The ID-photo host key is read from SPCommonUtil on every call and is "" until stored.
        // beauty is forwarded as given.
        return mApis.makeIdPhotoV5((String) SPCommonUtil.get(SPCommonUtil.ID_PHOTO_KEY, ""), sizeId, image, beauty);
    }

    @Override
    public Observable<IdPhotoBaseResponse<IdPhotoV5Bean>> makeIdPhoto(int sizeId, String image) {
        // Same response type as makeIdPhotoV5, but the last argument is always 0 here.
        return mApis.makeIdPhoto((String) SPCommonUtil.get(SPCommonUtil.ID_PHOTO_KEY, ""), sizeId, image, 0);
    }

    @Override
    public Observable<BaseResponse> commentRecoveryOrder(int recycleOrderId, String content) {
        // The int id becomes text and content is sent next to it, for example id 7 becomes "7".
        return mApis.commentRecoveryOrder(code("id", recycleOrderId, "content", content));
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> regist(String account, String password) {
        // Sends account and password inside the code field to Apis.register.
        return mApis.register(code("account", account, "password", password));
    }

    @Override
    public Observable<BaseResponse<LoginAuditModelBean>> loginAuditModel(String account, String password) {
        return mApis.loginAuditModel(code("account", account, "password", password));
    }

    /**
     * type is the function used (e.g. 124 for ID photos, 2 for the trial VIP).
     */
    @Override
    public Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(String type) {
        return mApis.addUserAppNum(code("type", type));
    }

    @Override
    public Observable<BaseResponse<AddUserAppNum1Bean>> addUserAppNum1(String type, int num) {
        // num goes as text, for example 5 becomes "5".
        return mApis.addUserAppNum1(code("type", type, "num", num));
    }

    @Override
    public Observable<BaseResponse> useDel() {
        // Sends only the common parameters, so the user is named only by the token and uid they
        // carry.
        return mApis.useDel(code());
    }

    @Override
    public Observable<BaseResponse<GetCommentRandomBean>> getCommentRandomBean() {
        return mApis.getCommentRandomBean(code());
    }

    @Override
    public Observable<BaseResponse> bindRegistrationID(String deviceId, String registrationId) {
        return mApis.bindRegistrationID(code("device_id", deviceId, "registration_id", registrationId));
    }

    @Override
    public Observable<BaseResponse<PhotoResultBean>> inchPhotoProcessBgColor(String img, int size, int bgColor) {
        // size and bgColor are ints and go as text next to img.
        return mApis.inchPhotoProcessBgColor(code("img", img, "size", size, "bg_color", bgColor));
    }

    @Override
    public Observable<BaseResponse<UnReadFeedbackCountBean>> userUnreadFeedbackCount() {
        return mApis.userUnreadFeedbackCount(code());
    }

    @Override
    public Observable<BaseResponse<List<UserFeedbackListBean>>> userFeedbackList(String page) {
        // page is already a String and goes as given; a null page is sent as "".
        return mApis.userFeedbackList(code("page", page));
    }

    @Override
    public Observable<BaseResponse> editUserAllUnreadFeedback() {
        return mApis.editUserAllUnreadFeedback(code());
    }

    @Override
    public Observable<BaseResponse> feedBackAdd(String content, String contact) {
        // A null contact is sent as "", so the contact key is always present.
        return mApis.feedBackAdd(code("content", content, "contact", contact));
    }

    @Override
    public Observable<BaseResponse<TextConfigBean>> textConfigList(String type) {
        // type picks which text set the server returns.
        return mApis.textConfigList(code("type", type));
    }
}
