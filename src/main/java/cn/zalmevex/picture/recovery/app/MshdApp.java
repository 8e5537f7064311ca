/*
 * Sets up the app's SDKs and tracks when the app goes to the background and comes back. In
 * onCreate it stores itself as the static instance and pre-initializes Umeng analytics. It runs
 * the full initSdks chain only when the stored privacy-agreement flag is true, then registers
 * activityCallbacks. Those callbacks keep ActivityManager2's activity list in step with activity
 * creation and destruction, and they count started activities. When the count reaches zero the app
 * is marked backgrounded with a stop time, and the next start marks it foreground with a start
 * time, which isLongBackgroundReturn compares.
 */
package cn.zalmevex.picture.recovery.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;

import appcontext.AppContextHolder;
import app.core.ActivityManager2;
import app.helper.ChannelHelper;
import image.FileUtilHelper;
import app.util.AppHolder;
import startup.StartupInitializer;

public class MshdApp extends Application {

    public static boolean enabled = true;

    /**
     * State values: FOREGROUND only right after a return from the background, BACKGROUND once no
     * activity is started, and IDLE for every other start or stop.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    /**
     * Set only by activityCallbacks, and any start or stop that is not a background boundary
     * resets it to STATE_IDLE, so FOREGROUND lasts only until the next activity transition.
     */
    public int state = STATE_IDLE;
    /**
     * Wall-clock millis of the last return from the background and of the last drop to zero
     * started activities; both stay 0 until those events happen.
     */
    public long startTime;
    public long stopTime;

    public static MshdApp instance;
    public Application.ActivityLifecycleCallbacks activityCallbacks =
           new ActivityLifecycleCallbacks() {
               @Override
               public void onActivityCreated(Activity activity, Bundle bundle) {
                   ActivityManager2.getInstance().addActivity(activity);
               }

               @Override
               public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
               }

               @Override
               public void onActivityDestroyed(Activity activity) {
                   ActivityManager2.getInstance().removeActivity(activity);
               }

               @Override
               public void onActivityPaused(Activity activity) {
               }

               @Override
               public void onActivityResumed(Activity activity) {
               }

               @Override
               public void onActivityStopped(Activity activity) {
                   // Android starts the next activity before stopping the previous one, so moving
                   // between screens never lets the count reach zero; only leaving every activity
                   // does.
                   activityCount--;
                   if (activityCount == 0) {
                       state = STATE_BACKGROUND;
                       stopTime = System.currentTimeMillis();
                       backgrounded = true;
                   } else {
                       state = STATE_IDLE;
                   }
               }

               @Override
               public void onActivityStarted(Activity activity) {
                   activityCount++;
                   // backgrounded starts false, so the first start at launch gives STATE_IDLE, not
                   // FOREGROUND, and startTime stays 0.
                   if (backgrounded) {
                       backgrounded = false;
                       state = STATE_FOREGROUND;
                       startTime = System.currentTimeMillis();
                       SimplifyUtil.checkIsGoh();
                   } else {
                       state = STATE_IDLE;
                   }
               }
           };

    /**
     * Number of activities between onStart and onStop; backgrounded is set when it reaches zero
     * and cleared on the next start.
     */
    public int activityCount;
    public boolean backgrounded;
    public boolean initialized;



    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized MshdApp getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * True only while state is still FOREGROUND and the time away exceeded 12 seconds, e.g.
     * stopTime 1,000 and startTime 14,000 give a 13,000 ms gap and true, while a gap of exactly
     * 12,000 gives false.
     */
    public boolean isLongBackgroundReturn() {
        return state == STATE_FOREGROUND && startTime - stopTime > 12000;
    }

    /**
     * Passes instance to the initializers, so it relies on onCreate having assigned it; Umeng and
     * share setup run first and the HTTP core is initialized last with the channel from
     * ChannelHelper.
     */
    public void initSdks() {
        initUmengAndShare();
        AppContextHolder.init(instance);
        StartupInitializer.init(instance);
        FileUtilHelper.init(instance);
        AppHolder.init(this);
        AppHolder.setTag("YOUR_APP_ID");
        HttpCoreBaseLibInitializer.init(instance, ChannelHelper.getChannel(this));
    }

    public final void initUmengAndShare() {

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

        //设置微信分享参数
        if (getPackageName().equals("cn.zalmevex.image.management.rec")) {
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID_1", "YOUR_WECHAT_APP_SECRET_1");
            //添加QQ分享appid
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID_1", "YOUR_QQ_APP_KEY_1");
        } else {
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID_2", "YOUR_WECHAT_APP_SECRET_2");
            //添加QQ分享appid
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID_2", "YOUR_QQ_APP_KEY_2");
        }

        // Both share platforms use the authority formed as the package name plus ".fileprovider".
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        PlatformConfig.setQQFileProvider(getPackageName() + ".fileprovider");

        /**
         * 设置组件化的Log开关
         */
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMVerifyHelper mAlicomAuthHelper = UMVerifyHelper.getInstance(this, new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                new StringBuilder().append("onTokenSuccess: ").append(s);
            }

            @Override
            public void onTokenFailed(String s) {
                new StringBuilder().append("onTokenFailed: ").append(s);
            }
        });
        mAlicomAuthHelper.setLoggerEnable(true);
        mAlicomAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
        mAlicomAuthHelper.keepAuthPageLandscapeFullScreen(true);


        // 已登录用户上报账号
        if (SimplifyUtil.checkLogin()) {
            MobclickAgent.onProfileSignIn(SimplifyUtil.getUserId());
        }


    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before initSdks, which hands instance to every initializer.
        instance = this;

        // 预初始化友盟统计
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelHelper.getChannel(this));
        // The privacy flag defaults to false when absent, so a fresh install gets only the Umeng
        // pre-init here.
        if ((boolean) SPCommonUtil.get("is_agree_privacy", false)) {
            initSdks();
        }
        // Registered in Application.onCreate, before any activity exists, so activityCount starts
        // from the first activity.
        this.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN clears Glide's memory cache outright; every level, including that one, is then
        // passed on to Glide's own trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
