/* Stand-in for the Aliyun OSS SDK's credential provider type. */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Declares no methods, unlike the SDK's.
 */
public interface OSSCredentialProvider {
}
