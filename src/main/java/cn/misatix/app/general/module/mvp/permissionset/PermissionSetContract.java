/*
 * Pairs the permission settings view with its presenter. The presenter computes grant states and
 * pushes the list through showPermissions, and calls reloadPermissions after a grant so the view
 * runs the status check again.
 */
package cn.misatix.app.general.module.mvp.permissionset;

import mvp.Presenter;
import app.ui.view.PageView;

import java.util.List;

import model.PermissionItem;

/**
 * 权限设置的界面
 */

public interface PermissionSetContract {
    interface PermissionSetView extends PageView {
        void reloadPermissions(); //刷新权限状态

        void showPermissions(List<PermissionItem> list);
    }

    interface PermissionSetPresenter extends Presenter<PermissionSetView> {
        void updatePermissionStatus(List<PermissionItem> list);   //初始化更新权限的状态

        void checkOpenStatus(String permissionName);   //检测权限状态，如果权限没有开启，则进行弹框提示
    }
}
