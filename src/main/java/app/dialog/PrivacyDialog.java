/*
 * Shows the user-agreement and privacy-policy consent pop-up, whose body text holds two tappable
 * titles that open those documents through AppHelper. initDialog picks one of three fixed
 * sentences by the app's package name, wires the cancel, agree and not-agree buttons to a
 * PrivacyDialogListener, and builds the dialog. show does nothing once the stored is_agree_privacy
 * flag is true. No button dismisses the dialog here; the listener must do that.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.helper.AppHelper;
import listener.ViewClickListener;
import app.util.AppResourceIds;

import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

/**
 * 用户协议、隐私政策
 */
public class PrivacyDialog {

	public Context context;
	/**
	 * Same object as context; the link spans use this one to open the documents.
	 */
	public Context appContext;


	public AlertDialog dialog;

	public TextView btnNotAgree;
	/**
	 * Kept so that show can reapply the choice, since show sets the outside-tap behavior on every
	 * call.
	 */
	public boolean cancelableOutside = true;

	public PrivacyDialog(Context context) {
		this.context = this.appContext = context;
		initDialog();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public final void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// 设置布局
		View dialogView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_privacy, null);

		TextView tvContent = dialogView.findViewById(AppResourceIds.IdRes.tv_content);

		TextView btnCancel = dialogView.findViewById(AppResourceIds.IdRes.tv_btn_cansel);

		TextView btnAgree = dialogView.findViewById(AppResourceIds.IdRes.tv_btn_agree);

		btnNotAgree = dialogView.findViewById(AppResourceIds.IdRes.tv_btn_notagree_use);

		// Two specific package names select the retention or the simple sentence; any other
		// package gets the full agreement sentence.
		switch (context.getPackageName()) {
			case "cn.yunxiaozhi.photo.recovery.restore.diskdigger":
				setRetentionText(tvContent);
				break;
            case "cn.yunzhimi.topspeed.recovery":
              setSimpleText(tvContent);
              break;
			default:
				setAgreementText(tvContent);
				break;
		}
		// setmOnDialogClickListener must be called before this or the agree button is tapped,
		// since these two callbacks use listener without a null check.
		btnCancel.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				listener.onCancel();
			}
		});

		btnAgree.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				// Both timestamps are saved before onAgree runs, so a listener that reads them
				// sees the moment of agreement.
				SPCommonUtil.set("retention_user_first_time", System.currentTimeMillis());
				SPCommonUtil.set("start_app_time", System.currentTimeMillis());
				listener.onAgree();
			}
		});

		btnNotAgree.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				if (listener != null) {
					listener.onDisagree();
				}
			}
		});

		builder.setView(dialogView);

		dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public void setCancelable(boolean isCancelable) {
		dialog.setCancelable(isCancelable);

	}

	/**
	 * 设置点击非 dialogView 区域是否dismiss
	 */
	public void setCanceledOnTouchOutside(boolean isCanceledOutSide) {
		cancelableOutside = isCanceledOutSide;
		// The constructor always creates dialog, so this takes effect at once as well as on the
		// next show.
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(cancelableOutside);
		}

	}

	public final void setAgreementText(TextView tv) {
		// 创建一个 SpannableStringBuilder 对象
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The span offsets below index into this sentence, end exclusive. 《用户协议》 runs from 11 to
		// 16, giving the range 11 to 17, and 《隐私政策》 gives 18 to 24. Any edit to the sentence means
		// recomputing these numbers.
		builder.append("我们依据相关法律制定了《用户协议》和《隐私政策》,请您在点击同意之前仔细阅读并充分理解相关条款。");

		// 用户协议的跳转
		ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openUserAgreement(appContext);
			}
		};
		ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openPrivacyPolicy(appContext);
			}
		};


		//设置文字
		builder.setSpan(userAgreementClickableSpan, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(privacyPolicyClickableSpan, 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(builder);
		// 设置部分文字颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));

		builder.setSpan(foregroundColorSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(foregroundColorSpan2, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//点击事件必须设置 MovementMethod 不然点击无效果
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// This second setText runs once the color spans and LinkMovementMethod are in place, so
		// the displayed text carries the colors and the links respond.
		tv.setText(builder);
	}

	public final void setRetentionText(TextView tv) {
		// 创建一个 SpannableStringBuilder 对象
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// In this sentence 《用户协议》 occupies indexes 7 to 12 and 《隐私政策》 14 to 19, hence the
		// end-exclusive ranges 7 to 13 and 14 to 20 below.
		builder.append("点击查看完整版《用户协议》与《隐私政策》");

		// 用户协议的跳转
		ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openUserAgreement(appContext);
			}
		};
		ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openPrivacyPolicy(appContext);
			}
		};


		//设置文字
		builder.setSpan(userAgreementClickableSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(privacyPolicyClickableSpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(builder);

		// 设置部分文字颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#187FFF"));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#187FFF"));

		builder.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(foregroundColorSpan2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		//点击事件必须设置 MovementMethod 不然点击无效果
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(builder);
	}

	public final void setSimpleText(TextView tv) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Here 《用户协议》 sits at indexes 6 to 11 and 《隐私政策》 at 13 to 18, giving the ranges 6 to 12
		// and 13 to 19 below.
		builder.append("请您仔细阅读《用户协议》与《隐私政策》以了解详细内容");

		ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openUserAgreement(appContext);
			}
		};

		ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				AppHelper.openPrivacyPolicy(appContext);
			}
		};
		builder.setSpan(userAgreementClickableSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(privacyPolicyClickableSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(builder);

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#187FFF"));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#187FFF"));

		builder.setSpan(foregroundColorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(foregroundColorSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setMovementMethod(LinkMovementMethod.getInstance());

		tv.setText(builder);
	}

	public void show() {
		// An unset flag reads as false, so the dialog keeps showing until true is stored under
		// is_agree_privacy. The cast expects the stored value to be a Boolean.
		Boolean agreePrivacy = (Boolean) SPCommonUtil.get("is_agree_privacy", false);
		if (agreePrivacy) {
			return;
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
		Window dialogWindow = dialog.getWindow(); // 获取 AlertDialog 所在的 Window
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (screenWidth * 0.8); // 设置 AlertDialog 宽度
		// Applies the value kept by setCanceledOnTouchOutside, which defaults to true.
		dialog.setCanceledOnTouchOutside(cancelableOutside);
		dialog.getWindow().setAttributes(layoutParams);
	}

	public PrivacyDialogListener listener;

	public void setmOnDialogClickListener(PrivacyDialogListener listener) {
		this.listener = listener;
	}

	public interface PrivacyDialogListener {

		void onCancel();

		void onAgree();

		void onDisagree();
	}

}
