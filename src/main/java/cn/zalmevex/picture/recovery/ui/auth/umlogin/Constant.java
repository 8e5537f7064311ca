/*
 * UI_TYPE has the single value FULL_PORT, so a switch over it has one case.
 */
package cn.zalmevex.picture.recovery.ui.auth.umlogin;

/**
 * The one-key sign-in page styles: BaseLoginPage.create builds the page of a style (only the
 * full-screen portrait page exists).
 */
public class Constant {

    public enum UI_TYPE {
        FULL_PORT
    }
}
