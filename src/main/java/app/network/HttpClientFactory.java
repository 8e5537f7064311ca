/*
 * Supplies what an Alibaba Cloud OSS client needs: a client configuration and a credential
 * provider built from temporary STS keys.
 */
package app.network;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class HttpClientFactory {

    /**
     * 创建默认配置
     *
     * @return 默认配置
     */
    public static ClientConfiguration newDefaultConfig() {
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(60000);
        config.setSocketTimeout(60000);
        config.setMaxConcurrentRequest(20);
        // Failed requests are retried at most twice; both timeouts are 60,000 ms, one minute.
        config.setMaxErrorRetry(2);
        return config;
    }

    /**
     * 获取Http实例
     *
     * @return Http实例
     */
    public static OSSCredentialProvider createProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }

}
