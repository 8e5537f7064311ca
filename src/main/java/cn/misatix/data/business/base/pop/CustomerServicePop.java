/*
 * Keeps its three texts from the constructor and puts them into the shared confirm layout only in
 * prepare. Callers therefore run prepare, then showPopup.
 */
package cn.misatix.data.business.base.pop;

import android.view.View;
import android.widget.TextView;

import app.util.AppResourceIds;

import cn.misatix.data.business.base.base.BaseActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with a customer-service notice: title, content and one button that closes it.
 */
public class CustomerServicePop extends BasePopupWindow {

    private final String title;
    private final String content;
    private final String buttonTitle;

    public CustomerServicePop(BaseActivity activity, String title, String content, String buttonTitle) {
        super(activity);
        this.title = title;
        this.content = content;
        this.buttonTitle = buttonTitle;
        setContentView(AppResourceIds.LayoutRes.dialog_confirm);
    }

    /**
     * Until this runs, the views keep the layout's own texts and the button has no listener set
     * here. Calling it again re-applies the same values.
     */
    public void prepare() {
        ((TextView) findViewById(AppResourceIds.IdRes.tv_title)).setText(title);
        ((TextView) findViewById(AppResourceIds.IdRes.tv_content)).setText(content);
        TextView button = findViewById(AppResourceIds.IdRes.tv_dialog_right_btn);
        button.setText(buttonTitle);
        button.setOnClickListener((View v) -> dismiss());
    }

    /**
     * Only shows the popup; it does not call prepare.
     */
    public void showPopup() {
        showPopupWindow();
    }
}
