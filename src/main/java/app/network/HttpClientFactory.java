package app.network;

import httpconfig.HttpConfig;
import httprequest.HttpRequest;
import httprequest.HttpRequestImpl;

public class HttpClientFactory {

    /**
     * 创建默认配置
     *
     * @return 默认配置
     */
    public static HttpConfig newDefaultConfig() {
        // Each call builds a fresh config, so callers can change it without affecting others.
        HttpConfig config = new HttpConfig();
        config.setConnectTimeout(60000);
        config.setReadTimeout(60000);
        config.setThreadPoolSize(20);
        config.setRetryCount(2);
        return config;
    }

    /**
     * 获取Http实例
     *
     * @return Http实例
     */
    public static HttpRequest createProvider(String outPUtPath, String outNameAll, String outName) {
        // Returns a new instance on every call.
        return new HttpRequestImpl(outPUtPath, outNameAll, outName);
    }

}
