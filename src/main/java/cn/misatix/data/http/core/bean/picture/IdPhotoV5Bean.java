/*
 * Wraps one IdPhotoBean under the field list; getList returns that single object, or null when
 * unset.
 */
package cn.misatix.data.http.core.bean.picture;

import cn.misatix.data.http.core.bean.idphoto.IdPhotoBean;

public class IdPhotoV5Bean {

    private IdPhotoBean list;

    public IdPhotoBean getList() {
        return list;
    }

    public void setList(IdPhotoBean list) {
        this.list = list;
    }
}
