/*
 * Carries an Activity and a list of GetAdTimePeriodConfigBean from the poster to subscribers on
 * the bus.
 */
package cn.misatix.data.http.core.event;

import android.app.Activity;

import java.util.List;

import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;

/**
 * Bus event: the ad configuration list was loaded for a screen.
 */
public class AdConfitListEvent {

    /**
     * Both fields are final and set once by the constructor. The list is kept by reference, and
     * the Activity stays reachable while the event is.
     */
    private final Activity context;
    private final List<GetAdTimePeriodConfigBean> beanList;

    public AdConfitListEvent(Activity context, List<GetAdTimePeriodConfigBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public Activity getContext() {
        return context;
    }

    public List<GetAdTimePeriodConfigBean> getBeanList() {
        return beanList;
    }
}
