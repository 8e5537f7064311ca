/*
 * Turns a flat list of ImageInfo into a list with a header item before each run of images that
 * share a formatted create time. It also offers a newest-first sort by create time; running that
 * sort first makes each date a single run.
 */
package app.recover.scan;

import util.TimeFormatUtils;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片列表按日期分组。
 */
public class ImageDateGrouper {

    /** 按日期分组图片列表 */
    public static List<ImageInfo> groupByDate(List<ImageInfo> sourceList) {
        List<ImageInfo> imageList = new ArrayList<>();
        // Null or empty input gives a new empty list, never null.
        if (ListUtils.isNullOrEmpty(sourceList)) return imageList;

        String lastDate = null;
        for (ImageInfo imageInfo : sourceList) {
            String date = TimeFormatUtils.format(imageInfo.getCreateTime());
            // A header is added only when the date differs from the previous image's. Dates A, A,
            // B, A give header A, two images, header B, one image, header A, one image.
            if (!date.equals(lastDate)) {
                imageList.add(createDateHeader(date));
                lastDate = date;
            }
            imageList.add(imageInfo);
        }
        return imageList;
    }

    /** 创建日期分隔头条目 */
    public static ImageInfo createDateHeader(String dateStr) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setName(dateStr);
        // Item type 2 marks the entry as a header. Only its name, the date string, is set here.
        imageInfo.setItemType(2);
        return imageInfo;
    }

    /** 按创建时间降序比较 */
    public static int compareByCreateTime(ImageInfo a, ImageInfo b) {
        // Returns -1 when a is newer, so larger create times sort first.
        if (a.getCreateTime() > b.getCreateTime()) return -1;
        if (a.getCreateTime() < b.getCreateTime()) return 1;
        return 0;
    }

    /** 排序图片列表（按创建时间降序） */
    public static void sortByCreateTime(List<ImageInfo> list) {
        // Sorts in place. Collections.sort is stable, so images with equal create times keep their
        // input order.
        Collections.sort(list, (m, n) -> compareByCreateTime(m, n));
    }
}
