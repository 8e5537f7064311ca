package app.http;

import app.config.HttpConfig;
import app.request.HttpRequest;
import app.request.HttpRequestImpl;

public class HttpUtils {
    /**
     * Each call returns a new config, so callers can change it without affecting other requests.
     */
    public  static HttpConfig createDefaultConfig(){
        HttpConfig config = new HttpConfig();
        // 60 * 1000 = 60000, used for both the connect and the read timeout.
        config.setConnectTimeout(60 * 1000);
        config.setReadTimeout(60 * 1000);
        config.setMaxConnections(20);
        config.setRetryCount(2);
        return config;
    }
    public static  HttpRequest createRequest(String path,String method,String requestBody){
        return  new HttpRequestImpl(path,method,requestBody);
    }

}
