/*
 * Wraps an AppCompat AlertDialog that lists PicFolderBean entries in a RecyclerView with a title
 * and a cancel text. The constructor calls setupDialog, which inflates the layout, wires the
 * adapter and both click paths, and creates the dialog. setTitle, setFolders and dismiss rely on
 * that having run. Picking a row closes the dialog and then forwards the view and position to the
 * optional FolderClickListener. show displays the dialog and then narrows it to 80 percent of the
 * screen width.
 */
package ui.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.mvp.common.adapter.FolderDialogAdaper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import common.ListDividerDecoration;
import listener.ViewClickListener;

import java.util.List;

public class FolderDialog {

    public Context context;

    public String title;

    public AlertDialog dialog;
    public List<PicFolderBean> folders;
    public FolderDialogAdaper adapter;

    public TextView titleView;
    public RecyclerView recyclerView;

    public interface FolderClickListener {
        void onItemClick(View view, int postion);
    }

    public FolderClickListener listener;

    public FolderDialog(Context context, String title, List<PicFolderBean> folders) {
        this.context = context;
        this.title = title;
        this.folders = folders;
        setupDialog();
    }

    /**
     * The dialog is closed before the listener runs. With no listener set, a pick only closes the
     * dialog.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public final void setupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        titleView = view.findViewById(R.id.tv_dialog_title);
        recyclerView = view.findViewById(cn.misatix.data.http.core.R.id.recycler_view);
        TextView cancelView = view.findViewById(R.id.tv_dialog_cansel);
        titleView.setText(title);
        adapter = new FolderDialogAdaper(R.layout.item_dialog_folder_list, folders);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are separated by a divider drawn in the bg_line1 color.
        recyclerView.addItemDecoration(new ListDividerDecoration(context,1,1,context.getResources().getColor(R.color.bg_line1)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            onItemClick(adapter, view1, position);
        });

        cancelView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        // With cancelable false, the back key does not close the dialog. Only the cancel text or a
        // row pick does.
        builder.setCancelable(false);
        builder.setView(view);
        dialog = builder.create();
        // The window's own background is made transparent, so only the inflated layout's
        // background is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setFolders(List<PicFolderBean> folders) {
        this.folders = folders;
        // The field and the adapter both take the new list, so later reads of folders match what
        // is shown.
        adapter.replaceData(folders);
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
        // The width is set after show, once the window is displayed. For example, a
        // 1080-pixel-wide screen gives a dialog width of 864.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        // 弹窗宽度为屏幕宽度的 80%
        layoutParams.width = (int) (width * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(layoutParams);
    }
}
