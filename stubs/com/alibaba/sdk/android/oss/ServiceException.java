/* Stand-in for the Aliyun OSS SDK's ServiceException: the server refused the request. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {

    private final int statusCode;

    /**
     * Keeps only status and message; the SDK keeps all.
     */
    public ServiceException(int statusCode, String message, String errorCode, String requestId, String hostId, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
