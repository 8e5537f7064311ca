/*
 * Shows a read-only page of device details: manufacturer, model, system name and version, ROM
 * version, internal storage total and free, RAM, CPU hardware and screen resolution. initToolbar
 * binds and fills every view in one pass, so initEventAndData has nothing to do. The navigation
 * bar's left icon closes the page.
 */
package cn.misatix.app.general.module.mvp.deviceinfo;

import android.view.View;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ScreenUtils;

import app.device.DeviceInfoUtils;

import base.BasePresenter;

import res.R;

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
        // initView has to run before the title is set, because titleText stays null until the
        // views are bound here.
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
        // The activity is the listener only for this icon, which is why onClick can finish without
        // checking the view.
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        brandText.setText(DeviceUtils.getManufacturer()); // 品牌
        modelText.setText(DeviceUtils.getModel()); // 型号
        // The HarmonyOS check chooses both the system name and where the version is read from.
        // Otherwise the Android SDK version name is shown.
        systemText.setText(DeviceInfoUtils.isHarmonyOs()?"鸿蒙":"android"); // 系统
        systemVersionText.setText(DeviceInfoUtils.isHarmonyOs()? DeviceInfoUtils.getHarmonyPlatformVersion(): DeviceUtils.getSDKVersionName()); // 系统版本
        customSystemVersionText.setText(RomUtils.getRomInfo().getVersion()); // 定制OS版本
        // Raw byte counts are converted to a readable size with a unit before display.
        internalStorageText.setText(ConvertUtils.byte2FitMemorySize(SDCardUtils.getInternalTotalSize())); // 总内存
        availableStorageText.setText(ConvertUtils.byte2FitMemorySize(SDCardUtils.getInternalAvailableSize())); // 可用内存
        ramText.setText(DeviceInfoUtils.getTotalMemory()); // 运行内存
        cpuText.setText(DeviceInfoUtils.getCpuHardware()); // CPU型号
        // Shown as width*height in pixels, so a 1080 by 2400 screen reads "1080*2400".
        screenSizeText.setText(ScreenUtils.getScreenWidth()+"*"+ScreenUtils.getScreenHeight()); // 设备尺寸
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void inject() {
        // Keeps an existing presenter and creates a plain one only when none is set.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }
}
