/*
 * Shows a list of runtime permissions with their grant status. It defaults to storage read,
 * storage write and camera, but intent extras built by newArguments can replace these.
 * buildPermissionList zips the three parallel arrays into PermissionItems, the presenter fills in
 * each grant state, and it calls back into showPermissions. Tapping any row opens the system
 * app-details settings page. onResume rebuilds and rechecks the list so changes made there show up
 * on return.
 */
package cn.misatix.app.general.module.mvp.permissionset;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.StatusBarUtil;

import cn.misatix.data.business.base.base.BaseActivity;

import com.blankj.utilcode.util.IntentUtils;

import listener.ViewClickListener;

import dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.List;

import model.PermissionItem;

import res.R;

/**
 *  权限设置的页面
 *  关键的参数：权限类型，名称，描述各通过传递进来，跳转到设置界面刷新状态，并且换取对应的文字描述
 */

public class PermissionSettingActivity extends BaseActivity<PermissionSetPresenterImpl> implements PermissionSetContract.PermissionSetView {

    public RecyclerView recyclerView;
    /**
     * These extras keys hold String arrays stored as Serializable, written by newArguments and
     * read back by getBundleData.
     */
    public static final String KEY_PERMISSION = "key_for_permission";
    public static final String KEY_NAME = "key_for_name";
    public static final String KEY_DES = "key_for_des";
    public List<PermissionItem> permissionList = null;
    /**
     * permissions, permissionNames and permissionDescs are parallel: index i of each describes the
     * same permission. buildPermissionList loops over permissions.length, so the other two need at
     * least that many entries.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public String[] permissionNames = {
            "读取存储卡权限",
            "写入存储卡权限",
            "获取相机权限"
    };

    public String[] permissionDescs = {
            "当您需要扫描文件，读取你手机上的音频或者视频文件，如果拒绝该权限，您的文件将读取失败。",
            "当您导出图片 视频 音频 文档的时候需要写入到您的手机存储卡中，如果拒绝该权限，上述操作将不能正常进行。",
            "当您需要拍照的时候，需要获取该权限，如果拒绝该权限将不能正常使用。"
    };

    public PermissionSetAdapter adapter;
    public ImageView navLeftIcon;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.acty_permission_set;
    }
    @Override
    public void initEventAndData() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        titleView = findViewById(R.id.tv_navigation_bar_center);
        recyclerView = findViewById(R.id.recycler_view);

        titleView.setText("权限设置");
        navLeftIcon.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setupRecyclerView();
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        getBundleData();
    }

    //初始化数据，默认数据和通过跳转传递进来的数据
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Any extras bundle replaces all three defaults at once, so the three arrays are
            // passed together through newArguments.
            permissions = (String[]) bundle.getSerializable(KEY_PERMISSION);
            permissionNames = (String[]) bundle.getSerializable(KEY_NAME);
            permissionDescs = (String[]) bundle.getSerializable(KEY_DES);
        }
    }

    @Override
    public void inject() {
        if (mPresenter == null){
            mPresenter = new PermissionSetPresenterImpl();
        }
    }

    public static Bundle newArguments(String[] permissions,String[] permissionNames,String[] permissionDescs){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PERMISSION, permissions);
        bundle.putSerializable(KEY_NAME, permissionNames);
        bundle.putSerializable(KEY_DES, permissionDescs);
        return bundle;
    }

    //因为跳转到应用设置界面授予权限，所以回到应用时，需要刷新权限状态
    @Override
    public void onResume() {
        super.onResume();
        // The null check skips this refresh before setupRecyclerView has created the adapter. Each
        // pass builds a fresh list with every item off and lets the presenter recheck it.
        if (adapter != null){
            ((PermissionSetPresenterImpl)mPresenter).updatePermissionStatus(buildPermissionList());
        }
    }

    public final void setupRecyclerView() {
        adapter = new PermissionSetAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        new PermissionDialog(mActivity);
        // Every row opens the same app-details settings page whatever its position; the new status
        // appears through onResume when the user returns.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName()));
        });

        ((PermissionSetPresenterImpl)mPresenter).updatePermissionStatus(buildPermissionList());
    }

    public final List<PermissionItem> buildPermissionList() {
        // A new list is made on each call and kept in permissionList, so reloadPermissions can
        // recheck those same items. The open flag starts false and is overwritten by
        // updatePermissionStatus.
        permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length ; i++){
            PermissionItem item = new PermissionItem();
            item.setPermission(permissions[i]);
            item.setName(permissionNames[i]);
            item.setDes(permissionDescs[i]);
            item.setOpen(false);
            permissionList.add(item);
        }
        return  permissionList;
    }

    @Override
    public void showPermissions(List<PermissionItem> list) {
        adapter.setList(list);
    }

    @Override
    public void reloadPermissions() {
        //再次加载权限状态，并且刷新状态
        ((PermissionSetPresenterImpl)mPresenter).updatePermissionStatus(permissionList);
    }
}
