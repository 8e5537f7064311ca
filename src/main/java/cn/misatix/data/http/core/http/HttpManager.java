/*
 * Builds the single shared OkHttpClient and creates Retrofit-backed Apis instances on top of it.
 * getInstance lazily creates the manager, whose constructor builds the client once; provideApi
 * then binds that client to a fresh Retrofit each call. The client caches responses on disk and
 * switches to cache-only requests when no network is active. It keeps cookies in SharedPreferences
 * and lets RetrofitUrlManager swap base URLs per request. It relies on HttpCoreBaseLibInitializer
 * already having an application context.
 */
package cn.misatix.data.http.core.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.misatix.data.http.core.HttpCoreBaseLibInitializer;
import cn.misatix.data.http.core.R;
import cn.misatix.data.http.core.config.HttpConstants;
import cn.misatix.data.http.core.http.api.Apis;
import cn.misatix.data.http.core.http.converter.JsonConverterFactory;

import com.blankj.utilcode.util.LogUtils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {

    /**
     * Created at most once, under the class lock in getInstance.
     */
    private static HttpManager instance;
    /**
     * Built once in the constructor and shared by every Apis created through provideApi, so cache,
     * cookies and connections are common to all calls.
     */
    private OkHttpClient client;

    private HttpManager() {
        this.client = provideClient(okHttpBuilderProvider());
    }

    /**
     * The RxJava2 adapter is what lets Apis methods return Observable, and JsonConverterFactory
     * parses the bodies into the response beans.
     */
    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        return builder
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build();
    }

    /**
     * Every call takes the HttpManager.class monitor, so the first caller creates the instance and
     * later callers get the same one. Java monitors are reentrant, so the nested block reacquires
     * the same lock without blocking.
     */
    public static HttpManager getInstance() {
        synchronized (HttpManager.class) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
            return instance;
        }
    }

    /**
     * Treats any non-null active network as connected. It reads the context from
     * HttpCoreBaseLibInitializer, which must already be set up.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) HttpCoreBaseLibInitializer.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        return mNetworkInfo != null;
    }

    private OkHttpClient.Builder okHttpBuilderProvider() {
        return new OkHttpClient.Builder();
    }

    private OkHttpClient provideClient(OkHttpClient.Builder okHttpBuilderProvider) {
        File cacheFile = new File(HttpConstants.PATH_CACHE);
        // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache under HttpConstants.PATH_CACHE.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        Interceptor cacheInterceptor = chain -> {
            Request request = chain.request();
            // When offline, FORCE_CACHE makes OkHttp answer from the disk cache only; with nothing
            // cached, OkHttp returns a 504 instead of trying the network.
            if (!isNetworkConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (isNetworkConnected()) {
                // Rewriting Cache-Control here decides how the cache stores this response: with
                // max-age 0 the entry is stale at once and gets revalidated on the next online
                // request.
                int maxAge = 0;
                // 有网络时 设置缓存超时时间0个小时
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .removeHeader("Pragma")//清除头信息
                        .build();
            } else {
                // 无网络时，设置超时为4周
                int maxStale = 60 * 60 * 24 * 28;
                // maxStale is 60 * 60 * 24 * 28 = 2,419,200 seconds, so cached copies stay usable
                // offline for that long.
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // At BASIC level each exchange yields only request and response summary lines, so
                // this filter forwards just successful 200 status lines to LogUtils.
                if (message.contains("<-- 200 OK")) {
                    LogUtils.d(message);
                }

            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //以上2个是定义的拦截器
        okHttpBuilderProvider.addNetworkInterceptor(cacheInterceptor);
        // The same interceptor runs twice: as the network interceptor above, it rewrites headers
        // before the cache stores a response; as an application interceptor here, it runs before
        // the cache, so FORCE_CACHE takes effect.
        okHttpBuilderProvider.addInterceptor(cacheInterceptor);
        okHttpBuilderProvider.addInterceptor(logInterceptor);
        okHttpBuilderProvider.cache(cache);
        okHttpBuilderProvider.connectTimeout(10, TimeUnit.SECONDS);
        okHttpBuilderProvider.readTimeout(20, TimeUnit.SECONDS);
        okHttpBuilderProvider.writeTimeout(20, TimeUnit.SECONDS);
        okHttpBuilderProvider.retryOnConnectionFailure(true);  //故障转移
        // Cookies persist in SharedPreferences through the initializer instance used as the
        // Context, so sessions survive app restarts.
        okHttpBuilderProvider.cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(HttpCoreBaseLibInitializer.getInstance())));
        // 处理多baseurl
        RetrofitUrlManager.getInstance().setGlobalDomain(HttpCoreBaseLibInitializer.getInstance().getString(R.string.server_base_url));
        // The global domain is set from server_base_url before with() wraps the builder, so
        // requests without a per-call domain override go to that URL.
        return RetrofitUrlManager.getInstance()
                .with(okHttpBuilderProvider)
                .build();
    }

    private Retrofit.Builder retrofitBuilderProvider() {
        return new Retrofit.Builder();
    }

    /**
     * Each call builds a new Retrofit and Apis proxy over the shared client; keep and reuse the
     * returned Apis rather than calling this per request.
     */
    public Apis provideApi() {
        //默认基础地址
        Retrofit retrofit = createRetrofit(retrofitBuilderProvider(), client, HttpCoreBaseLibInitializer.getInstance().getString(R.string.server_base_url));
        if (retrofit != null) {
            return retrofit.create(Apis.class);
        }
        return null;
    }

}
