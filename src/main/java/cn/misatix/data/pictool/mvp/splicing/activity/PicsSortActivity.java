/*
 * Lets the user reorder a list of pictures by dragging and returns the new order to the caller.
 * The list arrives under the "data" extra and becomes fileList, which PicsSortAdapter displays.
 * The adapter starts drags through startDrag, and ItemDragCallback rearranges fileList in place
 * while the user drags. Tapping Done sends fileList back with RESULT_OK under the same key. Back
 * finishes without setting a result, so the caller keeps its old order.
 */
package cn.misatix.data.pictool.mvp.splicing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.StatusBarUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.pictool.mvp.splicing.adapter.PicsSortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BasePresenter;
import res.R;

public class PicsSortActivity extends BaseActivity<BasePresenter> implements PicsSortAdapter.OnDragStartListener, View.OnClickListener {
    public ImageView ivLeft;
    public TextView tvCenter;
    public TextView tvRight;
    public RelativeLayout rlNavigationBar;

    public RecyclerView recyclerView;
    public PicsSortAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Holds the list being reordered. It is replaced by the caller's list in initEventAndData,
     * shown through setNewData, and changed in place by onMove, so the list returned is the one on
     * screen.
     */
    public List<FileBean> fileList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pics_sort;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        tvCenter.setText("排序");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
    }

    public final void initView() {
        ivLeft = findViewById(R.id.iv_navigation_bar_left);
        tvCenter = findViewById(R.id.tv_navigation_bar_center);
        tvRight = findViewById(R.id.tv_navigation_bar_right);
        rlNavigationBar = findViewById(R.id.rl_navigation_bar);
        recyclerView = findViewById(R.id.rv_file);

        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {
        fileList = (List<FileBean>) getIntent().getSerializableExtra("data");
        setupRecycler();
    }

    /**
     * The adapter reports drag-handle touches to this activity. ItemTouchHelper, attached with
     * ItemDragCallback, then performs the move.
     */
    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PicsSortAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(fileList);
        adapter.setDragListener(this);

        ItemDragCallback itemDragCallback = new ItemDragCallback();
        itemTouchHelper = new ItemTouchHelper(itemDragCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BasePresenter<>();
        }
    }

    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            // Leaves without setResult, so the caller gets RESULT_CANCELED and ignores the order.
            finish();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Reuses the launching intent and overwrites its "data" extra with the reordered list.
            Intent intent = getIntent();
            intent.putExtra("data", (Serializable) fileList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Long-press dragging is turned off, so drags start only when the adapter calls this.
        itemTouchHelper.startDrag(viewHolder);
    }

    public class ItemDragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A vertical list drags up or down and does not swipe. A horizontal list drags left or
            // right and sets up or down as its swipe directions. Any other layout manager allows
            // dragging in all four directions.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int dragFlags = 0;
                int swipeFlags = 0;
                int orientation = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
                // 监听LinearLayoutManager的方向从而确定滑动的方向
                if (orientation == LinearLayoutManager.VERTICAL) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Moves the item one slot at a time with adjacent swaps, keeping every other item in
            // order. For example, moving from 1 to 3 runs swap(1,2) then swap(2,3): the dragged
            // item ends at 3 and the old items at 2 and 3 shift to 1 and 2. That matches the
            // single notifyItemMoved below. Returning true tells ItemTouchHelper that the move was
            // accepted.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(fileList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(fileList, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Disables dragging on long press, leaving startDrag as the only way to begin a drag.
            return false;
        }
    }
}
