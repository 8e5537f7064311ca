/*
 * Shows a list of text lines in a RecyclerView inside a pop-up that has one button, which closes
 * it. The constructor builds the dialog and wires the list to a ComboHitAdapter over the items
 * field. setItems later swaps in new lines through adapter.replaceData, and show displays the
 * dialog at 80% of the screen width.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppResourceIds;
import listener.ViewClickListener;

import cn.misatix.data.business.base.adapter.ComboHitAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐特权
 */
public class ComboHitDialog {

	public Context context;

	public RecyclerView recyclerView;
	public ComboHitAdapter adapter;
	/**
	 * Starts empty so the adapter created in initRecyclerView has a list before setItems supplies
	 * one.
	 */
	public List<String> items = new ArrayList<>();

	public AlertDialog dialog;

	public ComboHitDialog(Context context) {
		this.context = context;
		initDialog();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public final void initDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// 设置布局
		View dialogView = LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes.dialog_combo_hit, null);

		// Despite its name, this button only dismisses the dialog.
		TextView addButton = dialogView.findViewById(AppResourceIds.IdRes.tv_dialog_left_btn);

		recyclerView = dialogView.findViewById(AppResourceIds.IdRes.recycler_view);

		// Must run after recyclerView is looked up above, since it sets the layout manager and
		// adapter on that view.
		initRecyclerView();

		addButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				dismiss();
			}
		});

		builder.setView(dialogView);

		dialog = builder.create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public final void initRecyclerView() {
		adapter = new ComboHitAdapter(AppResourceIds.LayoutRes.item_vip_hit, items);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
	}

	public void setItems(List<String> items) {
		// The field is updated along with the adapter so both refer to the same list.
		this.items = items;
		adapter.replaceData(items);
	}

	public void show() {
		dialog.show();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
		Window dialogWindow = dialog.getWindow(); // 获取 AlertDialog 所在的 Window
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = (int) (screenWidth * 0.8); // 设置 AlertDialog 宽度
		// Outside taps close this dialog, a setting applied only when show runs.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(layoutParams);
	}
}
