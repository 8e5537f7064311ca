/*
 * Opens a ServiceChat from the app id and corp id extras. Every send redraws the whole message
 * list from chat.getMessages() as plain text rows, then scrolls to the bottom. The title is the
 * text extra, or the service string when that is empty. createArguments writes the same three keys
 * the screen reads back.
 */
package cn.misatix.data.business.base.mvp.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BasePresenter;

import cn.misatix.data.business.base.base.BaseActivity;

import java.util.List;

import res.R;

import servicechat.ServiceChat;

/**
 * 客服会话：the customer-service chat for one WeChat app id and WeCom corp id, titled with the
 * entry text the caller passes.
 */
public class CustomerServiceActivity extends BaseActivity {

    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_CORP_ID = "key_corp_id";
    public static final String KEY_TEXT = "key_text";

    public TextView titleView;
    public LinearLayout messagesLayout;
    public ScrollView messagesScroll;
    public EditText messageEdit;
    public ServiceChat chat;

    public static Bundle createArguments(String appId, String corpId, String text) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APP_ID, appId);
        bundle.putString(KEY_CORP_ID, corpId);
        bundle.putString(KEY_TEXT, text);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initToolbar() {
        // initEventAndData writes the title through titleView, so this must have run before it.
        titleView = findViewById(R.id.tv_navigation_bar_center);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(v -> finish());
    }

    @Override
    public void initEventAndData() {
        Bundle bundle = getIntent().getExtras();
        // Missing extras or keys become empty ids, not null, before they reach ServiceChat.open.
        String appId = bundle == null ? "" : bundle.getString(KEY_APP_ID, "");
        String corpId = bundle == null ? "" : bundle.getString(KEY_CORP_ID, "");
        String text = bundle == null ? null : bundle.getString(KEY_TEXT);
        titleView.setText(TextUtils.isEmpty(text) ? getString(R.string.service) : text);
        messagesLayout = findViewById(R.id.ll_messages);
        messagesScroll = findViewById(R.id.sv_messages);
        messageEdit = findViewById(R.id.ed_message);
        // The chat must exist before showMessages or the send button use it.
        chat = ServiceChat.open(appId, corpId);
        findViewById(R.id.btn_send).setOnClickListener(this::onSendClick);
        showMessages();
    }

    private void onSendClick(View view) {
        // Trimmed, so a message of only spaces counts as empty and is not sent.
        String message = messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            showToast("请输入您的问题");
            return;
        }
        messageEdit.setText("");
        chat.send(message);
        showMessages();
    }

    private void showMessages() {
        // Rebuilds every row on each call, so the cost grows with the length of the conversation.
        messagesLayout.removeAllViews();
        List<ServiceChat.Message> messages = chat.getMessages();
        for (ServiceChat.Message message : messages) {
            TextView textView = new TextView(this);
            // fromUser picks the prefix: 我： for the user's lines, 客服： for the service's lines.
            textView.setText((message.fromUser ? "我：" : "客服：") + message.text);
            textView.setPadding(0, 12, 0, 12);
            messagesLayout.addView(textView);
        }
        // Posted so the scroll runs after the new rows are laid out; scrolling at once would use
        // the old content height.
        messagesScroll.post(() -> messagesScroll.fullScroll(View.FOCUS_DOWN));
    }

    @Override
    public void inject() {
        // Only a plain BasePresenter is needed here; an existing one is kept.
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }
}
