/*
 * Collects string constants for analytics in three kinds: Um_Event_ names identify events, Um_Key_
 * names label event attributes, and Um_Value_ strings are attribute values written as Chinese
 * display text. Each Um_Event_ and Um_Key_ constant holds exactly its own name as its string.
 * Nothing here builds maps; UmengEvent.generateMap pairs these keys and values, so
 * generateMap(Um_Key_FilterPage, Um_Value_FromPhoto) gives a one-entry map from Um_Key_FilterPage
 * to 照片.
 */
package cn.misatix.data.http.core.config;

public class UmengNewEvent {

    // 通用

    public static final String Um_Key_LoginMode = "Um_Key_LoginMode";
    public static final String Um_Key_Type = "Um_Key_Type";
    /**
     * Um_Key_TypeVideo through Um_Key_TypeAudio are keys in their own right, not values for
     * Um_Key_Type; each string is its constant name, not a media label.
     */
    public static final String Um_Key_TypeVideo = "Um_Key_TypeVideo";
    public static final String Um_Key_TypePhotos = "Um_Key_TypePhotos";
    public static final String Um_Key_TypeFile = "Um_Key_TypeFile";
    public static final String Um_Key_TypeAudio = "Um_Key_TypeAudio";
    public static final String Um_Key_ChatType = "Um_Key_ChatType";
    public static final String Um_Key_VipType = "Um_Key_VipType";
    public static final String Um_Key_FailureReason = "Um_Key_FailureReason";
    public static final String Um_Key_UserID = "Um_Key_UserID";
    public static final String Um_Key_EquipmentInfo = "Um_Key_EquipmentInfo"; // 辅助功能信息
    /**
     * Same text as UmengEvent's Um_Key_LoginMode_orthr, Um_Key_LoginMode_qq and
     * Um_Key_LoginMode_wx, so a login mode given through either class compares equal as a string.
     */
    public static final String Um_Value_Other = "其他";
    public static final String Um_Value_QQ = "QQ";
    public static final String Um_Value_WX = "微信";
    public static final String Um_Key_FilterSelect = "Um_Key_FilterSelect"; // 筛选条件
    public static final String Um_Key_TimeSelect = "Um_Key_TimeSelect"; // 时间筛选
    public static final String Um_Key_SortSelect = "Um_Key_SortSelect"; // 排序筛选
    public static final String Um_Key_SizeSelect = "Um_Key_SizeSelect"; // 大小筛选
    public static final String Um_Key_SourceSelect = "Um_Key_SourceSelect"; // 来源筛选
    public static final String Um_Key_FilterPage = "Um_Key_FilterPage"; //  功能页面
    /**
     * Um_Value_UserCenter sits among these origin values without the From prefix. All ten are
     * display text, so any comparison against them must use the exact Chinese strings.
     */
    public static final String Um_Value_FromHome = "首页tab核心入口";
    public static final String Um_Value_FromTool = "工具tab核心入口";
    public static final String Um_Value_UserCenter = "个人中心";
    public static final String Um_Value_FromPhoto = "照片";
    public static final String Um_Value_FromVideo = "视频";
    public static final String Um_Value_FromDoc = "文档";
    public static final String Um_Value_FromZip = "压缩包";
    public static final String Um_Value_FromAudio = "音频";
    public static final String Um_Value_FromPreviewPage = "预览页";
    public static final String Um_Value_FromScanPage = "扫描页";

    public static final String Um_Key_ClickPosition = "Um_Key_ClickPosition"; //  广告点击入口
    /**
     * A different string from Um_Key_ClickPosition above, so an attribute stored under one is not
     * found under the other.
     */
    public static final String Um_Key_Click = "Um_Key_Click"; //  监听广告点击的key
    public static final String Um_Key_AutoStep = "Um_Key_AutoStep"; //  挂机步骤报告统计
    public static final String Um_Key_FunctionType = "Um_Key_FunctionType"; //  功能类型
    public static final String Um_Key_IsClickSureBtn = "Um_Key_IsClickSureBtn"; //  是否点击了确定按钮的key
    public static final String Um_Key_SureWatchAD = "Um_Key_SureWatchAD"; //  是否点击了观看按钮的key
    public static final String Um_Key_watchShowState = "Um_Key_watchShowState"; //  账号状态
    public static final String Um_Key_SourceEnterBuyPage = "Um_Key_SourceEnterBuyPage"; //  进入购买页面的位置
    public static final String Um_Key_SourceEnterLoginPage = "Um_Key_SourceEnterLoginPage"; //  进入登录页面的位置
    /**
     * Only the key is fixed here. generateMap takes Object values, so a quantity can be passed as
     * a number or as a string, and the map keeps whichever type was given.
     */
    public static final String Um_Key_ExportQuantity = "Um_Key_ExportQuantity"; //  导出数量

