/*
 * Shows a star-rating pop-up and reports either the chosen rating or a close to a
 * PraiseDialogListener. The rating bar's listener keeps the rating field current, and the submit
 * button passes that value on. The close button dismisses the dialog and then calls cancel. show
 * lays the dialog out at 80% of the screen width and doesn't let outside taps close it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.rating.RatingChangedListener;
import app.util.AppResourceIds;

import cn.misatix.data.business.base.niceratingbar.NiceRatingBar;
import cn.misatix.data.http.core.utils.SimplifyUtil;

/**
 * 好评弹窗
 */
public class PraiseDialog {


	public Context context;
	public AlertDialog dialog;

	public Button submitButton;
	public ImageView closeButton;

	/**
	 * Holds the last value from the rating bar. It stays 0 if the user submits without touching
	 * the bar.
	 */
	public float rating;

	public NiceRatingBar ratingBar;


	public PraiseDialog(Context context) {
		this.context = context;
		initView();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	private void onCloseClick(View view) {
		dismiss();

		if (listener != null) {
			listener.cancel();
		}
	}

	/**
	 * Submitting doesn't dismiss the dialog; the listener decides what happens next.
	 */
	private void onSubmitClick(View view) {
		if (listener != null) {
			listener.onRatingChanged(rating);
		}
	}

	public final void initView() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_praise, null);

		closeButton = dialogView.findViewById(AppResourceIds.IdRes.iv_dialog_close);
		submitButton = dialogView.findViewById(AppResourceIds.IdRes.btn_submit);

		closeButton.setOnClickListener(this::onCloseClick);
		submitButton.setOnClickListener(this::onSubmitClick);


		ratingBar = dialogView.findViewById(AppResourceIds.IdRes.ratingBar);

		ratingBar.setOnRatingChangedListener(new RatingChangedListener() {
			@Override
			public void onRatingChange(float mark) {
				rating = mark;
			}
		});
		builder.setView(dialogView);

		dialog = builder.create();
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

	}


	public void show() {
		// When SimplifyUtil.checkMode() returns true, the method returns before anything is shown.
		if (SimplifyUtil.checkMode()) {
			return;
		}

		// The isShowing check stops a second show call from reopening an open dialog, while the
		// width below is still reapplied.
		if (!dialog.isShowing()) {
			dialog.show();
		}


		int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
		Window dialogWindow = dialog.getWindow(); // 获取 AlertDialog 所在的 Window
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (screenWidth * 0.8); // 设置 AlertDialog 宽度
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setAttributes(layoutParams);
	}

	public PraiseDialogListener listener;

	public void setOnDialogClickListener(PraiseDialogListener listener) {
		this.listener = listener;
	}


	public interface PraiseDialogListener {

		void cancel();
		void onRatingChanged(float mark);
	}

}
