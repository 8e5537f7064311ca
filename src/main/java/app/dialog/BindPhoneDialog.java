/*
 * Shows a dialog that lists accounts able to take a mobile binding, lets the user pick one, and
 * passes that account plus the bind key to a BindMobileDialog. The constructor inflates the layout
 * and wires every listener. bindData then fills the list and text from the server beans. The
 * adapter's selected position is the shared state that decides whether the bind button is dimmed
 * or active. The "is_show_guide_bind_phone" preference is read into the checkbox at build time and
 * written back on dismiss, so bindData must run before any dismiss because that listener reads the
 * stored config.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.link.SchemeUrls;
import app.util.R;

import cn.misatix.data.business.base.adapter.SelectUserBindMobileAdapter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.other.BindPhoneConfigBean;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneDialog {
    /**
     * Non-greedy bracket pattern, so "[a] and [b]" gives two matches, "[a]" and "[b]", rather than
     * one match spanning both.
     */
    public String bracketRegex = "(\\[(.*?)])";
    public Activity activity;

    public RecyclerView userList;
    public TextView bindMobileButton;
    public TextView contentText;
    public TextView customerServiceButton;
    public CheckBox noHitCheckBox;
    public ImageView closeButton,spaceImage;
    public AlertDialog dialog;
    public SelectUserBindMobileAdapter adapter;
    public CanBindModeUserBean bindModeUser;
    public BindPhoneConfigBean bindPhoneConfig;
    /**
     * Created on the first startBind call and reused for later binds.
     */
    public BindMobileDialog bindRequest;

    public BindPhoneDialog(Activity activity) {
        this.activity = activity;
        buildDialog();
    }

    /**
     * Runs when the bind dialog reports success; dismissing here also fires the dismiss listener
     * that saves the checkbox preference.
     */
    private void onBindFinished() {
        this.dismiss();

    }

    public final void cancelDialog() {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void buildDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_select_user_bind_mobile, null);
        builder.setView(dialogLayout);
        closeButton = dialogLayout.findViewById(R.id.iv_close);
        userList = dialogLayout.findViewById(R.id.rv_user_list);
        bindMobileButton = dialogLayout.findViewById(R.id.tv_bind_mobile);
        contentText = dialogLayout.findViewById(R.id.tv_content);
        noHitCheckBox = dialogLayout.findViewById(R.id.ck_nohit);
        customerServiceButton = dialogLayout.findViewById(R.id.tv_kf);
        spaceImage = dialogLayout.findViewById(R.id.iv_space);

        // The bind button stays dimmed and unclickable until a row is selected in the item click
        // handler.
        bindMobileButton.setAlpha(0.6f);
        bindMobileButton.setClickable(false);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneDialog.this.dismiss();
            }
        });
        userList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectUserBindMobileAdapter();
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Toggle logic with a single selection: if row 2 is selected and row 0 is tapped,
                // row 2's icon resets, row 0 is marked and the button is enabled; tapping row 0
                // again clears the selection to -1 and dims the button.
                int lastPosition = BindPhoneDialog.this.adapter.getSelectedPosition();
                BindPhoneDialog.this.adapter.setSelectedPosition(position);
                if (lastPosition != -1) {
                    // The old row's view is checked for null before its icon is reset.
                    ImageView lastIcon = (ImageView) BindPhoneDialog.this.adapter.getViewByPosition(lastPosition, R.id.iv_select);
                    if (lastIcon != null) {
                        lastIcon.setImageResource(R.drawable.ck_bind_user_n);
                    }
                }
                // tapping the selected user again clears the selection
                if (lastPosition == position) {
                    BindPhoneDialog.this.adapter.setSelectedPosition(-1);
                    ((ImageView) BindPhoneDialog.this.adapter.getViewByPosition(lastPosition, R.id.iv_select)).setImageResource(R.drawable.ck_bind_user_n);
                    bindMobileButton.setAlpha(0.6f);
                    bindMobileButton.setClickable(false);
                    return;
                }
                ((ImageView) BindPhoneDialog.this.adapter.getViewByPosition(position, R.id.iv_select)).setImageResource(R.drawable.ck_bind_user_s);
                if (position != -1) {
                    bindMobileButton.setAlpha(1f);
                    bindMobileButton.setClickable(true);
                }
            }
        });

        bindMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against a click that arrives while nothing is selected.
                if (adapter.getSelectedPosition() == -1) {
                    return;
                }
                // The row comes from the adapter's data at the selected index, and the bind key
                // comes from the bean stored by bindData.
                CanBindModeUserBean.UserBean userBean = BindPhoneDialog.this.adapter.getData().get(BindPhoneDialog.this.adapter.getSelectedPosition());
                BindPhoneDialog.this.startBind(userBean, bindModeUser.getBind_key());

            }
        });
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUrls.openCustomerService(activity);
            }
        });
        dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4) {
                    cancelDialog();
                    return true;
                }
                return false;
            }
        });
        // Defaults to true when unset, so on first use the "don't show again" checkbox starts
        // unchecked; a checked box means the guide should be hidden.
        boolean isShowGuide = (boolean) SPCommonUtil.get("is_show_guide_bind_phone", true);
        noHitCheckBox.setChecked(!isShowGuide);
        dialog.setCanceledOnTouchOutside(false);
        // replaces the listener above: the back key is swallowed
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // keyCode 4 is KeyEvent.KEYCODE_BACK; returning true consumes it, so the back key
                // never closes this dialog.
                if (keyCode == 4) {
                    return true;
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The preference is written only when the config showed the checkbox, and it
                // stores the inverse of the checked state.
                if (bindPhoneConfig.isShowNoHit()) {
                    SPCommonUtil.set("is_show_guide_bind_phone", !noHitCheckBox.isChecked());
                }
            }
        });
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void setContent(String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Display text is the content with every bracket removed, e.g. "Bind [phone] now" becomes
        // "Bind phone now".
        String replaceText = content.replaceAll("\\[", "").replaceAll("]", "");
        builder.append(replaceText);
        Pattern compile = Pattern.compile(bracketRegex);
        // Matching runs on the original content, and each match's inner text is then located in
        // the stripped text.
        Matcher matcher = compile.matcher(content);
        while (matcher.find()) {
            String text = matcher.group();
            StringBuilder sb = new StringBuilder();
            sb.append("text:");
            sb.append(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5E00"));
            String replaceText2 = text.replaceAll("\\[", "").replaceAll("]", "");
            // indexOf returns the first occurrence, so the colour goes to the first place that
            // text appears in the stripped string.
            int index = replaceText.indexOf(replaceText2);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; for "Bind [phone] now", "phone" is
            // found at index 5, so characters 5 to 10 are coloured.
            builder.setSpan(foregroundColorSpan, index, index + replaceText2.length(), 33);
        }
        contentText.setText(builder);
    }

    public void bindData(CanBindModeUserBean bindModeUser2, BindPhoneConfigBean bindPhoneConfig2) {
        this.bindModeUser = bindModeUser2;
        this.bindPhoneConfig = bindPhoneConfig2;
        // Replaces the adapter's list with the users from the bean.
        adapter.setNewInstance(bindModeUser2.getUsers());
        setContent(bindPhoneConfig2.getDialogContent());
        // The checkbox and the spacer image share the same visibility flag from the config.
        noHitCheckBox.setVisibility(bindPhoneConfig2.isShowNoHit() ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(bindPhoneConfig2.isShowClose() ? View.VISIBLE : View.GONE);
        spaceImage.setVisibility(bindPhoneConfig2.isShowNoHit() ? View.VISIBLE : View.GONE);

    }

    public void show() {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Each time the dialog appears the list is scrolled back to its first row,
                // provided it has rows.
                if (userList != null && userList.getAdapter()!=null &&userList.getAdapter().getItemCount() > 0) {
                    userList.scrollToPosition(0);
                }
            }
        });
        dialog.show();
        int dw = activity.getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 85% of the screen width, e.g. 1080 px gives 918 px.
        params.width = (int) (dw * 0.85);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow()
                .setAttributes(params);
        // A ColorDrawable with no colour is transparent, so only the layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    public final void startBind(CanBindModeUserBean.UserBean userBean, String bindKey) {
        // The listener is set again on every call, so the reused bind dialog always reports back
        // to this instance.
        if (bindRequest == null) {
            bindRequest = new BindMobileDialog((BaseActivity) activity);
        }
        bindRequest.bindUserInfo(userBean, bindKey);
        bindRequest.setListener(new BindMobileDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                BindPhoneDialog.this.onBindFinished();
            }
        });
        bindRequest.show();
    }
}
