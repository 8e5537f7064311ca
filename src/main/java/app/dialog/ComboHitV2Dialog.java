/*
 * Shows a pop-up with a title, a red-highlighted description, a bottom button and an optional
 * agreement checkbox, all driven by an AdditionConfigBean. The constructor builds the views.
 * bindConfig must be called before show, because show reads the countdown from the stored bean.
 * When the countdown is positive, the bottom area stays disabled and a Timer ticks once a second,
 * posting text updates to the UI thread until it re-enables the area. Tapping the area, once the
 * checkbox rule is met, reports to ComboHitV2Listener and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.toast.ToastHelper;
import app.util.AppResourceIds;

import listener.ViewClickListener;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.AdditionConfigBean;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新套餐特权文案弹窗
 */
public class ComboHitV2Dialog {
	public Context context;

	public BaseActivity activity;

	// 同意协议
	public CheckBox checkBox;
	// 按钮
	public TextView bottomButton;
	// 同意协议区域
	public LinearLayout agreeLayout;
	// 按钮布局
	public RelativeLayout buttonLayout;

	public TextView titleView;

	public TextView contentView;

	public ComboHitV2Listener listener;

	public String bracketPattern = "(\\[(.*?)])";

	public AlertDialog dialog;
	/**
	 * Seconds left. It is written from the Timer thread and read on the UI thread.
	 */
	public int countdown = 0;
	public AdditionConfigBean additionConfigBean;

	public ComboHitV2Dialog(Context context) {
		this.context = context;
		// The context must be a BaseActivity or the cast fails; show needs the activity to post
		// timer updates to the UI thread.
		this.activity = (BaseActivity) context;
		initDialog();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public final void initDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// 设置布局
		View dialogView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_combo_hit_v2, null);

		bottomButton = dialogView.findViewById(AppResourceIds.IdRes.tv_dialog_left_btn);
		contentView = dialogView.findViewById(AppResourceIds.IdRes.tv_content);

		titleView = dialogView.findViewById(AppResourceIds.IdRes.tv_title);

		checkBox = dialogView.findViewById(AppResourceIds.IdRes.ck_agree);

		// Clicks are handled on this surrounding layout, not on bottomButton itself.
		buttonLayout = dialogView.findViewById(AppResourceIds.IdRes.rl_agree);

		agreeLayout = dialogView.findViewById(AppResourceIds.IdRes.ll_hit_agree_protocol);

		dialogView.findViewById(AppResourceIds.IdRes.iv_close).setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				dismiss();
			}
		});

		builder.setView(dialogView);

		dialog = builder.create();
		// 设置背景为透明
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(true);

	}


	// 设置内容高亮
	public void setHighlightContent(String text) {
		SpannableStringBuilder style = new SpannableStringBuilder();
		String replaceStart = text.replaceAll("\\[", "");
		String replaceEnd = replaceStart.replaceAll("]", "");
		style.append(replaceEnd);
		// 创建一个 正则表达式 Matcher对象
		Pattern pattern = Pattern.compile(bracketPattern);
		// Example: "[a]b[a]" shows "aba", and both matches color index 0 to 1, since indexOf finds
		// the first "a".
		Matcher matcher = pattern.matcher(text);
		// 循环遍历 符合正则表达式要求的 字符串
		while (matcher.find()) {
			String sub_str = matcher.group();
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F4313A"));
			String tempStart = sub_str.replaceAll("\\[", "");
			String tempEnd = tempStart.replaceAll("]", "");
			int startIndex = replaceEnd.indexOf(tempEnd);
			style.setSpan(redSpan, startIndex, startIndex + tempEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		contentView.setText(style);
	}

	public void setHtmlContent(String desc) {
		String replaceStart = desc.replaceAll("\\[", " <font color=\\\"#F4313A\\\">");
		String replaceEnd = replaceStart.replaceAll("]", "</font>");

		String str = replaceEnd.replaceAll("\n", "<br>");
		contentView.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);

	}

	public void bindConfig(AdditionConfigBean additionConfigBean) {
		this.additionConfigBean = additionConfigBean;
		setTitleText(additionConfigBean.getHit_title());
		setHtmlContent(additionConfigBean.getHit_des());
		bottomButton.setText(additionConfigBean.getHit_bottom_txt());

		// Reset on every bind so an earlier tick of the box doesn't carry into a new showing.
		checkBox.setChecked(false);
		checkBox.setVisibility(additionConfigBean.getIs_show_checkbox() == 1 ? View.VISIBLE : View.GONE);

		buttonLayout.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				// The checkbox is required only when is_show_checkbox is 1. An unchecked box shows
				// a hint beside the agreement area and leaves the dialog open.
				if (additionConfigBean.getIs_show_checkbox() == 1 && !checkBox.isChecked()) {
					ToastHelper.showAgreeHint(agreeLayout);
					return;
				}

				if (listener != null) {
					listener.onConfirm();
				}
				dismiss();
			}
		});
	}


	public void setListener(ComboHitV2Listener listener) {
		this.listener = listener;
	}


	public void setTitleText(String titleStr) {
		titleView.setText(titleStr);
	}

	public void show() {
		dialog.show();

		// A zero or negative countdown skips the timer and keeps the button text from
		// hit_bottom_txt.
		countdown = additionConfigBean.getCountdown();

		if (countdown > 0) {
			// bindConfig's setOnClickListener made the layout clickable; this turns it back off
			// for the countdown.
			buttonLayout.setClickable(false);
			bottomButton.setAlpha(0.7f);

			bottomButton.setText("我知道了" + "（" + countdown + "s" + "）");
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Example with countdown 3: the ticks at 1 s and 2 s post text updates and
					// drop the value to 2 and then 1. At 3 s it is 1, so finishCountdown is
					// posted. A posted update reads countdown when it runs on the UI thread, so
					// the number shown depends on whether this thread's decrement has happened by
					// then.
					if (countdown <= 1) {
						activity.runOnUiThread(this::finishCountdown);
					} else {
						activity.runOnUiThread(this::updateCountdownText);
					}
					countdown--;
				}

				private void finishCountdown() {
					buttonLayout.setClickable(true);
					bottomButton.setAlpha(1f);
					bottomButton.setText("我知道了");
					// This is TimerTask.cancel, so this task stops repeating.
					cancel();
				}

				private void updateCountdownText() {
					bottomButton.setText("我知道了" + "（" + countdown + "s" + "）");
				}
			}, 1000, 1000);
		}


		int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
		Window dialogWindow = dialog.getWindow(); // 获取 AlertDialog 所在的 Window
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (screenWidth * 0.8); // 设置 AlertDialog 宽度
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(layoutParams);
	}

	public interface ComboHitV2Listener {
		void onConfirm();
	}

}
