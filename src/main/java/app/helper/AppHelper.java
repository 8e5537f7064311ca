/*
 * Static helpers shared across the app. They build web addresses and query strings from the
 * package name, channel and version name, adding the user id (and token in getCommonParams) when
 * SimplifyUtil.checkLogin() is true. They also open store, settings and web-view screens, and do
 * small conversions on text, prices, dates, points and file URIs. Several customer-service
 * builders read a base address stored in SPCommonUtil under a key, append c-numbered parameters
 * and record the click time through SimplifyUtil.saveClickServiceTime(). The only shared state is
 * the static dialogFragment, which showConfirmDialog reuses or replaces and which the cancel path
 * clears. Many methods read the application through AppHolder.getApp(), so it must be set before
 * they run.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AdConfig;
import app.core.ActivityManager2;
import app.dialog.ExitAppDialog;
import app.util.AppHolder;
import app.util.R;
import cn.misatix.data.business.base.mvp.webview.CommonStaticLoadWebviewActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class AppHelper {

    /**
     * 去应用商店
     */
    public static void openAppStore(Context context) {
        ChannelHelper.getChannel(context);

        try {
            String appId  = AppHolder.getTag();
            // The store deep link built from AppHolder.getTag() is used only when that tag is
            // non-empty and the channel equals the one value compared here. Otherwise the generic
            // market details link for this package opens, flagged FLAG_ACTIVITY_NEW_TASK so that a
            // non-activity context can start it.
            if(TextUtils.isEmpty(appId) || !ChannelHelper.getChannel(context).equals("huawei")){
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToMarket);
                return;
            }
            Uri uri = Uri.parse("market://com.huawei.appmarket.applink?appId=" + appId);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        } catch (Exception e) {
            BoldToast.showBoldToast(context.getResources().getString(R.string.toast_appstore_null));
        }
    }

    /**
     * Only the exact ABI string arm64-v8a counts, so a device listing just x86_64 returns false.
     * The loop keeps scanning after a match, but the result is the same.
     */
    public static boolean is64Bit() {
        String[] abi = DeviceUtils.getABIs();
        boolean is64bit = false;
        for (String str : abi) {
            if (str.equals("arm64-v8a")) {
                is64bit = true;
            }
        }
        return is64bit;
    }

    public static boolean isInAndroidData(String filepath) {
        // The && short-circuits, so contains() runs only when AdConfig reports restricted access.
        // A null path therefore throws only when the flag is set.
        return AdConfig.isAndroidDataRestricted() && filepath.contains("/Android/data");
    }

    /**
     * 公共参数获取
     */
    public static String getCommonParams() {
        // The string begins with ?, so it must be appended to an address that has no query part
        // yet. When logged in, token and uid follow equipment_id. Values are concatenated as they
        // are, without URL encoding.
        if (SimplifyUtil.checkLogin()) {
            return "?package_name=" + AppHolder.getApp().getPackageName() + "&platform=android"
                + "&channel=" + ChannelHelper.getChannel(AppHolder.getApp()) + "&version="
                + AppUtils.getAppVersionName() + "&equipment_id="
                + SimplifyUtil.getAndroidID() + "&token=" + SimplifyUtil.getToken() + "&uid="
                + SimplifyUtil.getUserId();
        } else {
            return "?package_name=" + AppHolder.getApp().getPackageName() + "&platform=android"
                + "&channel=" + ChannelHelper.getChannel(AppHolder.getApp()) + "&version="
                + AppUtils.getAppVersionName() + "&equipment_id="
                + SimplifyUtil.getAndroidID();
        }
    }

    /**
     * 四个角点各偏移 40
     */
    public static Point[] expandPoints(Point[] points) {
        // Changes the caller's array in place and returns that same array. Index 0 moves right and
        // down, 1 left and down, 2 left and up, 3 right and up, which pulls each corner inward
        // when the order is top-left, top-right, bottom-right, bottom-left. For example, (10,10)
        // at index 0 becomes (50,50). It needs four non-null points or it throws.
        points[0].x += 40;
        points[0].y += 40;
        points[1].x -= 40;
        points[1].y += 40;
        points[3].x += 40;
        points[3].y -= 40;
        points[2].x -= 40;
        points[2].y -= 40;
        return points;
    }

    /**
     * Returns null for empty input, or when the parsed list is absent or does not hold exactly
     * four entries. Otherwise each entry is copied into a new Point in the same order, so later
     * in-place edits such as expandPoints leave the parsed list untouched.
     */
    public static Point[] parsePoints(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        List<Point> pointList = GsonUtils.fromJson(data, new TypeToken<List<Point>>() {}.getType());
        if (pointList == null || pointList.size() != 4) {
            return null;
        }

        Point[] points = new Point[4];
        Point point1 = new Point(pointList.get(0).x, pointList.get(0).y);
        Point point2 = new Point(pointList.get(1).x, pointList.get(1).y);
        Point point4 = new Point(pointList.get(2).x, pointList.get(2).y);
        Point point3 = new Point(pointList.get(3).x, pointList.get(3).y);
        points[0] = point1;
        points[1] = point2;
        points[2] = point4;
        points[3] = point3;
        return points;
    }

    /**
     * Runs network I/O on the calling thread. On the main thread Android throws
     * NetworkOnMainThreadException, which the catch below swallows like every other failure, so
     * callers get no signal of success.
     */
    public static void saveImage(String url, String path) {
        try {
            URL picUrl = new URL(url);
            HttpURLConnection conn2 = (HttpURLConnection) picUrl.openConnection();
            conn2.setConnectTimeout(6000);
            conn2.setDoInput(true);
            conn2.setUseCaches(false);
            InputStream inputStream = conn2.getInputStream();
            // The image is re-encoded as PNG whatever its source format. If decoding yields null,
            // the following steps fail into the catch.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG);
            inputStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            // 下载或保存失败时忽略
        }
    }

    public static void setFontWeight(TextView textView, String weight) {
        // Weight names match case-insensitively, and a null weight throws. From API 28, heavy,
        // semibold and medium use numeric weights 900, 700 and 600 on the default family. Below
        // API 28, heavy and semibold fall back to bold, and medium to normal. Any name not listed
        // gets normal, the same as regular.
        switch (weight.toLowerCase()) {
            case "heavy":
                Typeface typeface3 = Typeface.defaultFromStyle(Typeface.BOLD);
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface3 = Typeface.create(null, 900, false);
                }
                textView.setTypeface(typeface3);
                break;
            case "bold":
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case "semibold":
                Typeface typeface2 = Typeface.defaultFromStyle(Typeface.BOLD);
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface2 = Typeface.create(null, 700, false);
                }
                textView.setTypeface(typeface2);
                break;
            case "medium":
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                if (Build.VERSION.SDK_INT >= 28) {
                    typeface = Typeface.create(null, 600, false);
                }
                textView.setTypeface(typeface);
                break;
            case "regular":
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }


    /**
     * Puts the amount in the first view and the unit label in the second.
     */
    public static void showPrice(String price, int currentDays, TextView textView,
        TextView textView2) {
        // currentDays at or above 3000 is treated as permanent membership: the price is shown
        // unchanged with the permanent label and no division happens.
        if (currentDays >= 3000) {
            textView.setText(price);
            textView2.setText("元 永久会员");
            return;
        }
        try {
            // For example, price "36" with currentDays 12 gives 3.0, which equals its int part and
            // is shown as "3". Price "30" with 12 gives 2.5, which goes through
            // NumberUtil.formatDecimal. A non-numeric price throws NumberFormatException and the
            // catch shows the raw text.
            float nowYear = Float.parseFloat(price) / currentDays;
            float aFloat = (int) nowYear;
            if (nowYear == aFloat) {
                textView.setText(String.valueOf((int) aFloat));
            } else {
                String priceMonth = String.valueOf(NumberUtil.formatDecimal(nowYear));
                // A formatted value such as "2.0" is shown as its integer part "2".
                if (priceMonth.contains(".0")) {
                    textView.setText(String.valueOf((int) aFloat));
                } else {
                    textView.setText(priceMonth);
                }
            }
            textView2.setText("元/月");
        } catch (Exception e) {
            textView.setText(price);
            textView2.setText("元/月");
        }
    }


    public static void showSettingDialog(Context context, String message) {
        // The context must be able to host a dialog, in practice an Activity. Only a positive
        // button is set, so the dialog closes through back or an outside touch, which AlertDialog
        // allows by default.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("提示");
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton(context.getResources().getString(R.string.dialog_go_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's own system details page, where the user can change permissions.
                Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName());
                context.startActivity(intent);
            }
        });
        normalDialog.show();
    }

    /**
     * Single exit dialog shared by all callers. It is reused while it belongs to the same activity
     * and set back to null on cancel, so the next call builds a fresh one.
     */
    public static ExitAppDialog dialogFragment;

    /**
     * 显示退出确认弹框
     */
    public static void showConfirmDialog(AppCompatActivity context) {
        // Fragment.getContext() is null when the fragment is not attached, so an unattached dialog
        // is also replaced, along with one tied to another activity.
        if (dialogFragment == null || dialogFragment.getContext() != context) {
            dialogFragment = new ExitAppDialog();
        }
        dialogFragment.setListener(new ExitAppDialog.ExitListener() {
            @Override
            public void onConfirm() {
                /*finish*/
                ActivityManager2.getInstance().finishAll();
            }

            @Override
            public void onCancel() {
                // Removes the ad before dismissing, then drops the reference so the next
                // showConfirmDialog call creates a new instance.
                if (dialogFragment != null) {
                    dialogFragment.removeAd();
                    dialogFragment.dismissDialog();
                    dialogFragment = null;
                }
            }
        });
        dialogFragment.showDialog(context.getSupportFragmentManager(), "dialog");
    }

    public static void openPrivacyPolicy(Context activity) {
        // The web-view screen reads the page title and address from the key_title and key_link
        // extras; the address is the privacy page plus getBaseQuery().
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "隐私政策");
        bundle.putString("key_link", getPrivacyUrl());
        Intent intent = new Intent();
        intent.setClass(activity, CommonStaticLoadWebviewActivity.class);
        intent.putExtras(bundle);
        getPrivacyUrl();
        activity.startActivity(intent);
    }

    public static void openUserAgreement(Context activity) {
        // Same extras scheme as openPrivacyPolicy, pointing at the user agreement address.
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "用户协议");
        bundle.putString("key_link", getUserAgreementUrl());
        getUserAgreementUrl();
        Intent intent = new Intent();
        intent.setClass(activity, CommonStaticLoadWebviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 会员协议
     */
    public static void openMembershipAgreement(Context activity) {
        // Same extras scheme, but this one launches CommonWebviewActivity rather than the
        // static-load variant used by the privacy and agreement pages.
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "会员服务协议");
        bundle.putString("key_link", getMembershipUrl());
        Intent intent = new Intent();
        intent.setClass(activity, CommonWebviewActivity.class);
        intent.putExtras(bundle);
        getMembershipUrl();
        activity.startActivity(intent);
    }

    /**
     * 将字符串中的全角字符转换成半角
     */
    public static String toHalfWidth(String src) {
        // Characters 65281 to 65374 (the full-width forms) map to 33 to 126 by subtracting 65248.
        // For example, full-width A (65313) becomes 65, 'A'. The ideographic space 12288 becomes
        // 32. All other characters are unchanged, and a null src throws.
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {//空格
                c[i] = (char) 32;
            } else if ((c[i] > 65280) && (c[i] < 65375)) {
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        try {
            // Uses the view's window token, so the view should be attached to a window. Any
            // exception only prints a stack trace.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String generateTempId() {
        // Joins a random number, the current time in milliseconds and a second random number as
        // decimal text. Length varies with the random values, and uniqueness rests on chance
        // rather than a counter.
        return String.valueOf(NumberUtil.randomNumber())
            + String.valueOf(System.currentTimeMillis())
            + String.valueOf(NumberUtil.randomNumber());
    }

    /**
     * 申诉网址
     */
    public static String getAppealUrl() {
        // An empty stored address shows a toast and is returned as is, so callers must test for
        // empty before loading it. Otherwise getCommonParams(), starting with ?, is appended.
        String url = (String) SPCommonUtil.get("appeal_url", "");
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("申诉系统异常");
            return url;
        }
        return url + AppHelper.getCommonParams();
    }

    /**
     * 基础查询参数
     */
    public static String getBaseQuery() {

        // Holds only package, platform, channel and version, with no user fields. The fixed help,
        // agreement, membership and share addresses append this string.
        String packageName = AppHolder.getApp().getPackageName();
        String channel = ChannelHelper.getChannel(AppHolder.getApp());
        String version = AppUtils.getAppVersionName();
        SimplifyUtil.getAndroidID();
        return "?package_name=" + packageName + "&platform=android"
            + "&channel=" + channel + "&version=" + version;
    }

    /**
     * 带用户的查询参数
     */
    public static String getUserQuery() {

        // Same fields as getBaseQuery with uid placed first. The uid is added whether or not
        // checkLogin() holds.
        String packageName = AppHolder.getApp().getPackageName();
        String channel = ChannelHelper.getChannel(AppHolder.getApp());
        String version = AppUtils.getAppVersionName();
        SimplifyUtil.getAndroidID();
        return "?uid=" + SimplifyUtil.getUserId() + "&package_name=" + packageName + "&platform=android"
            + "&channel=" + channel + "&version=" + version;
    }

    /**
     * 客服公共参数
     */
    public static String appendCustomerParams(String url) {

        // The added parameters start with &, so url must already carry a query part. Logged in:
        // uid and c1 both carry the user id, then c2 package, c3 android, c4 channel, c5 version.
        // Logged out: only c2 to c5. The click time is recorded only when url is non-empty.
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("客服系统异常");
            return url;
        }

        if (SimplifyUtil.checkLogin())
            url += "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        else {
            url += "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        }

        SimplifyUtil.saveClickServiceTime();
        return url;
    }


    ///获取一天的结束 返回23:59:59.999
    public static long getDayEndMillis(Date data) {
        // Formats the date as yyyy-MM-dd and parses it back, which drops the time of day in the
        // zone TimeUtils uses. It then adds 86400000 ms (24 h) minus 1, so 15:30 on a day gives
        // that day's 00:00:00.000 plus 86399999, which is 23:59:59.999. A null date throws.
        return TimeUtils.string2Millis(TimeUtils.millis2String(data.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd") + 86400000L - 1;
    }

    ///获取一天的开始 返回00:00:00
    public static long getDayStartMillis(Date data) {
        // Same day truncation as getDayEndMillis, with no offset added.
        return TimeUtils.string2Millis(TimeUtils.millis2String(data.getTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
    }

    /**
     * 隐私政策网址
     */
    public static String getPrivacyUrl() {
        return "http://api.example/index/help/privacyDetail" + AppHelper.getBaseQuery();
    }

    /**
     * 用户协议网址
     */
    public static String getUserAgreementUrl() {
        return "http://api.example/index/help/registerProtocol" + AppHelper.getBaseQuery();
    }

    /**
     * 会员协议
     */
    public static String getMembershipUrl() {
        return "https://api.example/index/help/vipServiceProtocol" + AppHelper.getBaseQuery();
    }

    public static View createDefaultSpacer(Context context) {
        // 85 dp is converted to pixels for the current density; for example, density 3.0 gives 255
        // px.
        return createSpacer(context, ConvertUtils.dp2px(85.0F));
    }

    public static View createSpacer(Context context, int height) {
        View spacer = new View(context);
        // Uses LinearLayout params, so the spacer is meant as a child of a LinearLayout. Width
        // fills the parent and height is in pixels.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            height));
        return spacer;
    }

    /**
     * 大网盘
     */
    public static String getDiskUrl() {
        // Same parameter scheme and empty-address handling as appendCustomerParams, applied to the
        // address stored under disk_url.
        String url = (String) SPCommonUtil.get("disk_url", "");
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("客服系统异常");
            return url;
        }

        if (SimplifyUtil.checkLogin())
            url += "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        else {
            url += "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        }

        SimplifyUtil.saveClickServiceTime();
        return url;
    }

    /**
     * 客服网址
     */
    public static String getServiceUrl() {
        // Same scheme again, for the address stored under service_url.
        String url = (String) SPCommonUtil.get("service_url", "");
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("客服系统异常");
            return url;
        }
        if (SimplifyUtil.checkLogin())
            url += "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        else {
            url += "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +

                "&c5=" + AppUtils.getAppVersionName();
        }
        SimplifyUtil.saveClickServiceTime();
        return url;
    }

    public static String getRealPathFromUri(Uri contentUri, Activity context) {
        String result;
        String[] proj = {MediaStore.Images.Media.DATA};

        // managedQuery hands the cursor to the activity's lifecycle, which is why it is not closed
        // here. No cursor, no row or a missing column all give an empty string, not null.
        Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(proj[0]);
            result = column_index > -1 ? cursor.getString(column_index) : "";
        } else {
            result = "";
        }

        return result;
    }


    public static String getHelpListUrl() {
        return "http://api.example/index/help/helpList" + AppHelper.getBaseQuery();

    }

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For content URIs, the DATA column of the first row is read and the cursor is closed
            // afterwards. No row, a missing column or any other scheme leaves path null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 退款页面
     */
    public static String getRefundUrl() {
        // Same empty handling and getCommonParams() suffix as getAppealUrl, read from the
        // refound_url key.
        String url = (String) SPCommonUtil.get("refound_url", "");
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("退款系统异常");
            return url;
        }
        return url + AppHelper.getCommonParams();
    }

    /**
     * 退款列表网址
     */
    public static String getRefundListUrl() {
        // Uses getUserQuery, so uid leads the query string.
        return "https://api.example/index/tool/refundList" + AppHelper.getUserQuery();
    }

    public static String getChatUrl() {
        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_SIGN";

        // The fixed base already has a query, so the parameters start with &. Unlike the
        // stored-address builders, there is no empty check and no click-time record.
        if (SimplifyUtil.checkLogin()) {
            url += "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        } else {
            url += "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        }

        return url;
    }

    public static String getDeviceInfoParams() {
        // c6 carries manufacturer, model, Android version name and API level as key=value pairs
        // joined by |, placed into the query without encoding.
        String deviceMsg =
            "factory=" + DeviceUtils.getManufacturer() + //手机factory
                "|model=" + DeviceUtils.getModel() + //手机型号
                "|android_version=" + DeviceUtils.getSDKVersionName() + //Android系统版本号
                "|android_sdk=" + DeviceUtils.getSDKVersionCode();//Android系统Api版本号
        String clientParams = "";
        // Returns only the parameter string, starting with &, for appending to another address. c5
        // comes from this class's getAppVersionName() instead of AppUtils. The click time is
        // recorded on every call.
        if (SimplifyUtil.checkLogin()) {
            clientParams = "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppHelper.getAppVersionName() +
                "&c6=" + deviceMsg;
        } else {
            clientParams = "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + getAppVersionName() +
                "&c6=" + deviceMsg;
        }
        SimplifyUtil.saveClickServiceTime();
        return clientParams;
    }

    /**
     * 腾讯云客服
     */
    public static String getTxYzfUrl() {
        // Same scheme as appendCustomerParams, applied to the address stored under tx_yzf_url.
        String url = (String) SPCommonUtil.get("tx_yzf_url", "");
        if (TextUtils.isEmpty(url)) {
            BoldToast.showBoldToast("客服系统异常");
            return url;
        }

        if (SimplifyUtil.checkLogin()) {
            url += "&uid=" + SimplifyUtil.getUserId() +
                "&c1=" + SimplifyUtil.getUserId() +
                "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        } else {
            url += "&c2=" + AppHolder.getApp().getPackageName() +
                "&c3=" + "android" +
                "&c4=" + ChannelHelper.getChannel(AppHolder.getApp()) +
                "&c5=" + AppUtils.getAppVersionName();
        }
        SimplifyUtil.saveClickServiceTime();
        return url;
    }

    /**
     * 分享应用网址
     */
    public static String getShareAppUrl() {
        return "http://api.example/index/share/shareApp" + AppHelper.getBaseQuery();
    }

    public static String getAppVersionName() {
        String versionName = "";
        try {
            // Reads versionName for this package from PackageManager. A failed lookup leaves the
            // empty string, and a manifest without versionName yields null.
            PackageManager pm = AppHolder.getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppHolder.getApp().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回一个图片options
     *
     * @param type 1-登录头像占位图，其它-默认头像占位图
     */
    public static RequestOptions getImageOptions(int type) {
        // Placeholder, fallback (used for a null model) and error all share one drawable: the
        // login header for type 1, the default header for any other value.
        if (type == 1) {
            return new RequestOptions()
                .placeholder(R.drawable.def_header_login)
                .fallback(R.drawable.def_header_login)
                .error(R.drawable.def_header_login);
        } else {
            return new RequestOptions()
                .placeholder(R.drawable.def_header)
                .fallback(R.drawable.def_header)
                .error(R.drawable.def_header);
        }
    }
}