    //  1. 首页
    // 1.1 首页数据
    public static final String Um_Event_ClickLogin = "Um_Event_ClickLogin";
    public static final String Um_Event_LoginSucceeded = "Um_Event_LoginSucceeded";
    public static final String Um_Event_LoginFailed = "Um_Event_LoginFailed";
    public static final String Um_Event_ClickVipBtnOfBuyPage = "Um_Event_ClickVipBtnOfBuyPage";
    public static final String Um_Event_EnterLoginPage = "Um_Event_EnterLoginPage";

    //  1.2
    public static final String Um_Event_DeleteSucess_ClickVIP = "Um_Event_DeleteSucess_ClickVIP";//微信删除成功引导框-点击会员
    public static final String Um_Event_ExportSucess_ClickVIP = "Um_Event_ExportSucess_ClickVIP";//微信导出成功引导框-点击会员

    public static final String Um_Event_Delete_ADGuideView = "Um_Event_Delete_ADGuideView";     //激励视频版本微信文件清理成功页
    public static final String Um_Event_Scan_ADGuideView = "Um_Event_Scan_ADGuideView";         //激励视频版本文件扫描成功页
    public static final String Um_Event_OldMode_ADVIPGuideView = "Um_Event_OldMode_ADVIPGuideView";    //老版本付费双引导成功页
    public static final String Um_Event_NewMode_ADVIPGuideView = "Um_Event_NewMode_ADVIPGuideView";    //（广告新版）付费双引导成功页
    public static final String Um_Event_NewMode_ADBuyGuideView = "Um_Event_NewMode_ADBuyGuideView";    //（广告新版）购买引导页
    public static final String Um_Event_OldMode_OnlyVIPGuideView = "Um_Event_OldMode_OnlyVIPGuideView";  //老版本付费单引导成功页

    //1.3 成功页
    public static final String Um_Event_GuideComment_Popup = "Um_Event_GuideComment_Popup"; //好评度触发弹窗

    // 1.4
    public static final String Um_Event_ClickDel = "Um_Event_ClickDel"; //  点击删除按钮
    public static final String Um_Event_DelSucceeded = "Um_Event_DelSucceeded";
    public static final String Um_Event_DelFailed = "Um_Event_DelFailed";

    public static final String Um_Event_VipFailed = "Um_Event_VipFailed";

    // 1.6   首页功能入口统计

    public static final String Um_Event_HomePage_imageRestoration = "Um_Event_HomePage_imageRestoration"; //照片修复（核心入口）

    public static final String Um_Event_HomePage_PicHdFace = "Um_Event_HomePage_PicHdFace"; //  照片高清面部修复（核心入口）
    public static final String Um_Event_HomePage_PicScan = "Um_Event_HomePage_PicScan"; //  照片扫描（核心入口）
    public static final String Um_Event_HomePage_PicRepair = "Um_Event_HomePage_PicRepair"; //  老照片修复（核心入口）
    public static final String Um_Event_HomePage_PicCartoon = "Um_Event_HomePage_PicCartoon"; //  照片卡通化（核心入口）
    public static final String Um_Event_HomePage_PicDehaze = "Um_Event_HomePage_PicDehaze"; //  照片去雾霾（核心入口）
    public static final String Um_Event_HomePage_PicStyleTrans = "Um_Event_HomePage_PicStyleTrans"; //照片风格转换（核心入口）
    public static final String Um_Event_HomePage_PicNightDenoise = "Um_Event_HomePage_PicNightDenoise"; //  夜景照片降噪（核心入口）
    public static final String Um_Event_HomePage_PicEnhanceColor = "Um_Event_HomePage_PicEnhanceColor"; //  照片增强&调色（核心入口）
    public static final String Um_Event_HomePage_PicBeauty = "Um_Event_HomePage_PicBeauty"; //  图片美化（核心入口）
    public static final String Um_Event_HomePage_PicBigger = "Um_Event_HomePage_PicBigger"; //  人脸增大瘦身（核心入口）
    public static final String Um_Event_HomePage_PicStretchRestore = "Um_Event_HomePage_PicStretchRestore"; //  人脸拉伸恢复（核心入口）
    public static final String Um_Event_HomePage_Colorin = "Um_Event_HomePage_Colorin"; //  黑白照片上色（核心入口）
    public static final String Um_Event_HomePage_PicOcr = "Um_Event_HomePage_PicOcr"; //  照片文字识别（核心入口）
    public static final String Um_Event_HomePage_PicPortrait = "Um_Event_HomePage_PicPortrait"; //  人像背景虚化（核心入口）
    public static final String Um_Event_HomePage_PicScratch = "Um_Event_HomePage_PicScratch"; //  图片划痕检测（核心入口）
    public static final String Um_Event_HomePage_PicScenery = "Um_Event_HomePage_PicScenery"; //  自然风景增强（核心入口）
    public static final String Um_Event_HomePage_SwtichFormat = "Um_Event_HomePage_SwtichFormat"; //  图片格式更换（核心入口）
    public static final String Um_Event_HomePage_PictureCompression = "Um_Event_HomePage_PictureCompression"; //  图片压缩（核心入口）
    public static final String Um_Event_HomePage_IDPHOTO = "Um_Event_HomePage_IDPHOTO"; //  证件照（核心入口）
    public static final String Um_Event_HomePage_RestoreFace = "Um_Event_HomePage_RestoreFace"; //  人像修复（核心入口）
    public static final String Um_Event_HomePage_UpdataSize = "Um_Event_HomePage_UpdataSize"; //  图片放大大小（核心入口）

