package app.scan;

import cn.misatix.data.http.core.bean.other.AppInfoBean;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.z_2;

import base.BasePresenter;

import common.AppResources;

import io.reactivex.disposables.b_2;

import tool.FolderPicContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ok.b0_2;

public class AppListPresenter extends BasePresenter<FolderPicContract.View> implements FolderPicContract.Presenter {

    /**
     * The loading dialog opens before subscribing, and both onNext and onError close it. The
     * subscription goes to addSubscription along with the presenter's others.
     */
    @Override
    public void scanApps() {
        view.showLoadingDialog();
        // The listing runs inside the emitter, so an exception from loadInstalledApps reaches
        // onError instead of the caller.
        b_2 subscribe = ok.z_2.<List<AppInfoBean>>create(e -> {
            //1.获取已安装应用列表
            loadInstalledApps(e);

        }).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<List<AppInfoBean>>(view) {
                    @Override
                    public void onNext(List<AppInfoBean> fileBeans) {
                        view.dismissLoadingDialog();
                        view.showAppList(fileBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        view.dismissLoadingDialog();
                        view.showToast(view.getViewContext().getString(AppResources.string.scan_file_fail));
                    }

                });
        addSubscription(subscribe);
    }

    /**
     * Emits exactly one list and then completes. Entries whose g() is true are left out.
     */
    private static void loadInstalledApps(b0_2<List<AppInfoBean>> e) throws Exception {
        List<AppInfoBean> infos = new ArrayList<>();
        List<d_2.a_2> appsInfo = d_2.D();
        //2.获取应用详情
        new StringBuilder().append("appsInfo.size():").append(appsInfo.size());
        for (d_2.a_2 info : appsInfo) {
            if (!info.g()) {
                AppInfoBean appInfo = new AppInfoBean();
                appInfo.setIcon(info.a());
                appInfo.setName(info.b());
                appInfo.setPackageName(info.c());
                appInfo.setPackagePath(info.d());
                // This is always false here, because only entries with g() false get past the
                // filter.
                appInfo.setSystem(info.g());
                appInfo.setVersionCode(info.e());
                appInfo.setVersionName(info.f());
                appInfo.setSize(z_2.Z(d_2.n(info.c())));
                appInfo.setSelected(false);
                infos.add(appInfo);
            }
        }
        // Sorts largest first, and equal sizes keep their order because Collections.sort is
        // stable. For example, sizes 5, 9, 9 become 9, 9, 5.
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
