/*
 * Unlike most of these events, its one field is public and not final, so handlers read it, or even
 * replace it, directly.
 */
package cn.misatix.data.http.core.event.other;

import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;

/**
 * Bus event: the scan free-use numbers arrived with the config list.
 */
public class ScanFreeNumInitEvent {

    public ScanFreeUseNumBean bean;

    public ScanFreeNumInitEvent(ScanFreeUseNumBean bean) {
        this.bean = bean;
    }
}
