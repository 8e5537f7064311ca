/*
 * Scans installed apps for the view. scanApps shows a loading dialog, then runs loadInstalledApps
 * inside an Observable composed with RxUtils.rxSchedulerHelper. The observer then dismisses the
 * dialog and passes the list to showAppList, or on error dismisses it and shows the scan_file_fail
 * toast. The subscription goes to addDisposable, so the presenter can dispose it along with its
 * other subscriptions.
 */
package app.scan;

import cn.misatix.data.http.core.bean.other.AppInfoBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;

import base.BasePresenter;

import common.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import tool.FolderPicContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListPresenter extends BasePresenter<FolderPicContract.View> implements FolderPicContract.Presenter {

    @Override
    public void scanApps() {
        bindings.showLoadingDialog();
        Disposable subscribe = Observable.<List<AppInfoBean>>create(e -> {
            //1.获取已安装应用列表
            loadInstalledApps(e);

        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<AppInfoBean>>(bindings) {
                    @Override
                    public void onNext(List<AppInfoBean> fileBeans) {
                        bindings.dismissLoadingDialog();
                        bindings.showAppList(fileBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        bindings.dismissLoadingDialog();
                        bindings.showToast(bindings.getViewContext().getString(R.string.scan_file_fail));
                    }

                });
        addDisposable(subscribe);
    }

    /**
     * Keeps only non-system apps and copies their AppUtils details into AppInfoBeans, with size
     * set to the length of the installed package file and selection cleared. It then sorts the
     * list by size and emits it once before completing.
     */
    private static void loadInstalledApps(ObservableEmitter<List<AppInfoBean>> e) throws Exception {
        List<AppInfoBean> infos = new ArrayList<>();
        List<AppUtils.AppInfo> appsInfo = AppUtils.getAppsInfo();
        //2.获取应用详情
        new StringBuilder().append("appsInfo.size():").append(appsInfo.size());
        for (AppUtils.AppInfo info : appsInfo) {
            if (!info.isSystem()) {
                AppInfoBean appInfo = new AppInfoBean();
                appInfo.setIcon(info.getIcon());
                appInfo.setName(info.getName());
                appInfo.setPackageName(info.getPackageName());
                appInfo.setPackagePath(info.getPackagePath());
                appInfo.setSystem(info.isSystem());
                appInfo.setVersionCode(info.getVersionCode());
                appInfo.setVersionName(info.getVersionName());
                appInfo.setSize(FileUtils.getLength(AppUtils.getAppPath(info.getPackageName())));
                appInfo.setSelected(false);
                infos.add(appInfo);
            }
        }
        // Sizes are compared with < and > rather than subtraction, so large long values cannot
        // overflow an int result. For example, sizes 10, 30 and 20 come out as 30, 20, 10, and
        // equal sizes keep the getAppsInfo order because Collections.sort is stable.
        Collections.sort(infos, (first, second) -> {
            if (first.getSize() > second.getSize()) { // 按大小降序排列
                return -1;
            } else if (first.getSize() < second.getSize()) {
                return 1;
            } else {
                return 0;
            }
        });
        e.onNext(infos);
        e.onComplete();
    }

}
