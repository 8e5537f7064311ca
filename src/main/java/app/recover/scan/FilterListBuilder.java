/*
 * Fills five caller-owned lists (source, time, size, type and sort) with FilterSelectBean options,
 * one method per media kind: pictures, video, audio, documents or archives. Each method clears all
 * five lists and picks the source options by comparing fileType with the FILE_TYPE constants. It
 * then appends time, size, type and sort options, which don't depend on fileType. Every option
 * carries a label, a boolean flag and an int code. In every non-empty list the flag is true only
 * on the first entry, except in the type lists, where it is false throughout. The picture method
 * also reads the running app's package name to choose one label.
 */
package app.recover.scan;

import app.util.AppHolder;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

import java.util.List;

/**
 * 筛选项列表。
 * 每个方法按一种媒体类型填充来源/时间/大小/类型/排序列表。
 */
public class FilterListBuilder {

    /**
     * The fill methods compare fileType with FILE_TYPE_1 to FILE_TYPE_5, each checking only some
     * of them. Every other value, including FILE_TYPE_0, goes to the method's final else branch,
     * or in fillArchiveFilters leaves the source list empty.
     */
    public static final int FILE_TYPE_0 = 0;
    public static final int FILE_TYPE_1 = 1;
    public static final int FILE_TYPE_2 = 2;
    public static final int FILE_TYPE_3 = 3;
    public static final int FILE_TYPE_4 = 4;
    public static final int FILE_TYPE_5 = 5;

    public static final int SOURCE_TYPE_1 = 1;
    public static final int SOURCE_TYPE_2 = 2;
    public static final int SOURCE_TYPE_3 = 3;
    public static final int SOURCE_TYPE_4 = 4;

    public static final int SIZE_TYPE_1 = 1;
    public static final int SIZE_TYPE_2 = 2;
    public static final int SIZE_TYPE_3 = 3;
    public static final int SIZE_TYPE_4 = 4;

    public static final int MEDIA_KIND_1 = 1;
    public static final int MEDIA_KIND_2 = 2;
    public static final int MEDIA_KIND_3 = 3;
    public static final int MEDIA_KIND_4 = 4;
    public static final int MEDIA_KIND_5 = 5;
    /**
     * Holds the same value 4 as MEDIA_KIND_4, so a switch can't use both as separate case labels,
     * and a comparison can't tell them apart.
     */
    public static final int MEDIA_KIND_EXTRA_4 = 4;

