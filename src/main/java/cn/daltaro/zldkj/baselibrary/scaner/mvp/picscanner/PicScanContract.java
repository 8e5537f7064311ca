/*
 * Contract between the picture-scan screen and its presenter. The view side receives OCR text,
 * rotation results, full-picture crop points, processed picture results, finish requests and text
 * to copy. The presenter side adds nothing beyond the generic presenter bound to that view.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.graphics.Point;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;

public interface PicScanContract {

    interface ViewContract extends PageView {

        void showOcrResult(String ocrResult);

        void onRotateResult(RotateBean rotateBean);

        void showFullCrop(Point[] pointTs);

        void showPicResult(PicBean pathData);

        void onDataLoaded();

        void onActivityFinish(String actyName);

        void copyText(String content);

        void onPicBeanLoaded(PicBean picBean);
    }

    interface PresenterContract extends Presenter<ViewContract> {

    }
}
