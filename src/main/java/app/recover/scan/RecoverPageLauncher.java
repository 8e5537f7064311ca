/*
 * Opens one of the recover-list activities for audio, documents, photos, videos or zip archives,
 * then records an analytics event. Most open methods fetch a path list from FileTypeRegistry for a
 * type key and a scan key and pass it to a start helper along with fixed numeric codes and string
 * keys. The helper starts the new list activity when the status is 2 and the old one otherwise.
 * New pages receive the raw keys through their buildBundle. Old pages receive
 * ChildPathLookup.lookup of those keys instead. The class keeps no state, so its methods can be
 * called in any order.
 */
package app.recover.scan;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.aduio.AudioRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.document.DocRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.photo.PhotoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.video.VideoRecoverListOldActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListNewActivity;
import cn.misatix.data.recover.core.mvp.reccover.zip.ZipRecoverListOldActivity;

import com.umeng.analytics.MobclickAgent;

import scanpath.ChildPathLookup;
import scanpath.FileTypeRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装根据类型和扫描模式跳转恢复列表的逻辑。
 */
public class RecoverPageLauncher {

    // ───────────── Audio ─────────────

    public static void openAudioSystemApp(BaseActivity activity, int recoverPagestatus,
                                          String buttonTxt, int isAutoSelect) {
        // The 5 and 2 go into recoverType and dataSourceType, and the last three strings fill
        // pathForFind, childPathKey and prefsKey, so the old page receives
        // ChildPathLookup.lookup("audio", "scan_system_app").
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_system_app"),
                buttonTxt, isAutoSelect, 5, 2,
                "clear_system_app", "audio", "scan_system_app");
        // Logged only after the page has been started, under Um_Event_AudioFind with key
        // Um_Key_TypeAudio; all audio openers share this event and key and differ only in the
        // fixed label.
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "\u5f55\u97f3\u673a\u97f3\u9891");
    }

    public static void openAudioWeChat(BaseActivity activity, int recoverPagestatus,
                                       String buttonTxt, int isAutoSelect) {
        // The scan_wx source uses codes 2 and 2, and all three keys follow the same
        // clear_/type/scan_ pattern.
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_wx"),
                buttonTxt, isAutoSelect, 2, 2,
                "clear_wx", "audio", "scan_wx");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "\u5fae\u4fe1\u97f3\u9891");
    }

    public static void openAudioQq(BaseActivity activity, int recoverPagestatus,
                                   String buttonTxt, int isAutoSelect) {
        // The scan_qq source uses codes 1 and 2.
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_qq"),
                buttonTxt, isAutoSelect, 1, 2,
                "clear_qq", "audio", "scan_qq");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "QQ\u97f3\u9891");
    }

    public static void openAudioDingTalk(BaseActivity activity, int recoverPagestatus,
                                         String buttonTxt, int isAutoSelect) {
        // The scan_dd source uses codes 3 and 2.
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_dd"),
                buttonTxt, isAutoSelect, 3, 2,
                "clear_dd", "audio", "scan_dd");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "\u9489\u9489\u97f3\u9891");
    }

    public static void openAudioOther(BaseActivity activity, int recoverPagestatus,
                                      String buttonTxt, int isAutoSelect) {
        // This is the only audio opener with dataSourceType 3 rather than 2.
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_other"),
                buttonTxt, isAutoSelect, 5, 3,
                "clear_other", "audio", "scan_other");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "\u5176\u4ed6\u97f3\u9891");
    }

    public static void openAudioAll(BaseActivity activity, int recoverPagestatus,
                                    String buttonTxt, int isAutoSelect) {
        // Uses the same codes as the scan_system_app opener, 5 and 2, so only the path list and
        // keys differ.
        startAudioRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("audio", "scan_all"),
                buttonTxt, isAutoSelect, 5, 2,
                "clear_all", "audio", "scan_all");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_AudioFind",
                "Um_Key_TypeAudio", "\u6240\u6709\u97f3\u9891");
    }

    // ───────────── Doc ─────────────

    public static void openDocWeChat(BaseActivity activity, int recoverPagestatus,
                                     String buttonTxt, int isAutoSelect) {
        // Document openers log under Um_Event_FileSearch and Um_Key_TypeFile and use per-source
        // codes (wx 2, qq 1, dd 3, other/all 4).
        startDocRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_wx"),
                buttonTxt, isAutoSelect, 2, 2,
                "clear_wx", "doc", "scan_wx");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u5fae\u4fe1\u6587\u6863");
    }

    public static void openDocWeChatQq(BaseActivity activity, int recoverPagestatus,
                                       String buttonTxt, int isAutoSelect) {
        // Starts a fresh list so the two registry results are concatenated, scan_wx paths first,
        // without changing either returned list; any paths present in both are kept twice.
        List<String> paths = new ArrayList<>();
        paths.addAll(FileTypeRegistry.getPaths("doc", "scan_wx"));
        paths.addAll(FileTypeRegistry.getPaths("doc", "scan_qq"));
        // Only the path list covers both sources: the keys passed on are the scan_wx ones, so the
        // old page looks up ChildPathLookup("doc", "scan_wx"), and the recoverType is 4.
        startDocRecoverList(activity, recoverPagestatus, paths,
                buttonTxt, isAutoSelect, 4, 2,
                "clear_wx", "doc", "scan_wx");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u5fae\u4fe1QQ\u6587\u6863");
    }

    public static void openDocQq(BaseActivity activity, int recoverPagestatus,
                                 String buttonTxt, int isAutoSelect) {
        startDocRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_qq"),
                buttonTxt, isAutoSelect, 1, 2,
                "clear_qq", "doc", "scan_qq");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "QQ\u6587\u6863");
    }

    public static void openDocDingTalk(BaseActivity activity, int recoverPagestatus,
                                       String buttonTxt, int isAutoSelect) {
        startDocRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_dd"),
                buttonTxt, isAutoSelect, 3, 2,
                "clear_dd", "doc", "scan_dd");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u9489\u9489\u6587\u6863");
    }

    public static void openDocOther(BaseActivity activity, int recoverPagestatus,
                                    String buttonTxt, int isAutoSelect) {
        // As with audio, the scan_other source is the only document source with dataSourceType 3.
        startDocRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_other"),
                buttonTxt, isAutoSelect, 4, 3,
                "clear_other", "doc", "scan_other");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u5176\u4ed6\u6587\u6863");
    }

    public static void openDocAll(BaseActivity activity, int recoverPagestatus,
                                  String buttonTxt, int isAutoSelect) {
        startDocRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_all"),
                buttonTxt, isAutoSelect, 4, 2,
                "clear_all", "doc", "scan_all");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u6240\u6709\u6587\u6863");
    }

    public static void openDocAllFiltered(BaseActivity activity, int recoverPagestatus,
                                          String buttonTxt, int isAutoSelect,
                                          cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean initialFilter) {
        // Wraps the single filter in a one-element list; a null initialFilter is still added as an
        // element.
        List<cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean> list = new ArrayList<>();
        list.add(initialFilter);
        // Uses the same path list, codes and keys as openDocAll, plus the filter list, which the
        // helper hands only to the new page.
        startDocRecoverListFiltered(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("doc", "scan_all"),
                buttonTxt, isAutoSelect, 4, 2,
                "clear_all", "doc", "scan_all", list);
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_FileSearch",
                "Um_Key_TypeFile", "\u6240\u6709\u6587\u6863");
    }

    // ───────────── Photo ─────────────

    public static void openPhotoWeChat(BaseActivity activity, int recoverPagestatus,
                                       String buttonTxt, int isAutoSelect) {
        // Photo openers pass two flags before the codes, dialogDarkMode and filterSelect, both
        // false here, and only two strings, which the helper takes as prefsKey and then
        // childPathKey.
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_wx"),
                buttonTxt, isAutoSelect, false, false,
                2, 2, "img", "scan_wx");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearch",
                "Um_Key_TypePhotos", "\u5fae\u4fe1\u7167\u7247");
    }

    public static void openPhotoQq(BaseActivity activity, int recoverPagestatus,
                                   String buttonTxt, int isAutoSelect) {
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_qq"),
                buttonTxt, isAutoSelect, false, false,
                1, 2, "img", "scan_qq");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearch",
                "Um_Key_TypePhotos", "QQ\u7167\u7247");
    }

    public static void openPhotoDingTalk(BaseActivity activity, int recoverPagestatus,
                                         String buttonTxt, int isAutoSelect) {
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_dd"),
                buttonTxt, isAutoSelect, false, false,
                3, 2, "img", "scan_dd");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearch",
                "Um_Key_TypePhotos", "\u9489\u9489\u7167\u7247");
    }

    public static void openPhotoOther(BaseActivity activity, int recoverPagestatus,
                                      String buttonTxt, int isAutoSelect) {
        // Like the other scan_other openers, this uses dataSourceType 3, with recoverType 4.
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_other"),
                buttonTxt, isAutoSelect, false, false,
                4, 3, "img", "scan_other");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearch",
                "Um_Key_TypePhotos", "\u5176\u4ed6\u7167\u7247");
    }

    public static void openPhotoSystemApp(BaseActivity activity, int recoverPagestatus,
                                          String buttonTxt, int isAutoSelect) {
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_system_app"),
                buttonTxt, isAutoSelect, false, false,
                5, 2, "img", "scan_system_app");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearch",
                "Um_Key_TypePhotos", "\u76f8\u518c\u7167\u7247");
    }

    public static void openPhotoAllFrom(BaseActivity activity, int recoverPagestatus,
                                        String buttonTxt, int isAutoSelect,
                                        String fromUmEvent) {
        // The two all-photo openers are the only photo paths with filterSelect true and codes 0
        // and 1.
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_all"),
                buttonTxt, isAutoSelect, false, true,
                0, 1, "img", "scan_all");
        // Logs a different event, keyed by click position, with the caller's fromUmEvent as the
        // label instead of a fixed one.
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearchCore",
                "Um_Key_ClickPosition", fromUmEvent);
    }

    public static void openPhotoAllFromDark(BaseActivity activity, int recoverPagestatus,
                                            String buttonTxt, int isAutoSelect,
                                            String fromUmEvent, boolean isDark) {
        // Identical to openPhotoAllFrom except that the caller's isDark becomes dialogDarkMode.
        startPhotoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("img", "scan_all"),
                buttonTxt, isAutoSelect, isDark, true,
                0, 1, "img", "scan_all");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_PhotoSearchCore",
                "Um_Key_ClickPosition", fromUmEvent);
    }

    // ───────────── Video ─────────────

    public static void openVideoWeChat(BaseActivity activity, int recoverPagestatus,
                                       String buttonTxt, int isAutoSelect) {
        // Video openers log under Um_Event_VideoSearch and Um_Key_TypeVideo with the same
        // per-source codes as documents.
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_wx"),
                buttonTxt, isAutoSelect, 2, 2,
                "clear_wx", "video", "scan_wx");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "\u5fae\u4fe1\u89c6\u9891");
    }

    public static void openVideoQq(BaseActivity activity, int recoverPagestatus,
                                   String buttonTxt, int isAutoSelect) {
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_qq"),
                buttonTxt, isAutoSelect, 1, 2,
                "clear_qq", "video", "scan_qq");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "QQ\u89c6\u9891");
    }

    public static void openVideoDingTalk(BaseActivity activity, int recoverPagestatus,
                                         String buttonTxt, int isAutoSelect) {
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_dd"),
                buttonTxt, isAutoSelect, 3, 2,
                "clear_dd", "video", "scan_dd");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "\u9489\u9489\u89c6\u9891");
    }

    public static void openVideoOther(BaseActivity activity, int recoverPagestatus,
                                      String buttonTxt, int isAutoSelect) {
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_other"),
                buttonTxt, isAutoSelect, 4, 3,
                "clear_other", "video", "scan_other");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "\u5176\u4ed6\u89c6\u9891");
    }

    public static void openVideoAll(BaseActivity activity, int recoverPagestatus,
                                    String buttonTxt, int isAutoSelect) {
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_all"),
                buttonTxt, isAutoSelect, 4, 2,
                "clear_all", "video", "scan_all");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "\u6240\u6709\u89c6\u9891");
    }

    public static void openVideoSystemApp(BaseActivity activity, int recoverPagestatus,
                                          String buttonTxt, int isAutoSelect) {
        // Unlike the audio system-app opener, which uses recoverType 5, this uses 4, the same
        // codes as openVideoAll.
        startVideoRecoverList(activity, recoverPagestatus,
                FileTypeRegistry.getPaths("video", "scan_system_app"),
                buttonTxt, isAutoSelect, 4, 2,
                "clear_system_app", "video", "scan_system_app");
        ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_VideoSearch",
                "Um_Key_TypeVideo", "\u76f8\u518c\u89c6\u9891");
    }

    // ───────────── Zip ─────────────

    public static void openZipWeChat(BaseActivity activity, int recoverPagestatus,
                                     String buttonTxt, int isAutoSelect) {
        // Zip has no start helper, so the status check is written inline here: 2 selects the new
        // page.
        if (recoverPagestatus == 2) {
            // The new bundle gets a false flag and clear_all even though the paths come from
            // scan_wx, followed by the raw zip and scan_wx keys.
            activity.startActivity(ZipRecoverListNewActivity.class,
                    ZipRecoverListNewActivity.buildBundle(
                            FileTypeRegistry.getPaths("zip", "scan_wx"),
                            buttonTxt, isAutoSelect, false, "clear_all",
                            "zip", "scan_wx"));
        } else {
            // The old bundle gets ChildPathLookup.lookup("zip", "scan_wx") in place of the two raw
            // keys.
            activity.startActivity(ZipRecoverListOldActivity.class,
                    ZipRecoverListOldActivity.buildBundle(
                            FileTypeRegistry.getPaths("zip", "scan_wx"),
                            buttonTxt, isAutoSelect, false,
                            "clear_all",
                            ChildPathLookup.lookup("zip", "scan_wx")));
        }
        // Uses MobclickAgent.onEvent directly, with only an event name and no label, so this
        // opener and openZipAll report the same event.
        MobclickAgent.onEvent(activity, "Um_Event_HomePage_zip");
    }

    public static void openZipAll(BaseActivity activity, int recoverPagestatus,
                                  String buttonTxt, int isAutoSelect) {
        // Same as openZipWeChat but with the scan_all paths and keys.
        if (recoverPagestatus == 2) {
            activity.startActivity(ZipRecoverListNewActivity.class,
                    ZipRecoverListNewActivity.buildBundle(
                            FileTypeRegistry.getPaths("zip", "scan_all"),
                            buttonTxt, isAutoSelect, false, "clear_all",
                            "zip", "scan_all"));
        } else {
            activity.startActivity(ZipRecoverListOldActivity.class,
                    ZipRecoverListOldActivity.buildBundle(
                            FileTypeRegistry.getPaths("zip", "scan_all"),
                            buttonTxt, isAutoSelect, false,
                            "clear_all",
                            ChildPathLookup.lookup("zip", "scan_all")));
        }
        MobclickAgent.onEvent(activity, "Um_Event_HomePage_zip");
    }

    // ───────────── Helpers ─────────────
    // A status of 2 opens the new list page, any other value the old one.

    public static void startAudioRecoverList(BaseActivity activity, int status,
                                              List<String> paths, String title,
                                              int isAutoSelect, int recoverType,
                                              int dataSourceType, String pathForFind,
                                              String childPathKey, String prefsKey) {
        // recoverType reaches only the new page; the old bundle takes dataSourceType, pathForFind
        // and the child path looked up from childPathKey and prefsKey, in that order.
        if (status == 2) {
            activity.startActivity(AudioRecoverListNewActivity.class,
                    AudioRecoverListNewActivity.buildBundle(paths, title, isAutoSelect,
                            recoverType, dataSourceType, pathForFind, childPathKey, prefsKey));
        } else {
            activity.startActivity(AudioRecoverListOldActivity.class,
                    AudioRecoverListOldActivity.buildBundle(paths, title, isAutoSelect,
                            dataSourceType, pathForFind, ChildPathLookup.lookup(childPathKey, prefsKey)));
        }
    }

    /**
     * Same branching as the audio helper, but it starts the document list activities.
     */
    public static void startDocRecoverList(BaseActivity activity, int status,
                                            List<String> paths, String title,
                                            int isAutoSelect, int recoverType,
                                            int dataSourceType, String pathForFind,
                                            String childPathKey, String prefsKey) {
        if (status == 2) {
            activity.startActivity(DocRecoverListNewActivity.class,
                    DocRecoverListNewActivity.buildBundle(paths, title, isAutoSelect,
                            recoverType, dataSourceType, pathForFind, childPathKey, prefsKey));
        } else {
            activity.startActivity(DocRecoverListOldActivity.class,
                    DocRecoverListOldActivity.buildBundle(paths, title, isAutoSelect,
                            dataSourceType, pathForFind, ChildPathLookup.lookup(childPathKey, prefsKey)));
        }
    }

    /**
     * Like startDocRecoverList, but the new page is built with buildFilteredBundle, which carries
     * filters; for any other status the filters are dropped and the old page opens with the same
     * bundle startDocRecoverList builds.
     */
    public static void startDocRecoverListFiltered(BaseActivity activity, int status,
                                                    List<String> paths, String title,
                                                    int isAutoSelect, int recoverType,
                                                    int dataSourceType, String pathForFind,
                                                    String childPathKey, String prefsKey,
                                                    java.util.List<cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean> filters) {
        if (status == 2) {
            activity.startActivity(DocRecoverListNewActivity.class,
                    DocRecoverListNewActivity.buildFilteredBundle(paths, title, isAutoSelect,
                            recoverType, dataSourceType, pathForFind, childPathKey, prefsKey, filters));
        } else {
            activity.startActivity(DocRecoverListOldActivity.class,
                    DocRecoverListOldActivity.buildBundle(paths, title, isAutoSelect,
                            dataSourceType, pathForFind, ChildPathLookup.lookup(childPathKey, prefsKey)));
        }
    }

    /**
     * The last two parameters come in the order prefsKey, then childPathKey, the reverse of the
     * other helpers; callers pass ("img", scan key), so ChildPathLookup.lookup still receives the
     * type first and then the scan key.
     */
    public static void startPhotoRecoverList(BaseActivity activity, int status,
                                              List<String> paths, String title,
                                              int isAutoSelect, boolean dialogDarkMode,
                                              boolean filterSelect, int recoverType,
                                              int dataSourceType, String prefsKey,
                                              String childPathKey) {
        if (status == 2) {
            activity.startActivity(PhotoRecoverListNewActivity.class,
                    PhotoRecoverListNewActivity.buildBundle(paths, title, isAutoSelect, dialogDarkMode,
                            filterSelect, recoverType, dataSourceType, prefsKey, childPathKey));
        } else {
            // The old photo bundle takes dataSourceType before recoverType, the reverse of the new
            // bundle's order, and keeps both boolean flags.
            activity.startActivity(PhotoRecoverListOldActivity.class,
                    PhotoRecoverListOldActivity.buildBundle(paths, title, isAutoSelect, dialogDarkMode,
                            filterSelect, dataSourceType, recoverType,
                            ChildPathLookup.lookup(prefsKey, childPathKey)));
        }
    }

    /**
     * Same branching and argument mapping as the audio helper, but it starts the video list
     * activities.
     */
    public static void startVideoRecoverList(BaseActivity activity, int status,
                                              List<String> paths, String title,
                                              int isAutoSelect, int recoverType,
                                              int dataSourceType, String pathForFind,
                                              String childPathKey, String prefsKey) {
        if (status == 2) {
            activity.startActivity(VideoRecoverListNewActivity.class,
                    VideoRecoverListNewActivity.buildBundle(paths, title, isAutoSelect,
                            recoverType, dataSourceType, pathForFind, childPathKey, prefsKey));
        } else {
            activity.startActivity(VideoRecoverListOldActivity.class,
                    VideoRecoverListOldActivity.buildBundle(paths, title, isAutoSelect,
                            dataSourceType, pathForFind, ChildPathLookup.lookup(childPathKey, prefsKey)));
        }
    }
}
