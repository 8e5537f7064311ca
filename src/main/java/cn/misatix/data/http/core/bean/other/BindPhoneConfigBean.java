/*
 * Plain mutable holder of five strings and two booleans. Each field is reached only through its
 * own getter and setter, with no checks or defaults, so strings stay null and flags stay false
 * until set.
 */
package cn.misatix.data.http.core.bean.other;

/**
 * 绑定手机页面相关配置
 */
public class BindPhoneConfigBean {

    private String dialogContent;
    private String guideSwitch;
    private String loginHitContent;
    private String loginHitTitile;
    private String myItemText;
    /**
     * The getters are isShowClose and isShowNoHit but the setters drop the prefix (setShowClose,
     * setShowNoHit), so accessor-based mapping sees the properties showClose and showNoHit, while
     * field-based mapping sees isShowClose and isShowNoHit.
     */
    private boolean isShowClose;
    private boolean isShowNoHit;

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public String getGuideSwitch() {
        return guideSwitch;
    }

    public void setGuideSwitch(String guideSwitch) {
        this.guideSwitch = guideSwitch;
    }

    public String getLoginHitContent() {
        return loginHitContent;
    }

    public void setLoginHitContent(String loginHitContent) {
        this.loginHitContent = loginHitContent;
    }

    public String getLoginHitTitile() {
        return loginHitTitile;
    }

    public void setLoginHitTitile(String loginHitTitile) {
        this.loginHitTitile = loginHitTitile;
    }

    public String getMyItemText() {
        return myItemText;
    }

    public void setMyItemText(String myItemText) {
        this.myItemText = myItemText;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }

    public boolean isShowNoHit() {
        return isShowNoHit;
    }

    public void setShowNoHit(boolean showNoHit) {
        isShowNoHit = showNoHit;
    }
}
