/*
 * Bottom-anchored popup with a detail field and a relation field for entering feedback. Submitting
 * passes both raw strings to the registered SubmitListener without validating them or closing
 * itself, so the listener decides whether to accept the input and dismiss. With no listener, the
 * submit button does nothing. The close icon dismisses the popup.
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import listener.ViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import res.R;

public class FeedBackPop extends BasePopupWindow {


    public TextView titleText;
    public ImageView closeButton;
    public EditText detailEdit;
    public EditText relationEdit;
    public Button submitButton;
    public Context context;

    public interface SubmitListener {
        void submit(String detail, String relation);
    }

    public SubmitListener submitListener;

    public FeedBackPop(Context context) {
        super(context);
        setContentView(R.layout.pop_feedback);
        setPopupGravity(Gravity.BOTTOM);
        closeButton = findViewById(R.id.iv_btn_);
        detailEdit = findViewById(R.id.ed_detail);
        relationEdit = findViewById(R.id.ed_relation);
        submitButton = findViewById(R.id.btn_submit);
        titleText=findViewById(R.id.tv_title);

        closeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
        // Lets the popup adjust its position when the soft keyboard opens, so the edit fields stay
        // usable.
        setAdjustInputMethod(true);

        submitButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (submitListener != null) {
                    submitListener.submit(detailEdit.getText().toString(),
                            relationEdit.getText().toString());
                }
            }
        });
    }

    public EditText getDetailEdit() {
        return detailEdit;
    }

    public EditText getRelationEdit() {
        return relationEdit;
    }

    /**
     * Replaces any earlier listener. The activity rebinds it on each show.
     */
    public void setmOnDialogClickListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }
}
