/*
 * Stand-in for me.jessyan:retrofit-url-manager (not on Maven Central): only what the app uses.
 * Requests carrying a "Domain-Name" header go to the url registered for that name (putDomain),
 * else to the global domain; with a global domain set, every other request (also an absolute
 * @Url one) goes there too. Only scheme, host and port change: the path and query are kept.
 * The server.base.url setting, where given (the build gives its tests' server port), replaces
 * the global domain the app sets.
 */
package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public synchronized void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(System.getProperty("server.base.url", globalDomain));
    }

    public synchronized Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        HttpUrl target = name != null && domains.containsKey(name) ? domains.get(name) : globalDomain;
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        if (target != null) {
            builder.url(request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build());
        }
        return builder.build();
    }
}
