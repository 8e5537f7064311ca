/*
 * Builds a centered pop-up with a title, a body text and a close control, and fills it from an
 * AdditionConfigBean. The constructor inflates the views once through initDialog, so every other
 * method relies on dialog, titleView and contentView already being set. Callers pass the bean to
 * setConfig and then call show. Words wrapped in square brackets in the description are rendered
 * in red.
 */
package app.dialog;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppResourceIds;
import listener.ViewClickListener;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.AdditionConfigBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComboHitAfterDialog {
	public BaseActivity activity;

	public TextView titleView;

	public TextView contentView;


	/**
	 * Matches each bracketed segment lazily, so "[a] and [b]" yields two matches rather than one
	 * spanning both.
	 */
	public String bracketPattern = "(\\[(.*?)])";

	public AlertDialog dialog;

	public ComboHitAfterDialog(BaseActivity activity) {
		this.activity = activity;
		initDialog();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public final void initDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// 设置布局
		View dialogView = LayoutInflater.from(activity).inflate(AppResourceIds.LayoutRes.dialog_combo_hit_after, null);

		contentView = dialogView.findViewById(AppResourceIds.IdRes.tv_content);

		titleView = dialogView.findViewById(AppResourceIds.IdRes.tv_title);

		dialogView.findViewById(AppResourceIds.IdRes.tv_close).setOnClickListener(new ViewClickListener() {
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
		// The brackets are stripped first to get the shown text, and each match is then located in
		// that stripped text. Example: "Get [VIP] now" shows "Get VIP now"; the match "[VIP]"
		// becomes "VIP", indexOf gives 4, and characters 4 to 7 turn red. indexOf returns the
		// first occurrence, so a bracketed word that also appears earlier in the text colors that
		// earlier copy.
		SpannableStringBuilder style = new SpannableStringBuilder();
		String replaceStart = text.replaceAll("\\[", "");
		String replaceEnd = replaceStart.replaceAll("]", "");
		style.append(replaceEnd);
		// 创建一个 正则表达式 Matcher对象
		Pattern pattern = Pattern.compile(bracketPattern);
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
		// replaceAll consumes the backslash before each quote, so the emitted tag reads <font
		// color="#F4313A">, preceded by a space.
		String replaceStart = desc.replaceAll("\\[", " <font color=\\\"#F4313A\\\">");
		String replaceEnd = replaceStart.replaceAll("]", "</font>");

		// Html.fromHtml treats raw newlines as plain whitespace, so they become <br> tags to keep
		// the line breaks.
		String str = replaceEnd.replaceAll("\n", "<br>");
		contentView.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);

	}


	/**
	 * hit_des goes through the HTML path, not setHighlightContent.
	 */
	public void setConfig(AdditionConfigBean additionConfigBean) {
		titleView.setText(additionConfigBean.getHit_title());

		setHtmlContent(additionConfigBean.getHit_des());
	}

	public void show() {
		dialog.show();
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
		Window dialogWindow = dialog.getWindow(); // 获取 AlertDialog 所在的 Window
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// Example: a 1080-pixel-wide screen gives a dialog 864 pixels wide; the cast drops any
		// fraction.
		layoutParams.width = (int) (screenWidth * 0.8); // 设置 AlertDialog 宽度
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(layoutParams);
	}
}
