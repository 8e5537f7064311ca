/*
 * Shows the user's photo folders in a two-column grid followed by an add tile, and routes taps to
 * folder editing, folder browsing or a name-input dialog. On view setup it builds the grid and
 * asks the presenter to load. A created folder or a cover-change refresh triggers another load,
 * and each result replaces the whole adapter list. Taps on the add tile first pass through the
 * presenter's storage-permission check, which calls handleChildClick once access is available;
 * clickedPosition carries the tapped index between the click listener and that handler.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EventBus;
import app.dialog.AddMarkDialog;
import app.helper.AppHelper;
import listener.ViewClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.main.activity.MainActivity;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder.EditFolderActivity;
import cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics.FolderPicsActivity;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

/**
 * 照片管家
 */
public class PicManagerFragment extends BaseFragment<PicManagerPresenter> implements PicManagerContract.ContractView {


    @BindView(R.id.iv_my)
    public ImageView ivMy;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.sp_top)
    public View spTop;
    @BindView(R.id.iv_back)
    public ImageView ivBack;

    public PicManagerAdapter adapter;
    public List<PicFolderBean> folders = new ArrayList<>();
    /**
     * Set on every child click before any handler runs, because the permission path may call
     * handleChildClick later with only the view and no position.
     */
    public int clickedPosition = 0;
    /**
     * Created on first use and reused, so its title and hint are set only once.
     */
    public AddMarkDialog inputDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_manager;
    }

    public static PicManagerFragment newInstance() {
        return new PicManagerFragment();
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new PicManagerPresenter();
        }
    }

    @Override
    public void initView() {
        EventBus.getInstance().post(new StatusBarIconEvent(false));
        // Inside the main screen the back arrow is hidden and a top spacer is shown; in any other
        // host the arrow is shown and finishes that host.
        if(getActivity() instanceof MainActivity){
            ivBack.setVisibility(View.GONE);
            spTop.setVisibility(View.VISIBLE);
        }else{
            ivBack.setVisibility(View.VISIBLE);
            spTop.setVisibility(View.GONE);
            ivBack.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    getActivity().finish();
                }
            });
        }
        // The adapter must exist before loading starts, since showFolders hands its results to it.
        initRecyclerView();
        presenter.loadFolders();
    }

    @Override
    public void onCameraGranted(View view) {

    }

    @Override
    public void onRefreshed() {
        presenter.loadFolders();
    }

    @Override
    public void showFolders(List<PicFolderBean> folders) {
        // The presenter's list becomes the fragment's list and gains one add-type bean at the end,
        // so three folders give four cells, and the duplicate check below walks these same
        // objects.
        this.folders = folders;
        PicFolderBean dirAdd = new PicFolderBean();
        dirAdd.setItemType(PicFolderBean.ITEMTYPE_Add);
        folders.add(dirAdd);
        adapter.setList(folders);
    }

    @Override
    public void onFolderCreated() {
        presenter.loadFolders();
    }

    @Override
    public void onLoadFailed() {

    }

    public final void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PicManagerAdapter(folders);
        recyclerView.setAdapter(adapter);
        // A blank 150dp footer adds empty space after the last row.
        adapter.addFooterView(AppHelper.createSpacer(getActivity(), ConvertUtils.dp2px(150.0F)));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            clickedPosition = position;
            // Add-tile taps go through the presenter so the dialog opens only with storage
            // permission; all other taps are handled directly.
            if (view.getId() == R.id.ll_container_add) {
                presenter.onAddClicked(view);
            } else {
                handleChildClick(view);
            }
        });
    }

    @Override
    public void handleChildClick(View view) {
        switch (view.getId()){
            case R.id.iv_edit:
                PicFolderBean item = adapter.getItem(clickedPosition);
                Bundle data = new Bundle();
                data.putString("key_data", GsonUtils.toJson(item));
                openActivity(EditFolderActivity.class,data);
                break;
            case R.id.fl_container_folder:
                openActivity(FolderPicsActivity.class,FolderPicsActivity.createArgs(adapter.getItem(clickedPosition).getFolderName()));
                break;
            case R.id.ll_container_add:
                showCreateFolderDialog();
                break;
        }
    }

    public final void showCreateFolderDialog() {
        if (inputDialog == null) {
            inputDialog = new AddMarkDialog(getActivity(), "新增照片文件夹", "取消", "新增");
            inputDialog.getInputView().setHint("请输入文件夹名称~");
        }
        // The text is cleared and the listener replaced on every show, so an earlier, unconfirmed
        // entry never carries over.
        inputDialog.getInputView().setText("");
        inputDialog.setOnDialogClickListener(new AddMarkDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                inputDialog.dismiss();
                // The dialog is dismissed before validation, so an empty or duplicate name ends
                // with just a toast and the user must tap the add tile again.
                String folderName = inputDialog.getInputView().getTrimmedString();
                if (TextUtils.isEmpty(folderName)) {
                    showToast("输入文件夹名称不能为空！");
                    return;
                }
                for (PicFolderBean folder : folders) {
                    // The type check comes first so the appended add tile, whose name is never set
                    // here, is skipped; names are compared exactly, so "Trip" and "trip" count as
                    // different names.
                    if (folder.getItemType()==PicFolderBean.ITEMTYPE_DIR && folder.getFolderName().equals(folderName)) {
                        showToast("该名称已存在！");
                        return;
                    }
                }

                // Once the presenter has stored the folder, onFolderCreated reloads the whole
                // list.
                presenter.createFolder(folderName);
            }
        });
        inputDialog.show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventBus.getInstance().post(new StatusBarIconEvent(false));
        }
    }

    @OnClick({R.id.iv_my})
    public void onViewClicked() {
        openMine();
    }
}
