/*
 * Presenter for the result page, adding nothing to its base presenter.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult;

import base.BasePresenter;

public class PicResultPresenter extends BasePresenter<PicResultContract.PicResultViewContract> {
}
