/* Stand-in for the Aliyun OSS SDK's PutObjectResult. */
package com.alibaba.sdk.android.oss.model;

/**
 * No ETag here, unlike the SDK.
 */
public class PutObjectResult {

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
