package cn.misatix.app.general.module.mvp.permissionset;

import bj.b_2;

import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import dialog.PermissionDialog;

import java.util.List;

import model.PermissionItem;

import presenter.BasePresenter;

/**
 * 权限功能的实现
 */

public class PermissionSetPresenterImpl extends BasePresenter<PermissionSetContract.PermissionSetView> implements PermissionSetContract.PermissionSetPresenter {
    @Override
    public void updatePermissionStatus(List<PermissionItem> list) {
        for (int i = 0; i < list.size(); i++){
            PermissionItem item = list.get(i);
            // Overwrites the flag on the caller's items, so the view receives the same objects it
            // passed in.
            item.setOpen(rxPermissions.j(item.getPermission()));
        }
        mView.showPermissions(list);
    }

    @Override
    public void checkOpenStatus(String permissionName) {
        addDisposable(rxPermissions.r(permissionName)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<b_2>(mView) {
                        @Override
                        public void onNext(b_2 permission) {
                            // When b is set, the whole list is refreshed, not only this
                            // permission. Otherwise the dialog appears only when c is false.
                            if (permission.b) {
                                mView.reloadPermissions();
                            } else if (!permission.c) {  //用户选择了不再询问
                                PermissionDialog dialog = new PermissionDialog(mView.getViewContext());
                                dialog.showDialog();
                            }
                        }
                    }));
    }
}
