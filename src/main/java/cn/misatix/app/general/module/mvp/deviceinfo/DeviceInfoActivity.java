package cn.misatix.app.general.module.mvp.deviceinfo;

import android.view.View;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;

import com.blankj.utilcode.util.r0_2;
import com.blankj.utilcode.util.s0_2;
import com.blankj.utilcode.util.t_2;
import com.blankj.utilcode.util.v0_2;
import com.blankj.utilcode.util.v_2;

import app.device.DeviceInfoUtils;

import presenter.BasePresenter;

import res.R;

/**
 * Screen that shows device details. Every label is filled once, when the toolbar is set up, and
 * nothing refreshes it afterwards.
 */
public class DeviceInfoActivity extends BaseActivity implements View.OnClickListener {


    public TextView titleText;
    public TextView brandText;
    public TextView modelText;
    public TextView systemText;
    public TextView systemVersionText;
    public TextView customSystemVersionText;
    public TextView internalStorageText;
    public TextView availableStorageText;
    public TextView ramText;
    public TextView cpuText;
    public TextView screenSizeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        // titleText is only assigned inside initView, so initView has to run before the title is
        // set on the next line.
        initView();
        titleText.setText("设备信息");
        //设置状态栏
        changStatusDark(true);
    }

    public final void initView() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        brandText = findViewById(R.id.tv_pinpai);
        modelText = findViewById(R.id.tv_xinghao);
        systemText = findViewById(R.id.tv_sjxt);
        systemVersionText = findViewById(R.id.tv_xtbb);
        customSystemVersionText = findViewById(R.id.tv_cjxtbb);
        internalStorageText = findViewById(R.id.tv_zrl);
        availableStorageText = findViewById(R.id.tv_syrl);
        ramText = findViewById(R.id.tv_ramrl);
        cpuText = findViewById(R.id.tv_cpuxh);
        screenSizeText = findViewById(R.id.tv_sbcc);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        brandText.setText(v_2.j()); // 品牌
        modelText.setText(v_2.k()); // 型号
        systemText.setText(DeviceInfoUtils.isHarmonyOs()?"鸿蒙":"android"); // 系统
        // This repeats the HarmonyOS check from the line above, so the system name and its version
        // always come from the same branch.
        systemVersionText.setText(DeviceInfoUtils.isHarmonyOs()? DeviceInfoUtils.getHarmonyPlatformVersion(): v_2.m()); // 系统版本
        customSystemVersionText.setText(r0_2.c().e()); // 定制OS版本
        internalStorageText.setText(t_2.e(s0_2.b())); // 总内存
        availableStorageText.setText(t_2.e(s0_2.a())); // 可用内存
        ramText.setText(DeviceInfoUtils.getTotalMemory()); // 运行内存
        cpuText.setText(DeviceInfoUtils.getCpuHardware()); // CPU型号
        // The two values are joined with "*", with no spaces or units.
        screenSizeText.setText(v0_2.g()+"*"+v0_2.e()); // 设备尺寸
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click closes the screen without
        // checking which view was clicked.
        finish();
    }

    @Override
    public void inject() {
        // The presenter is created only once, so calling inject again keeps the existing one.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }
}
