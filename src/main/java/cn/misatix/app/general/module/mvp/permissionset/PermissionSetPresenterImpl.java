/*
 * Sets each PermissionItem's open flag from rxPermissions.isGranted and hands the same list back
 * to the view. checkOpenStatus requests one permission and, when it is granted, asks the view to
 * reload statuses. When it is denied with "don't ask again", it shows PermissionDialog. A denial
 * that can still be asked again does nothing.
 */
package cn.misatix.app.general.module.mvp.permissionset;

import com.tbruyelle.rxpermissions2.Permission;

import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;

import dialog.PermissionDialog;

import java.util.List;

import model.PermissionItem;

import base.BasePresenter;

/**
 * 权限功能的实现
 */

public class PermissionSetPresenterImpl extends BasePresenter<PermissionSetContract.PermissionSetView> implements PermissionSetContract.PermissionSetPresenter {
    @Override
    public void updatePermissionStatus(List<PermissionItem> list) {
        // Items are changed in place, so the list the caller passed is the one the view displays;
        // an empty list shows an empty page.
        for (int i = 0; i < list.size(); i++){
            PermissionItem item = list.get(i);
            item.setOpen(rxPermissions.isGranted(item.getPermission()));
        }
        bindings.showPermissions(list);
    }

    @Override
    public void checkOpenStatus(String permissionName) {
        addDisposable(rxPermissions.requestEach(permissionName)
                    .compose(RxUtils.rxSchedulerHelper())
                    .subscribeWith(new BaseObserver<Permission>(bindings) {
                        @Override
                        public void onNext(Permission permission) {
                            if (permission.granted) {
                                bindings.reloadPermissions();
                            } else if (!permission.shouldShowRequestPermissionRationale) {  //用户选择了不再询问
                                PermissionDialog dialog = new PermissionDialog(bindings.getViewContext());
                                dialog.showDialog();
                            }
                        }
                    }));
    }
}
