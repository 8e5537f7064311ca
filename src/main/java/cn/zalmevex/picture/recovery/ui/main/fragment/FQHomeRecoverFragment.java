/*
 * Home screen fragment that turns taps on its tiles into navigation or presenter calls. Its view
 * binding sends every listed tile to onViewClicked. That method drops a click when isFastClick
 * reports true. Otherwise it opens PicScanCreateYzmActivity for four feature tiles, and hands
 * every other tile to the HomePresenter that initPresenter creates. Most HomeView callbacks here
 * have empty bodies.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import base.BaseFragment;
import app.home.HomeContract;
import app.home.HomePresenter;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.other.PicScanCreateYzmActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import java.util.List;

/**
 * 首页
 */
public class FQHomeRecoverFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {

    /**
     * Takes no arguments and sets no Bundle, so a new instance carries no arguments.
     */
    public static FQHomeRecoverFragment newInstance() {
        return new FQHomeRecoverFragment();
    }

    /**
     * Creates the presenter only when none exists, so repeated calls keep the same HomePresenter
     * instance.
     */
    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onServiceConfigUpdatedView() {
    }

    /**
     * Lists 21 ids in all: four are handled by the switch below, and the other 17 reach
     * presenter.dispatchClick.
     */
    @OnClick({R.id.btn_pic_rec,
            R.id.ll_container_pic_album,
            R.id.ll_container_pic_wx,
            R.id.ll_container_pic_qq,
            R.id.ll_container_pic_other,
            R.id.ll_container_v_ablum,
            R.id.ll_container_v_wx,
            R.id.ll_container_v_qq,
            R.id.ll_container_v_other,
            R.id.ll_container_audio_wx,
            R.id.ll_container_audio_qq,
            R.id.ll_container_audio_record,
            R.id.ll_container_audio_other,
            R.id.ll_container_document_wx,
            R.id.ll_container_document_qq,
            R.id.ll_container_document_dd,
            R.id.ll_container_document_other,
            R.id.ll_container_pic_repair,
            R.id.ll_container_pic_addcolor,
            R.id.ll_container_pic_scan,
            R.id.ll_container_pic_hd_face})
    public void onViewClicked(View view) {
        // This check runs on top of the listener's own debouncing; a click it rejects opens
        // nothing and reaches no presenter.
        if (isFastClick()) {
            return;
        }
        // The four feature cases open the same activity and differ only in the int stored under
        // "key_type"; for example, a tap on ll_container_pic_hd_face passes 10.
        switch (view.getId()) {
            case R.id.ll_container_pic_repair: { // 图片修复
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 1);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.ll_container_pic_addcolor: { // 图片上色
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 2);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.ll_container_pic_scan: { // 图片扫描恢复
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 0);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            case R.id.ll_container_pic_hd_face: { // 图片高清
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 10);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            }
            // Handles btn_pic_rec and all the album, video, audio and document tiles; the
            // presenter receives the clicked view itself.
            default:
                presenter.dispatchClick(view);
                break;
        }
    }

    public final void onHomeItemClick(View view) {
        SimplifyUtil.getPageStatus();
        int id = view.getId();

        if (id == R.id.ll_container_audio_other) {
            new Bundle();
        }
    }

    /**
     * HomeView entry point; it passes the view unchanged to onHomeItemClick.
     */
    @Override
    public void handleClick(View view) {
        onHomeItemClick(view);
    }

    /**
     * This and the callbacks below it have empty bodies, so results delivered through them change
     * nothing on this screen.
     */
    @Override
    public void updateView() {}

    @Override
    public void onAdListLoaded(List<GetAdBean> adAnnals) {}

    @Override
    public void releaseResources() {}

    @Override
    public void onUserOperationRecords(List<UserOperationRecordBean> list) {}

    @Override
    public void refreshView() {}

    @Override
    public void onCheckStandardResult(CheckStandardBean data) {}

    @Override
    public void onCheckStandardVip(CheckStandardBean data) {}

    @Override
    public void onAdIdReceived(long adId) {}

    @Override
    public void onAdViewLoaded(View adView) {

    }

    @Override
    public void showAd(Context activity, int adPosition) {

    }

}
