/* Stand-in for the Aliyun OSS SDK's STS token credentials (the loopback stand-in checks none). */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * No getFederationToken here; the keys are stored and never read.
 */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