    /** 填充图片筛选项 */
    public static void fillPictureFilters(int fileType,
                                          List<FilterSelectBean> mSourceList,
                                          List<FilterSelectBean> mTimeList,
                                          List<FilterSelectBean> mSizeList,
                                          List<FilterSelectBean> mTypeList,
                                          List<FilterSelectBean> mSortList) {
        // Clearing all five lists first means a repeated call replaces the options instead of
        // appending a second copy. The caller must pass non-null, modifiable lists, and any flags
        // set on the old entries are lost.
        mSourceList.clear();
        mTimeList.clear();
        mSizeList.clear();
        mTypeList.clear();
        mSortList.clear();

        // FILE_TYPE_5 gets the first four entries of the full list built in the final else branch,
        // with the same codes, and leaves out the other four.
        if (fileType == FILE_TYPE_5) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021021));
            // The package name of the running app decides only the label of the 2021028 entry; its
            // code and position are the same either way.
            if (AppHolder.getApp().getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                mSourceList.add(new FilterSelectBean("历史照片", false, 2021028));
            } else {
                mSourceList.add(new FilterSelectBean("可能需要导出的照片", false, 2021028));
            }
            mSourceList.add(new FilterSelectBean("相册", false, 2021022));
            mSourceList.add(new FilterSelectBean("截图", false, 2021023));
        } else if (fileType == FILE_TYPE_2) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021001));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021002));
            mSourceList.add(new FilterSelectBean("朋友圈", false, 2021004));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021003));
            mSourceList.add(new FilterSelectBean("其他", false, 2021005));
        } else if (fileType == FILE_TYPE_1) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021011));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021012));
            mSourceList.add(new FilterSelectBean("头像", false, 2021013));
            mSourceList.add(new FilterSelectBean("空间", false, 2021014));
            mSourceList.add(new FilterSelectBean("其他", false, 2021015));
        } else if (fileType == FILE_TYPE_4) {
            // FILE_TYPE_4 gets a single preselected entry whose code, 2021021, is the one the
            // first entry of the FILE_TYPE_5 and default branches carries, under a different
            // label.
            mSourceList.add(new FilterSelectBean("其他", true, 2021021));
        } else if (fileType == FILE_TYPE_3) {
            // FILE_TYPE_3 also gets one preselected entry, reusing the code 2021026 that the
            // default branch gives the entry with the same label.
            mSourceList.add(new FilterSelectBean("钉钉", true, 2021026));
        } else {
            // Default branch, taken for FILE_TYPE_0 and any value not matched above; it builds the
            // full eight-entry source list.
            mSourceList.add(new FilterSelectBean("全部", true, 2021021));
            if (AppHolder.getApp().getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                mSourceList.add(new FilterSelectBean("历史照片", false, 2021028));
            } else {
                mSourceList.add(new FilterSelectBean("可能需要导出的照片", false, 2021028));
            }
            mSourceList.add(new FilterSelectBean("相册", false, 2021022));
            mSourceList.add(new FilterSelectBean("截图", false, 2021023));
            mSourceList.add(new FilterSelectBean("微信", false, 2021025));
            mSourceList.add(new FilterSelectBean("QQ/TIM", false, 2021024));
            mSourceList.add(new FilterSelectBean("钉钉", false, 2021026));
            mSourceList.add(new FilterSelectBean("其他", false, 2021027));
        }

        // The time list holds the same six codes, 2022001 to 2022006, in every method. It ends
        // with a custom-range entry and then an entry labelled as a confirm button, so only the
        // first four entries are fixed ranges.
        mTimeList.add(new FilterSelectBean("全部", true, 2022001));
        mTimeList.add(new FilterSelectBean("7天内", false, 2022002));
        mTimeList.add(new FilterSelectBean("1张月", false, 2022003));
        mTimeList.add(new FilterSelectBean("1年内", false, 2022004));
        mTimeList.add(new FilterSelectBean("自定义", false, 2022005));
        mTimeList.add(new FilterSelectBean("确定按钮", false, 2022006));
        // Every method's first size entry carries 2021061. Band codes are shared only where the
        // bands match, for example 2021069 for the over-10M band of audio, documents and archives;
        // these picture KB/MB bands use 2021062 to 2021065.
        mSizeList.add(new FilterSelectBean("全部", true, 2021061));
        mSizeList.add(new FilterSelectBean("10KB以下", false, 2021062));
        mSizeList.add(new FilterSelectBean("10~100KB", false, 2021063));
        mSizeList.add(new FilterSelectBean("100KB~1M", false, 2021064));
        mSizeList.add(new FilterSelectBean("1M以上", false, 2021065));
        // Each picture type entry is labelled as a filter-out toggle, and none starts with the
        // flag set.
        mTypeList.add(new FilterSelectBean("过滤-表情", false, 2021051));
        mTypeList.add(new FilterSelectBean("过滤-广告", false, 2021052));
        mTypeList.add(new FilterSelectBean("过滤-头像", false, 2021053));
        mTypeList.add(new FilterSelectBean("过滤-图标", false, 2021054));
        mTypeList.add(new FilterSelectBean("过滤-相册已有图片", false, 2021055));
        mTypeList.add(new FilterSelectBean("过滤-动图", false, 2021056));
        // These are the same five sort codes as in the other methods, but here 2023005 comes
        // before 2023004. Lookups by code behave alike across methods; lookups by position don't.
        mSortList.add(new FilterSelectBean("智能排序", true, 2023001));
        mSortList.add(new FilterSelectBean("从大到小", false, 2023002));
        mSortList.add(new FilterSelectBean("从小到大", false, 2023003));
        mSortList.add(new FilterSelectBean("按时间-正序", false, 2023005));
        mSortList.add(new FilterSelectBean("按时间-倒序", false, 2023004));
    }

    /** 填充视频筛选项 */
    public static void fillVideoFilters(int fileType,
                                        List<FilterSelectBean> mSourceList,
                                        List<FilterSelectBean> mTimeList,
                                        List<FilterSelectBean> mSizeList,
                                        List<FilterSelectBean> mTypeList,
                                        List<FilterSelectBean> mSortList) {
        // Clears all five lists as fillPictureFilters does, so the same lists can be refilled when
        // the media kind changes.
        mSourceList.clear();
        mTimeList.clear();
        mSizeList.clear();
        mTypeList.clear();
        mSortList.clear();

        // Only FILE_TYPE_2 and FILE_TYPE_1 get their own source lists here; FILE_TYPE_0 and
        // FILE_TYPE_3 to FILE_TYPE_5 all take the six-entry default.
        if (fileType == FILE_TYPE_2) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021131));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021132));
            mSourceList.add(new FilterSelectBean("朋友圈", false, 2021133));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021134));
            mSourceList.add(new FilterSelectBean("其他", false, 2021135));
        } else if (fileType == FILE_TYPE_1) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021141));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021142));
            mSourceList.add(new FilterSelectBean("空间", false, 2021143));
            mSourceList.add(new FilterSelectBean("其他", false, 2021144));
        } else {
            // Default source codes run 2021151 to 2021156 in list order.
            mSourceList.add(new FilterSelectBean("全部", true, 2021151));
            mSourceList.add(new FilterSelectBean("微信", false, 2021152));
            mSourceList.add(new FilterSelectBean("QQ/TIM", false, 2021153));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021154));
            mSourceList.add(new FilterSelectBean("钉钉", false, 2021155));
            mSourceList.add(new FilterSelectBean("其他", false, 2021156));
        }

        mTimeList.add(new FilterSelectBean("全部", true, 2022001));
        mTimeList.add(new FilterSelectBean("7天内", false, 2022002));
        mTimeList.add(new FilterSelectBean("1个月", false, 2022003));
        mTimeList.add(new FilterSelectBean("1年内", false, 2022004));
        mTimeList.add(new FilterSelectBean("自定义", false, 2022005));
        mTimeList.add(new FilterSelectBean("确定按钮", false, 2022006));
        // The size bands here are in MB. The first entry keeps the shared 2021061, and the bands
        // use 2021072 to 2021074.
        mSizeList.add(new FilterSelectBean("全部", true, 2021061));
        mSizeList.add(new FilterSelectBean("5M以内", false, 2021072));
        mSizeList.add(new FilterSelectBean("5M~20M", false, 2021073));
        mSizeList.add(new FilterSelectBean("20M以上", false, 2021074));
        // The type list starts with an "all" entry that, like the rest, has its flag unset.
        // fillArchiveFilters reuses the codes 2026001 to 2026006 for other formats.
        mTypeList.add(new FilterSelectBean("全部", false, 2026001));
        mTypeList.add(new FilterSelectBean("MP4", false, 2026002));
        mTypeList.add(new FilterSelectBean("AVI", false, 2026003));
        mTypeList.add(new FilterSelectBean("FLV", false, 2026004));
        mTypeList.add(new FilterSelectBean("WMV", false, 2026005));
        mTypeList.add(new FilterSelectBean("MOV", false, 2026006));
        // Same sort codes as the picture list, but with 2023004 listed before 2023005.
        mSortList.add(new FilterSelectBean("智能排序", true, 2023001));
        mSortList.add(new FilterSelectBean("从大到小", false, 2023002));
        mSortList.add(new FilterSelectBean("从小到大", false, 2023003));
        mSortList.add(new FilterSelectBean("从新到旧", false, 2023004));
        mSortList.add(new FilterSelectBean("从旧到新", false, 2023005));
    }

    /** 填充音频筛选项 */
    public static void fillAudioFilters(int fileType,
                                        List<FilterSelectBean> mSourceList,
                                        List<FilterSelectBean> mTimeList,
                                        List<FilterSelectBean> mSizeList,
                                        List<FilterSelectBean> mTypeList,
                                        List<FilterSelectBean> mSortList) {
        // Clears all five lists before refilling, as the other fill methods do.
        mSourceList.clear();
        mTimeList.clear();
        mSizeList.clear();
        mTypeList.clear();
        mSortList.clear();

        // FILE_TYPE_2, FILE_TYPE_1 and FILE_TYPE_4 have their own branches; every other fileType
        // falls to the six-entry default.
        if (fileType == FILE_TYPE_2) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021161));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021162));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021163));
            mSourceList.add(new FilterSelectBean("其他", false, 2021164));
        } else if (fileType == FILE_TYPE_1) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021171));
            mSourceList.add(new FilterSelectBean("聊天", false, 2020172));
            mSourceList.add(new FilterSelectBean("其他", false, 2021173));
        } else if (fileType == FILE_TYPE_4) {
            // FILE_TYPE_4 gets only the first entry, with the same code 2021181 as the default
            // branch's first entry.
            mSourceList.add(new FilterSelectBean("全部", true, 2021181));
        } else {
            // The default-branch codes after the first are not in list order (2021184, 2021186,
            // 2021183, 2021182, 2021185), so entries are matched by code, not by index.
            mSourceList.add(new FilterSelectBean("全部", true, 2021181));
            mSourceList.add(new FilterSelectBean("录音机", false, 2021184));
            mSourceList.add(new FilterSelectBean("通话录音", false, 2021186));
            mSourceList.add(new FilterSelectBean("QQ/TIM", false, 2021183));
            mSourceList.add(new FilterSelectBean("微信", false, 2021182));
            mSourceList.add(new FilterSelectBean("其他", false, 2021185));
        }

        mTimeList.add(new FilterSelectBean("全部", true, 2022001));
        mTimeList.add(new FilterSelectBean("7天内", false, 2022002));
        mTimeList.add(new FilterSelectBean("1个月", false, 2022003));
        mTimeList.add(new FilterSelectBean("1年内", false, 2022004));
        mTimeList.add(new FilterSelectBean("自定义", false, 2022005));
        mTimeList.add(new FilterSelectBean("确定按钮", false, 2022006));
        // The two lower bands use 2021070 and 2021071, and the top band uses 2021069, the code
        // documents and archives give their over-10M band.
        mSizeList.add(new FilterSelectBean("全部", true, 2021061));
        mSizeList.add(new FilterSelectBean("3M以内", false, 2021070));
        mSizeList.add(new FilterSelectBean("3M~10M", false, 2021071));
        mSizeList.add(new FilterSelectBean("10M以上", false, 2021069));
        // Type codes run 2025001 to 2025006 in list order, and none has its flag set.
        mTypeList.add(new FilterSelectBean("全部", false, 2025001));
        mTypeList.add(new FilterSelectBean("MP3", false, 2025002));
        mTypeList.add(new FilterSelectBean("WAV", false, 2025003));
        mTypeList.add(new FilterSelectBean("M4A", false, 2025004));
        mTypeList.add(new FilterSelectBean("AAC", false, 2025005));
        mTypeList.add(new FilterSelectBean("AMR", false, 2025006));
        mSortList.add(new FilterSelectBean("智能排序", true, 2023001));
        mSortList.add(new FilterSelectBean("从大到小", false, 2023002));
        mSortList.add(new FilterSelectBean("从小到大", false, 2023003));
        mSortList.add(new FilterSelectBean("从新到旧", false, 2023004));
        mSortList.add(new FilterSelectBean("从旧到新", false, 2023005));
    }

    /** 填充文档筛选项 */
    public static void fillDocumentFilters(int fileType,
                                           List<FilterSelectBean> mSourceList,
                                           List<FilterSelectBean> mTimeList,
                                           List<FilterSelectBean> mSizeList,
                                           List<FilterSelectBean> mTypeList,
                                           List<FilterSelectBean> mSortList) {
        // Clears all five lists before refilling, as the other fill methods do.
        mSourceList.clear();
        mTimeList.clear();
        mSizeList.clear();
        mTypeList.clear();
        mSortList.clear();

        // FILE_TYPE_2, FILE_TYPE_1 and FILE_TYPE_3 get short source lists; FILE_TYPE_0,
        // FILE_TYPE_4, FILE_TYPE_5 and any other value take the six-entry default.
        if (fileType == FILE_TYPE_2) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021101));
            mSourceList.add(new FilterSelectBean("聊天", false, 2021102));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021103));
            mSourceList.add(new FilterSelectBean("其他", false, 2021104));
        } else if (fileType == FILE_TYPE_1) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021111));
            mSourceList.add(new FilterSelectBean("聊天", false, 2020112));
            mSourceList.add(new FilterSelectBean("其他", false, 2021113));
        } else if (fileType == FILE_TYPE_3) {
            // FILE_TYPE_3 keeps the first and last entries of the default branch, with the same
            // codes, 2021121 and 2021126.
            mSourceList.add(new FilterSelectBean("全部", true, 2021121));
            mSourceList.add(new FilterSelectBean("其他", false, 2021126));
        } else {
            mSourceList.add(new FilterSelectBean("全部", true, 2021121));
            mSourceList.add(new FilterSelectBean("微信", false, 2021122));
            mSourceList.add(new FilterSelectBean("QQ/TIM", false, 2021123));
            mSourceList.add(new FilterSelectBean("收藏", false, 2021124));
            mSourceList.add(new FilterSelectBean("钉钉", false, 2021125));
            mSourceList.add(new FilterSelectBean("其他", false, 2021126));
        }

        mTimeList.add(new FilterSelectBean("全部", true, 2022001));
        mTimeList.add(new FilterSelectBean("7天内", false, 2022002));
        mTimeList.add(new FilterSelectBean("1个月", false, 2022003));
        mTimeList.add(new FilterSelectBean("1年内", false, 2022004));
        mTimeList.add(new FilterSelectBean("自定义", false, 2022005));
        mTimeList.add(new FilterSelectBean("确定按钮", false, 2022006));
        // The document and archive size lists are identical: after the shared 2021061 they use
        // 2021066 to 2021069.
        mSizeList.add(new FilterSelectBean("全部", true, 2021061));
        mSizeList.add(new FilterSelectBean("1M以内", false, 2021066));
        mSizeList.add(new FilterSelectBean("1M-5M", false, 2021067));
        mSizeList.add(new FilterSelectBean("5M-10M", false, 2021068));
        mSizeList.add(new FilterSelectBean("10M以上", false, 2021069));
        // Type codes run 2024001 to 2024006 in list order.
        mTypeList.add(new FilterSelectBean("全部", false, 2024001));
        mTypeList.add(new FilterSelectBean("Word", false, 2024002));
        mTypeList.add(new FilterSelectBean("Excel", false, 2024003));
        mTypeList.add(new FilterSelectBean("PPT", false, 2024004));
        mTypeList.add(new FilterSelectBean("PDF", false, 2024005));
        mTypeList.add(new FilterSelectBean("TXT", false, 2024006));
        mSortList.add(new FilterSelectBean("智能排序", true, 2023001));
        mSortList.add(new FilterSelectBean("从大到小", false, 2023002));
        mSortList.add(new FilterSelectBean("从小到大", false, 2023003));
        mSortList.add(new FilterSelectBean("从新到旧", false, 2023004));
        mSortList.add(new FilterSelectBean("从旧到新", false, 2023005));
    }

    /** 填充压缩包筛选项 */
    public static void fillArchiveFilters(int fileType,
                                          List<FilterSelectBean> mSourceList,
                                          List<FilterSelectBean> mTimeList,
                                          List<FilterSelectBean> mSizeList,
                                          List<FilterSelectBean> mTypeList,
                                          List<FilterSelectBean> mSortList) {
        // Clears all five lists before refilling, as the other fill methods do.
        mSourceList.clear();
        mTimeList.clear();
        mSizeList.clear();
        mTypeList.clear();
        mSortList.clear();

        // Only FILE_TYPE_4 adds source options. For every other fileType the source list is empty
        // after the clear, with not even a first "all" entry.
        if (fileType == FILE_TYPE_4) {
            mSourceList.add(new FilterSelectBean("全部", true, 2021191));
            mSourceList.add(new FilterSelectBean("微信", false, 2021192));
            mSourceList.add(new FilterSelectBean("QQ/TIM", false, 2021193));
            mSourceList.add(new FilterSelectBean("钉钉", false, 2021194));
            mSourceList.add(new FilterSelectBean("其他", false, 2021195));
        }

        mTimeList.add(new FilterSelectBean("全部", true, 2022001));
        mTimeList.add(new FilterSelectBean("7天内", false, 2022002));
        mTimeList.add(new FilterSelectBean("1个月", false, 2022003));
        mTimeList.add(new FilterSelectBean("1年内", false, 2022004));
        mTimeList.add(new FilterSelectBean("自定义", false, 2022005));
        mTimeList.add(new FilterSelectBean("确定按钮", false, 2022006));
        mSizeList.add(new FilterSelectBean("全部", true, 2021061));
        mSizeList.add(new FilterSelectBean("1M以内", false, 2021066));
        mSizeList.add(new FilterSelectBean("1M-5M", false, 2021067));
        mSizeList.add(new FilterSelectBean("5M-10M", false, 2021068));
        mSizeList.add(new FilterSelectBean("10M以上", false, 2021069));
        // These codes come from the 2026xxx block of the video type list but are paired with other
        // formats and aren't in list order (RAR gets 2026005, 7Z 2026003). A code alone doesn't
        // show which media kind's list it came from.
        mTypeList.add(new FilterSelectBean("全部", false, 2026001));
        mTypeList.add(new FilterSelectBean("ZIP", false, 2026002));
        mTypeList.add(new FilterSelectBean("RAR", false, 2026005));
        mTypeList.add(new FilterSelectBean("7Z", false, 2026003));
        mTypeList.add(new FilterSelectBean("TAR", false, 2026004));
        mTypeList.add(new FilterSelectBean("其他", false, 2026006));
        // Same sort list as the video, audio and document methods.
        mSortList.add(new FilterSelectBean("智能排序", true, 2023001));
        mSortList.add(new FilterSelectBean("从大到小", false, 2023002));
        mSortList.add(new FilterSelectBean("从小到大", false, 2023003));
        mSortList.add(new FilterSelectBean("从新到旧", false, 2023004));
        mSortList.add(new FilterSelectBean("从旧到新", false, 2023005));
    }
}
