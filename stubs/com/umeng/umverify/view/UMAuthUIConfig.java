package com.umeng.umverify.view;

/**
 * Stand-in for the UMVerify sign-in page look (colours, texts, privacy links). The page never opens
 * here (no carrier is reachable), so the builder only accepts the settings the app passes.
 */
public class UMAuthUIConfig {

    public static class Builder {

        public Builder setLightColor(boolean a0) {
            return this;
        }

        public Builder setPageBackgroundDrawable(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setAppPrivacyOne(String a0, String a1) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a0, String a1) {
            return this;
        }

        public Builder setAppPrivacyColor(int a0, int a1) {
            return this;
        }

        public Builder setPrivacyOffsetY(int a0) {
            return this;
        }

        public Builder setNavHidden(boolean a0) {
            return this;
        }

        public Builder setNavReturnImgDrawable(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setNavReturnHidden(boolean a0) {
            return this;
        }

        public Builder setNavColor(int a0) {
            return this;
        }

        public Builder setNavText(String a0) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean a0) {
            return this;
        }

        public Builder setLogBtnToastHidden(boolean a0) {
            return this;
        }

        public Builder setStatusBarColor(int a0) {
            return this;
        }

        public Builder setWebNavTextSizeDp(int a0) {
            return this;
        }

        public Builder setAuthPageActIn(String a0, String a1) {
            return this;
        }

        public Builder setAuthPageActOut(String a0, String a1) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String a0) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String a0) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a0) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean a0) {
            return this;
        }

        public Builder setPrivacyAlertWidth(int a0) {
            return this;
        }

        public Builder setPrivacyAlertCloseImagDrawable(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setPrivacyAlertHeight(int a0) {
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int a0) {
            return this;
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] a0) {
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int a0) {
            return this;
        }

        public Builder setPrivacyAlertContentColor(int a0) {
            return this;
        }

        public Builder setPrivacyAlertBtnWidth(int a0) {
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int a0) {
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean a0) {
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int a0) {
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int a0) {
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int a0) {
            return this;
        }

        public Builder setPrivacyAlertTitleOffsetY(int a0) {
            return this;
        }

        public Builder setPrivacyAlertContentVerticalMargin(int a0) {
            return this;
        }

        public Builder setPrivacyAlertBtnTextSize(int a0) {
            return this;
        }

        public Builder setPrivacyAlertAlignment(int a0) {
            return this;
        }

        public Builder setScreenOrientation(int a0) {
            return this;
        }

        public Builder setLogoImgDrawable(android.graphics.drawable.Drawable a0) {
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
