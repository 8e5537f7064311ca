/*
 * Shows a centered confirm dialog whose title, message and button text come from fields filled by
 * the chained setters. onCreate copies those fields into the views once, so the setters must be
 * called before the dialog is first shown; later calls only change the fields. Clicking the button
 * dismisses the dialog and then calls the listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.R;

/**
 * @name ConfirmDialog2
 * @describe 共用提示弹出框
 */
public class ConfirmDialog2 extends AlertDialog {

    public String content;
    public String title;
    public String buttonText;
    public ConfirmListener listener;
    public TextView tv_right_btn;
    public TextView tv_content;
    public TextView tv_title;

    public ConfirmDialog2(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside cancels the dialog, and the ConfirmListener is not notified in that
        // case.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_confirm);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_right_btn = findViewById(R.id.tv_dialog_right_btn);
        tv_title.setText(title);
        tv_content.setText(content);
        tv_right_btn.setText(buttonText);
        tv_right_btn.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Dismisses before notifying. The listener is called without a null check, so setListener has
     * to be called before the button can be pressed.
     */
    private void onConfirmClick(View v) {
        dismiss();
        listener.onConfirm();
    }

    public interface ConfirmListener {

        void onConfirm();

    }

    public ConfirmDialog2 setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public ConfirmDialog2 setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置按钮事件
     */
    public ConfirmDialog2 setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the title for onCreate to use. It does not call the inherited setTitle, so
     * nothing is shown until onCreate runs.
     */
    public ConfirmDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

}