    public static final String Um_Event_HomePage_wxAudio = "Um_Event_HomePage_wxAudio"; //  音频（核心入口）
    public static final String Um_Event_HomePage_zip = "Um_Event_HomePage_zip"; //  压缩包（核心入口）

    // 1.7 激励视频

    public static final String Um_Event_IncentiveADState = "Um_Event_IncentiveADState"; //激励视频广告状态判定
    public static final String Um_Event_Find_IncentiveADGuide = "Um_Event_Find_IncentiveADGuide"; // 激励广告告弹窗-微信找回
    public static final String Um_Event_Fix_IncentiveADGuide = "Um_Event_Fix_IncentiveADGuide"; //激励广告告弹窗-照片修复
    /**
     * Unlike the Um_Event_ constants around it, this is an attribute value written in display
     * text.
     */
    public final static String Um_Value_RecoverGuid = "照片修复功能引导";


    //  2 微信导出
    public static final String Um_Event_Screen = "Um_Event_Screen";  //微信导出筛选功能以及结果
    /**
     * Um_Event_Search and Um_Event_PhotoSearchCore carry no note. Their strings are still their
     * own names, distinct from Um_Event_VideoSearch and Um_Event_PhotoSearch.
     */
    public static final String Um_Event_Search = "Um_Event_Search";
    public static final String Um_Event_VideoSearch = "Um_Event_VideoSearch";  // 搜索微信视频
    public static final String Um_Event_PhotoSearch = "Um_Event_PhotoSearch";  //  搜索微信照片
    public static final String Um_Event_PhotoSearchCore = "Um_Event_PhotoSearchCore";
    public static final String Um_Event_FileSearch = "Um_Event_FileSearch";  //  搜索微信文档
    public static final String Um_Event_AudioFind = "Um_Event_AudioFind";  //  检索微信音频
    public static final String Um_Event_ChatRecovery = "Um_Event_ChatRecovery";  //  检索聊天记录-微信恢复

    // 3 登录&会员
    public static final String Um_Event_VipClick = "Um_Event_VipClick";  //  用户主动点击自动套餐页面的会员按钮
    public static final String Um_Event_VipSucceeded = "Um_Event_VipSucceeded"; //会员购买成功
    public static final String Um_Event_ClickShare = "Um_Event_ClickShare"; //点击分享按钮

    //4 导出
    public static final String Um_Event_ClickExport = "Um_Event_ClickExport"; //  点击导出按钮 通用value: Um_Value_FromHome(首页入口) Um_Value_FromTool(工具入口)
    public static final String Um_Event_ExportSucceeded = "Um_Event_ExportSucceeded"; // 导出成功
    public static final String Um_Event_ExportFailed = "Um_Event_ExportFailed"; // 导出失败


    //新版增加
    public static final String Um_Event_Btn_wxAudio = "Um_Event_Btn_wxAudio"; //音频微信引导
    public static final String Um_Event_PicScan_HdRestore = "Um_Event_PicScan_HdRestore"; // 核心入口-图片扫描与高清修复-导出引导-微信文档
    /**
     * Chat export has its own click, success and failure names, separate from the general export
     * events above, so these constants never produce Um_Event_ClickExport.
     */
    public static final String Um_Event_ClickChatExport = "Um_Event_ClickChatExport"; // 点击聊天导出 对应value
    public static final String Um_Event_ClickChatExportSucceeded = "Um_Event_ClickChatExportSucceeded";//聊天导出成功
    public static final String Um_Event_ClickChatExportFailed = "Um_Event_ClickChatExportFailed";  //聊天导出失败原因
    public static final String Um_Event_ChatAuto = "Um_Event_ChatAuto"; // 核心入口-自动挂机-微信
    /**
     * Shares the note of Um_Event_ChatAuto but has a different string, so the two events stay
     * separate.
     */
    public static final String Um_Event_ChatAuto_Failed = "Um_Event_ChatAuto_Failed"; // 核心入口-自动挂机-微信

    /**
     * The guide page and its success are separate event names. Um_Key_EquipmentInfo above is the
     * attribute key whose note names accessibility details.
     */
    public static final String Um_Event_AccessibleMode = "Um_Event_AccessibleMode"; // 辅助功能开启引导页面
    public static final String Um_Event_AccessibleModeSucceed = "Um_Event_AccessibleModeSucceed"; // 辅助功能开启成功


}
