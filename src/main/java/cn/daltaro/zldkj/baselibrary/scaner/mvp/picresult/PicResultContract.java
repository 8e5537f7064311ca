/*
 * Pairs a presenter contract and a page-view contract for the result page, each adding nothing.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import mvp.Presenter;

import app.ui.view.PageView;

public interface PicResultContract {
    //presenter
    interface PicResultPresenterContract extends Presenter<PicResultViewContract> {


    }

    //view
    interface PicResultViewContract extends PageView {


    }
}
