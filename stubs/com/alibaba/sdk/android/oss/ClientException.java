/* Stand-in for the Aliyun OSS SDK's ClientException: a local or network failure. */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(Throwable cause) {
        super(cause);
    }
}
