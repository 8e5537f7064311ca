package cn.misatix.data.recover.core.mvp.reccover.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EventBus;
import callback.ActivityCallback;
import app.dialog.ConfirmDialog2;
import dialog.DetailDialog;
import dialog.MessageDialog;
import dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;
import app.dialog2.AdFreeExportDialog;
import popup.CloseDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.SelectDialog;
import app.helper.AppHelper;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import app.recover.scan.EventTracker;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.RecoverFinishHitAdEvent;
import cn.misatix.data.http.core.event.adevent.ScanPauseAdEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteOnlyOneSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteSortSelectDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilteTimeSelectPopNewWindow;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.appbar.AppBarLayout;

import listener.ViewClickListener;
import java.util.List;

import res.AppResources;

public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener {
    public TextView tvTip;
    public TextView tvEmpty;
    public TextView tvHint;
    public LinearLayout llBottom;
    public LinearLayout llFilter;
    public ImageView ivBack;
    public ImageView ivSort;
    public ImageView ivFilter;
    public ImageView ivTime;
    public ImageView ivSelect;
    public ImageView ivEmpty;
    public AppBarLayout appBarLayout;
    public ImageRecoverAnim2Adapter imageRecoverAnim2Adapter;
    public String title = null;
    public FilteOnlyOneSelectDatepicker popupWindow6;
    public FilteOnlyOneSelectDatepicker popupWindow7;
    public FilteSortSelectDatepicker popupWindow8;
    public FilterMultipleChoiceDatepicker popupWindow9;
    public FilteTimeSelectPopNewWindow popupWindow10;
    public int currentTab;
    public VipOpenDialog vipOpenDialog;
    public VipGuideDialog vipGuideDialog;
    public SelectDialog selectDialog;
    public ConfirmDialog2 confirmDialog;
    public DetailDialog detailHelper;
    public LinearLayout ll_empty;
    public RecyclerView recyclerView;
    public FrameLayout frameLayout;

    public String exitContent = "退出后再次进入需重新扫描，确认退出吗？";
    public CloseDialog closeDialog;
    public MessageDialog messageDialog;
    public CountDownPopup countDownPopup;
    public TextView tv_confirm;
    public AdFreeExportDialog adFreeExportDialog;
    //广告进度
    public int adProgress = 0;
    //是否已点击查看激励视频，true为已点击，false未点击
    public boolean isClickWatchAd = false;
    public boolean canShowPraise = true;
    public String guideDialogKey = "";

    public final void showAdHitView() {
        LinearLayout llAdHit = findViewById(AppResources.IdRes.ll_ad_hit);
        if (llAdHit != null) {
            llAdHit.setVisibility(View.VISIBLE);
            TextView tvProgress = (TextView) findViewById(AppResources.IdRes.tv_ad_progress);
            TextView tvContent = (TextView) findViewById(AppResources.IdRes.tv_watch_ad);
            if (tvProgress != null)
                tvProgress.setText("" + adProgress + "%");

            TextView tvAdHitContent = llAdHit.findViewById(AppResources.IdRes.tv_ad_hit_content);
            if(tvAdHitContent!=null&&isClickWatchAd){
                tvAdHitContent.setText("");
            }

            llAdHit.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (isClickWatchAd) {
                        VipNavigator.openVipLink(PhotoRecoverListNewActivity.this, "");
                    } else {
                        ZldMobclickAgent.onEvent(PhotoRecoverListNewActivity.this, "Um_Event_Scan_ADGuideView", "Um_Key_FunctionType", "", "Um_Key_SureWatchAD", "");
                        EventBus.getInstance().post(new ScanPauseAdEvent(PhotoRecoverListNewActivity.this, "recover_photo"));
                    }
                }
            });
        }
    }

    public final void showBatchExportTip() {
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setTitle("");
        confirmDialog.setContent("当前数量较多，建议分批\n依次导出，效率更高！");
        confirmDialog.setButtonText("好的，我知道了");
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                getScanStateHelper(PhotoRecoverListNewActivity.this).dismiss();
            }
        });
        confirmDialog.show();
        //清空选中的标志位
        SPCommonUtil.set("all_select_hit_pic", false);
    }


    public final void showResetDialog() {
        if (selectDialog == null)
            selectDialog = new SelectDialog(PhotoRecoverListNewActivity.this);
        selectDialog.setOnSubmitClickListener(new SelectDialog.OnSubmitClickListener() {
            @Override
            public void onConfirm() {
                setAllSelected(PhotoRecoverListNewActivity.this, false);
            }

            @Override
            public void onCancel() {
                getTopActionText(PhotoRecoverListNewActivity.this).setText("");
                getBottomActionText(PhotoRecoverListNewActivity.this).setText("");
                getListHelper(PhotoRecoverListNewActivity.this).clearSelection();
                onImageItemClicked(null, 0);
            }
        });
        selectDialog.showDialog();
    }

    public final void showExportAdGuide(int exportNum) {
        if (SimplifyUtil.isNewExportConfig()) {
            showNewExportConfigDialog();
        } else {
            if (adFreeExportDialog == null)
                adFreeExportDialog = new AdFreeExportDialog(this);
            adFreeExportDialog.setExportInfo(exportNum, 4, "recover_photo");
            adFreeExportDialog.showDialog();
        }
    }


    @Override
    public void showRecoveredImages(List<ImageInfo> imageInfoList) {
        String exportPic = "" + imageInfoList.size() + "";
        for (ImageInfo info :
                imageInfoList) {
            imageRecoverAnim2Adapter.remove(info);
        }
        mPresenter.updateImageList(imageRecoverAnim2Adapter.getData());
        tvEmpty.setText(title + "(" + imageRecoverAnim2Adapter.getData().size() + ")");
        if(!SimplifyUtil.checkIsGoh()) {
            SimplifyUtil.subtractOneWatchAdFreeExportNum(imageInfoList.size());
        }
        SimplifyUtil.addExportFileNum();
        EventTracker.getInstance().onRecoverSuccess(mActivity, 1, exportPic, "recover_success_delete_files", imageInfoList.size(),detailHelper);
        tvEmpty.setText(title + "(" + imageRecoverAnim2Adapter.getData().size() + ")");
        if (ListUtils.isNullOrEmpty(imageRecoverAnim2Adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
    }

    public final void showCountdownDialog(String text, int countdown) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setCountDown(countdown);
        countDownPopup.setCountDownEnabled(true);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onPreview() {
                //预览第一个选中的图片
                ImageInfo imageInfo = null;
                int posClick = 0;
                for (int i = 0; i < getImageAdapter(PhotoRecoverListNewActivity.this).getData().size(); i++) {
                    ImageInfo info = getImageAdapter(PhotoRecoverListNewActivity.this).getData().get(i);
                    if (info.isSelect()) {
                        imageInfo = info;
                        posClick = i;
                        break;
                    }
                }
                if(imageInfo!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", getCurrentSort(PhotoRecoverListNewActivity.this));
                    bundle.putString("imageInfo", GsonUtils.toJson(imageInfo));
                    bundle.putBoolean("key_is_free", posClick < getSelectedCount(PhotoRecoverListNewActivity.this));
                    startActivity(PhotoPreviewNewActivity.class, bundle);
                }
            }
        });
        countDownPopup.showPopup();
    }

    public final void showRecoverGuide(String text, int positon) {
        if (vipOpenDialog == null) {
            vipOpenDialog = new VipOpenDialog(mActivity, "");
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog(mActivity);
        }
        //满足好评条件时优先显示好评弹窗
        if (canShowPraise &&
                SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() &&
                !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean praiseCloseConfigBean = SimplifyUtil.getPraiseCloseConfit();
            if (praiseCloseConfigBean != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean functionPraiseConfigBean = praiseCloseConfigBean.getFunction_praise_config();
                if (functionPraiseConfigBean != null) {
                    int watch_ad_num = functionPraiseConfigBean.getWatch_ad_num();
                    int local_watch_ad_num = (int) SPCommonUtil.get("watch_ad_num", 0);
                    int retention_user_time_min = praiseCloseConfigBean.getRetention_user_time_min();
                    int retention_user_time_max = praiseCloseConfigBean.getRetention_user_time_max();
                    long start_app_time = (long) SPCommonUtil.get("start_app_time", 0L);
                    int is_show_praise = (int) SPCommonUtil.get("is_show_praise", 0);
                    if ((!SimplifyUtil.isPraiseClose() && !SimplifyUtil.checkMode() && !SimplifyUtil.isTryGoh() && !SimplifyUtil.isFiveStar()) && praiseCloseConfigBean.getFunction_praise_close() == 1 && local_watch_ad_num >= watch_ad_num&& System.currentTimeMillis() - start_app_time > retention_user_time_min * 1000 &&
                            System.currentTimeMillis() - start_app_time < retention_user_time_max * 1000 && is_show_praise == 0) {
                        showPraisePopup(text, positon);
                        return;
                    }
                }
            }
        }
        vipGuideDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type","");
                if("video_full".equals(adType)||"video_incentive".equals(adType)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }

            @Override
            public void onFiveStar() {
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(AppResources.StringRes.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(getActivity(PhotoRecoverListNewActivity.this));
            }
        }, positon, "recover_photo");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipGuideConfigBean vipGuideBean = AppConfigHelper.getVipGuideConfig(3);
                if (vipGuideBean != null && vipGuideBean.getIs_show() == 1) {
                    showCountdownFor(PhotoRecoverListNewActivity.this, vipGuideBean.getText(), vipGuideBean.getCountdown());
                } else {
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public void cancel() {
                //广告引导导出文件弹窗不显示，且关闭点击视频赠送按钮不显示时
                ExportConfigNewBean exportConfigBean = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig()) {
                    if (exportConfigBean != null) {
                        if (exportConfigBean.getGuide_popup_show() == 0) {
                            if (exportConfigBean.getAd_guidePopup_closeClick() == 1) {
                                return;
                            }
                        }
                    }
                }
                    if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                        finishScanSession(PhotoRecoverListNewActivity.this);
                    }
            }
        });
        vipOpenDialog.setContent(text);
        vipOpenDialog.setGuideKey(guideDialogKey);
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover() && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                showWatchAdRecoverPopup();
            } else {
                int firstGuidePopupShow = (int) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipOpenDialog.showDialog();
                } else {
                    if ((!SimplifyUtil.isNewExportConfig() && firstGuidePopupShow == 0) || !SimplifyUtil.isCanWatchAdRecover()) {
                        vipOpenDialog.showDialog();
                    } else {
                        showWatchAdRecoverPopup();
                    }
                }
            }
        } else {
            if (SimplifyUtil.isShowAdFreeReorecover()) {
                if (!SimplifyUtil.isCanWatchAdRecover()) {
                    int onceAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                    if (onceAdFreeExportNum > 0) {
                        showToast("剩余免费使用数量不足");
                    } else {
                        showToast("您当前使用次数已达上限");
                    }
                } else {
                    showWatchAdRecoverPopup();
                }
            }
        }
    }

    public final void onRecoverFinished() {
        if(SchemeUrls.isAdvancedFeatureSupported()) {
            if(currentTab==1) {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 7, "recover_photo"));
            } else if (currentTab==3){
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 9, "recover_photo"));

            } else {
                EventBus.getInstance().post(new RecoverFinishHitAdEvent(PhotoRecoverListNewActivity.this, 8, "recover_photo"));
            }
        } else {


            //部分应用包使用简化的退出弹窗
            if (getPackageName().equals("com.example.appone")
                   || getPackageName().equals("com.example.apptwo")
                    ||getPackageName().equals("com.example.appthree")) {
                showSimpleFinishDialog();
                return;
            }
            if (getPackageName().equals("com.example.appfour")) {
                showSimpleFinishDialog();
                return;
            }
            setWindowDimmed(PhotoRecoverListNewActivity.this, false);
            if (popupWindow6 != null && popupWindow6.U())
                popupWindow6.n();
            if (popupWindow10 != null && popupWindow10.U())
                popupWindow10.n();
            if (popupWindow7 != null && popupWindow7.U())
                popupWindow7.n();
            if (popupWindow9 != null && popupWindow9.U())
                popupWindow9.n();
            if (popupWindow8 != null && popupWindow8.U())
                popupWindow8.n();
            if (messageDialog == null)
                messageDialog = new MessageDialog(mActivity, exitContent, "", "");
            messageDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onRightClick() {
                    getFirstPopupHelper(PhotoRecoverListNewActivity.this).dismissDialog();
                    if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                        if (getCurrentTab(PhotoRecoverListNewActivity.this) == 1) {
                            EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                        } else if (getCurrentTab(PhotoRecoverListNewActivity.this) == 3) {
                            EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                        } else {
                            EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));

                        }
                    }
                    refreshScanState(PhotoRecoverListNewActivity.this);
                    finish();
                }

                @Override
                public void onLeftClick() {
                    getFirstPopupHelper(PhotoRecoverListNewActivity.this).dismissDialog();

                }
            });
            messageDialog.showDialog();
        }
    }

    @Override
    public void showScanResult(List<ImageInfo> imageFileList) {
        if (imageFileList.size() == 1) {
            mPresenter.recoverImageFile(imageFileList.get(0));
        } else {

            showShareWayPopup(imageFileList);
        }
    }

    public final void showSimpleFinishDialog() {
        setWindowDimmed(PhotoRecoverListNewActivity.this, false);
        if (popupWindow6 != null && popupWindow6.U())
            popupWindow6.n();
        if (popupWindow10 != null && popupWindow10.U())
            popupWindow10.n();
        if (popupWindow7 != null && popupWindow7.U())
            popupWindow7.n();
        if (popupWindow9 != null && popupWindow9.U())
            popupWindow9.n();
        if (popupWindow8 != null && popupWindow8.U())
            popupWindow8.n();
        if (closeDialog == null)
            closeDialog = new CloseDialog(mActivity);
        closeDialog.setListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                getExitHelper(PhotoRecoverListNewActivity.this).dismissDialog();
                if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    if (getCurrentTab(PhotoRecoverListNewActivity.this) == 1) {
                        EventBus.getInstance().post(new ShowAdEvent(7, "recover_photo"));
                    } else if (getCurrentTab(PhotoRecoverListNewActivity.this) == 3) {
                        EventBus.getInstance().post(new ShowAdEvent(9, "recover_photo"));
                    } else {
                        EventBus.getInstance().post(new ShowAdEvent(8, "recover_photo"));
                    }
                }
                refreshScanState(PhotoRecoverListNewActivity.this);
                finish();
            }

            @Override
            public void onRightClick() {
                getExitHelper(PhotoRecoverListNewActivity.this).dismissDialog();
            }
        });
        closeDialog.showDialog();
    }

}
