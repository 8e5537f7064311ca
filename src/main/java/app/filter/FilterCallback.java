package app.filter;

import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;

/**
 * Item selection callback for filters without a custom time range.
 */
public interface FilterCallback {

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
}
