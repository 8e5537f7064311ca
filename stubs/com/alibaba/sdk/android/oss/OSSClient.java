/*
 * Stand-in for the Aliyun OSS Android SDK's OSSClient (com.aliyun.dpa:oss-android-sdk is not served
 * by Maven Central). Only putObject is here: it sends the file with an HTTP PUT to
 * <endpoint>/<bucket>/<key> (path style), which the loopback server stand-in stores.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient {

    private final String endpoint;
    private final ClientConfiguration conf;

    /**
     * The credential provider is ignored, so requests go unsigned, unlike the SDK, which signs
     * each request.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint : endpoint + "/";
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        byte[] body;
        try (InputStream in = new FileInputStream(request.getUploadFilePath())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        } catch (IOException e) {
            throw new ClientException(e);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(endpoint + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
            c.setConnectTimeout(conf.getConnectionTimeout());
            c.setReadTimeout(conf.getSocketTimeout());
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            int code = c.getResponseCode();
            c.disconnect();
            // Any non-2xx status becomes a ServiceException with empty error fields; the SDK
            // parses those from the error body.
            if (code / 100 != 2) {
                throw new ServiceException(code, "put failed", "", "", "", "");
            }
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(code);
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
