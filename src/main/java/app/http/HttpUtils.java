/*
 * Builds the client settings and the temporary-token credentials for the OSS SDK client.
 */
package app.http;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

public class HttpUtils {
    public  static ClientConfiguration createDefaultConfig(){
        ClientConfiguration config = new ClientConfiguration();
        // Timeouts are in milliseconds, so both are 60 seconds; a failed request is retried up to
        // two more times, with at most 20 requests running at once.
        config.setConnectionTimeout(60 * 1000);
        config.setSocketTimeout(60 * 1000);
        config.setMaxConcurrentRequest(20);
        config.setMaxErrorRetry(2);
        return config;
    }
    public static  OSSCredentialProvider createProvider(String accessKeyId,String accessKeySecret,String securityToken){
        return  new OSSStsTokenCredentialProvider(accessKeyId,accessKeySecret,securityToken);
    }

}
