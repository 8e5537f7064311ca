/*
 * Holds app, wx and qq credentials as compile-time string constants in a primary set and an
 * alternate set. The alternate set has no corp id and no qq app key, so those exist only as
 * primary values.
 */
package app.config2;

public class ThirdPartyKeys {

    public static final String appKeyPrimary = "YOUR_APP_KEY";
    public static final String encryptedPayload = "YOUR_ENCRYPTED_KEY";

    public static final String wxAppIdPrimary = "YOUR_WX_APP_ID_1";
    public static final String wxAppSecretPrimary = "YOUR_WX_APP_SECRET_1";
    public static final String corpIdPrimary = "YOUR_CORP_ID";
    public static final String qqAppIdPrimary = "YOUR_QQ_APP_ID_1";
    public static final String qqAppKeyPrimary = "YOUR_QQ_APP_KEY_1";

    public static final String wxAppIdAlternate = "YOUR_WX_APP_ID_2";
    public static final String wxAppSecretAlternate = "YOUR_WX_APP_SECRET_2";
    public static final String qqAppIdAlternate = "YOUR_QQ_APP_ID_2";
    public static final String appSecretKey = "YOUR_APP_SECRET";
}
