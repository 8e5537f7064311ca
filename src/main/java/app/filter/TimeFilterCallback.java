package app.filter;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

/**
 * Same item callback as FilterCallback, plus a custom start and end range.
 */
public interface TimeFilterCallback {

    /**
     * 是否使能
     * @return
     */
    boolean isActive();

    /**
     * 选择回调
     * @param timeRangeBean
     * @param clickFlag
     */
    void onItemSelected(FilterSelectBean timeRangeBean, int clickFlag);

    /**
     * 选择时间范围回调
     * @param startTime
     * @param endTime
     */
    void onRangeSelected(long startTime, long endTime);

}
