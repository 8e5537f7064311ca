/*
 * Gathers device facts for display and handles storage access. It checks and requests file
 * permission by Android version, reads CPU hardware and total RAM from /proc, and reads system
 * properties through reflection on the hidden SystemProperties class. It also rounds the data
 * partition's size to a capacity label. Two UI helpers sit alongside: a Glide option set and a
 * price formatter. All members are static and independent, and no state is shared between calls.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import app.helper.NumberUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.zalmevex.picture.recovery.R;

import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import app.util.AppHolder;

public class DeviceInfoUtils {

    /**
     * From Android 11 only the all-files-access grant counts. Earlier versions need both the read
     * and the write runtime permission, and either one missing yields false.
     */
    public static boolean hasStoragePermission() {
        boolean hasStoragePermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasStoragePermission = Environment.isExternalStorageManager();
        } else {
            int readPermission = ContextCompat.checkSelfPermission(AppHolder.getApp(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(AppHolder.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
        }
        return hasStoragePermission;
    }

    //cpu型号
    public static String getCpuHardware() {
        // Returns the text after the first colon of the first line containing "Hardware", leading
        // space included. It returns null when no line matches or reading fails.
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fr);
            String text = bufferedReader.readLine();
            while (text != null) {
                if (text.contains("Hardware")) {
                    return text.split(":")[1];
                }
                text = bufferedReader.readLine();
            }
            bufferedReader.close();
        } catch (IOException ignored) {
        }
        return null;
    }

    public static String getHuaweiBuildId() {
        return getSystemProperty("ro.huawei.build.display.id", "");
    }

    public static String getHarmonyPlatformVersion() {
        return getSystemProperty("hw_sc.build.platform.version", "");
    }

    //通过反射读取系统属性，为空时返回默认值
    public static String getSystemProperty(String key, String defValue) {
        // The default is returned when the reflective call throws anything, when the property is
        // unset, or when its value is empty.
        String value = defValue;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) (get.invoke(c, key));
            if (TextUtils.isEmpty(value)) {
                value = defValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return value;
        }
        return value;
    }

    //总内存
    public static String getTotalMemory() {
        // Only the first line of /proc/meminfo is read, which is the MemTotal entry in kB;
        // splitting on whitespace puts the number at index 1.
        String path = "/proc/meminfo";
        String memTotal = null;
        int memRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 4096);
            String memTotalStr = br.readLine();
            String[] arrayOfString = memTotalStr.split("\\s+");
            memTotal = arrayOfString[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The kB value is divided by 1024 * 1024 and rounded up, so 3881234 kB gives 3.70,
        // labelled "4GB". A failed read leaves memTotal null and returns "0GB".
        if (memTotal != null) {
            Float memTotalFloat = Float.valueOf(memTotal).floatValue() / (1024 * 1024);
            memRam = (int) Math.ceil(new Float(memTotalFloat).doubleValue());
        }
        return memRam + "GB";
    }

    //存储空间总大小
    public static String getStorageCapacity() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long storageCapacity = blockSize * totalBlocks;
        long[] sizeThreshold = {
                2L * (1024L * 1024L * 1024L),
                4L * (1024L * 1024L * 1024L),
                8L * (1024L * 1024L * 1024L),
                16L * (1024L * 1024L * 1024L),
                32L * (1024L * 1024L * 1024L),
                64L * (1024L * 1024L * 1024L),
                128L * (1024L * 1024L * 1024L),
                256L * (1024L * 1024L * 1024L),
                512L * (1024L * 1024L * 1024L),
                1024L * (1024L * 1024L * 1024L),
                2048L * (1024L * 1024L * 1024L)
        };
        String[] storageNames = {"2GB", "4GB", "8GB", "16GB", "32GB", "64GB", "128GB", "256GB", "512GB", "1024GB", "2048GB"};
        int i = 0;
        // The loop stops at the first threshold not exceeded, which rounds capacity up to a power
        // of two in GiB. For 100 GiB it passes 2 through 64 and stops at index 6, giving "128GB".
        // Exactly 64 GiB is not greater than that entry, so it gives "64GB".
        while (i < sizeThreshold.length && storageCapacity > sizeThreshold[i]) {
            if (i == sizeThreshold.length) {
                i--;
            }
            i++;
        }
        return storageNames[i];
    }

    /**
     * One drawable serves as the placeholder while loading, the fallback for a null model, and the
     * error image.
     */
    public static RequestOptions buildImageOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.def_header)
                .fallback(R.mipmap.def_header)
                .error(R.mipmap.def_header);
    }

    /**
     * The brand is read only when BuildEx's class loader exists and has no parent. Otherwise, and
     * on any exception such as a missing class or method, the result stays false.
     */
    public static boolean isHarmonyOs() {
        boolean systemVersion = false;
        try {
            Class<?> aClass = Class.forName("com.huawei.system.BuildEx");
            Method method = aClass.getMethod("getOsBrand");
            ClassLoader classLoader = aClass.getClassLoader();
            System.out.println("classLoader: " + classLoader);
            if (classLoader != null && classLoader.getParent() == null) {
                Object brand = method.invoke(aClass);
                systemVersion = "harmony".equals(brand);
            }
        } catch (Exception e) {
        }
        return systemVersion;
    }

    //申请所有文件访问权限
    public static void requestAllFilesAccess(Activity activity) {
        // From Android 11 all-files access is granted on a Settings screen, so the app's own page
        // is opened first with a package: URI. If starting it throws, the general page opens
        // instead. Older versions request WRITE_EXTERNAL_STORAGE at runtime. Every path uses
        // request code 1002.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", AppHolder.getApp().getPackageName())));
                activity.startActivityForResult(intent, 1002);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                activity.startActivityForResult(intent, 1002);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
        }
    }

    /**
     * A day count of 3000 or more is treated as a lifetime plan, and the raw price is shown with
     * the lifetime-membership unit. Otherwise the price is divided by day and shown with the
     * per-month unit 元/月.
     */
    public static void setPriceText(String priceStr, int day, TextView price, TextView unit) {
        if (day >= 3000) {
            price.setText(priceStr);
            unit.setText("元 永久会员");
        } else {
            try {
                float perMonth = Float.parseFloat(priceStr) / day;
                int i = (int) perMonth;
                // A whole quotient drops its decimals: "30" over 3 gives 10.0, shown as "10". Any
                // other quotient goes through NumberUtil.round, and a result whose text contains
                // ".0" is cut to its integer part.
                if (perMonth == i) {
                    price.setText(String.valueOf(i));
                } else {
                    String s = String.valueOf(NumberUtil.round(perMonth));
                    if (s.contains(".0")) {
                        price.setText(String.valueOf(i));
                    } else {
                        price.setText(s);
                    }
                }
                unit.setText("元/月");
            } catch (Exception e) {
                price.setText(priceStr);
                unit.setText("元/月");
            }
        }
    }

}
