/*
 * Pairs the preview view's callbacks for a saved file, a finish-event name and navigation with the
 * downloaded photos, with a presenter that adds nothing to the base.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;

import java.util.List;

public interface IdPhotoPreviewContract {

    interface View2 extends PageView {
        void onSaveSuccess(String path);
        void onActivityFinished(String actyName);
        void navigateToResult(List<IdcBean> idcList);
    }

    interface Presenter extends mvp.Presenter<View2> {
    }
}
