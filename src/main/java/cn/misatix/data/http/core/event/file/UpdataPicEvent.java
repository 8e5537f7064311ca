/*
 * Immutable event that carries one PicBean; a handler reads the edited picture's data from it.
 */
package cn.misatix.data.http.core.event.file;

import cn.misatix.data.http.core.bean.other.PicBean;

/**
 * A picture was edited: picBean holds its new processed path, corners and filter.
 */
public class UpdataPicEvent {
    private final PicBean picBean;

    public UpdataPicEvent(PicBean picBean) {
        this.picBean = picBean;
    }

    public PicBean getPicBean() {
        return picBean;
    }
}
