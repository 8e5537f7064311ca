/*
 * Holds fixed lookup arrays for theme shapes and document type names.
 */
package app.constants;

import res.R2;

/**
 * shapeColors mixes R2.color and R2.drawable ids, so an entry's index is what tells its kind.
 * docTypeNames pairs an id string from 2 to 13 with its display name.
 */
public class ThemeColors {
    /**
     * drawable内配置的color的名字
     */
    public final static int[] shapeColors = {
            R2.color.blue, R2.drawable.shape_color_white, R2.color.red_F70101, R2.drawable.shape_color_tint, R2.color.bg_gray_333333, R2.drawable.shape_color_gradient,
            R2.drawable.shape_color_dark_blue, R2.color.bg_black
    };

    /**
     * 类型id和名字
     */
    public final static String[][] docTypeNames = {
            {"2", "学历考试"}, {"3", "公务员"}, {"4", "职业资格"}, {"5", "IT认证"},
            {"6", "旅游签证"}, {"7", "语言考试"}, {"8", "建筑工程"}, {"9", "图像采集"},
            {"10", "医药卫生"}, {"11", "财务会计"}, {"12", "身份证件"}, {"13", "升学报名"}
    };

}
