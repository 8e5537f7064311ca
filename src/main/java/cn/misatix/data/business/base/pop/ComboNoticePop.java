/*
 * Uses the shared confirm layout with its right button wired to dismiss.
 */
package cn.misatix.data.business.base.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.AppResourceIds;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup with a package notice: title, content and one button that closes it.
 */
public class ComboNoticePop extends BasePopupWindow {

    public ComboNoticePop(Context context) {
        super(context);
        setContentView(AppResourceIds.LayoutRes.dialog_confirm);
        findViewById(AppResourceIds.IdRes.tv_dialog_right_btn).setOnClickListener((View v) -> dismiss());
    }

    /**
     * Writes straight into the views, so it works before or after the popup is shown.
     */
    public void setData(String title, String content) {
        ((TextView) findViewById(AppResourceIds.IdRes.tv_title)).setText(title);
        ((TextView) findViewById(AppResourceIds.IdRes.tv_content)).setText(content);
    }
}
