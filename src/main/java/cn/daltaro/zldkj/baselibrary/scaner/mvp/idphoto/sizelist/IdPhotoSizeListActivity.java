/*
 * Shows a searchable, paged list of ID photo sizes and hands the chosen size back to the rest of
 * the app. initView must bind the view fields before initEventAndData runs, because
 * initEventAndData reads etSearch and rvSize. The first load is page 1 with an empty keyword. A
 * search, from either the keyboard's search action or the search button, resets to page 1 with the
 * trimmed text. Scrolling to the end loads the next page. The presenter answers through
 * showSizeList, which replaces or appends rows and decides whether more pages remain. Tapping an
 * item's clickable child posts a PhotoSizeUpdateEvent carrying that item on the EventBus and then
 * closes the screen.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.EventBus;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreateContract;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.IdPhotoCreatePresenter;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.xw.repo.XEditText;

import app.widget.SpacingItemDecoration;

import helper.StatusBarUtil;

import java.util.List;

import keyboard.KeyboardUtils2;

import res.R2;

/**
 * 证件照规格选择界面
 */
public class IdPhotoSizeListActivity extends BaseActivity<IdPhotoCreatePresenter> implements IdPhotoCreateContract.View2, View.OnClickListener {
    public TextView tvTitle;
    public TextView tvRight;
    public RelativeLayout rlNavigationBar;
    public TextView tvHint;
    public XEditText etSearch;
    public RecyclerView rvSize;

    public ImageView ivEmptyIcon;
    public LinearLayout llEmptyContainer;

    public PhotoSizeListAdapter adapter;

    /**
     * One-based page counter. A new search sets it to 1 so showSizeList replaces the rows instead
     * of appending. Load-more raises it before each request.
     */
    public int pageIndex = 1;
    /**
     * Items asked for per request. It is also the threshold for the last page: a reply with fewer
     * items than this ends load-more.
     */
    public int pageSize = 30;

    @Override
    public int getLayoutId() {
        return R2.layout.activity_id_photo_size_list;
    }

    @Override
    public void initEventAndData() {
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Returning false lets the editor's default
                // handling for the action still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 1;
                    loadSizeList(etSearch.getTrimmedString());
                }
                return false;
            }
        });

        // Initial fetch: page 1 with no keyword.
        loadSizeList("");
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_app, R2.color.bg_app);
        // Binds every view field, so it must run before the setText calls below and before
        // anything that touches etSearch or rvSize.
        initView();
        tvTitle.setText("证件照规格");
        tvHint.setText("暂无规格");
    }

    public final void initView() {
        tvTitle = findViewById(R2.id.tv_navigation_bar_center);
        tvRight = findViewById(R2.id.tv_navigation_bar_right);
        rlNavigationBar = findViewById(R2.id.rl_navigation_bar);
        tvHint = findViewById(R2.id.tv_hit);
        etSearch = findViewById(R2.id.et_search);
        rvSize = findViewById(R2.id.rv_size);

        ivEmptyIcon = findViewById(R2.id.iv_empty_icon);
        llEmptyContainer = findViewById(R2.id.ll_container_empty);

        findViewById(R2.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R2.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void inject() {
        // Creates a presenter only when none has been assigned yet.
        if (mPresenter == null) {
            mPresenter = new IdPhotoCreatePresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastRepeatClick reports as repeats are dropped, so a quick double tap does
        // not start two searches or two finishes.
        if (isFastRepeatClick()) {
            return;
        }

        int id = v.getId();
        if (id == R2.id.iv_navigation_bar_left) {
            finish();
            return;
        }

        if (id == R2.id.tv_search) {
            pageIndex = 1;
            loadSizeList(etSearch.getTrimmedString());
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() { }

    public final void initRecyclerView() {
        rvSize.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhotoSizeListAdapter();
        rvSize.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request. The keyword is whatever the search
                // box holds now, trimmed.
                pageIndex++;
                loadSizeList(etSearch.getTrimmedString());
            }
        });

        rvSize.addItemDecoration(new SpacingItemDecoration(10));
        // Fires only for child views the adapter registered, here tv_make. The lambda's adapter
        // parameter shadows the field, so this.adapter names the field. The selected bean is
        // broadcast and the screen closes.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            EventBus.getInstance().post(new PhotoSizeUpdateEvent(this.adapter.getItem(position)));
            finish();
        });

        adapter.setEmptyView(R2.layout.m_layout_empty_list);
    }

    @Override
    public void showSizeList(List<PhotoSizeBean> list) {
        // Clears the loading state first, so that loadMoreEnd below can still mark the end
        // afterwards.
        adapter.getLoadMoreModule().loadMoreComplete();
        // With pageIndex 1 the list is replaced. With pageIndex 3, the 30 new rows are appended
        // after the 60 already shown.
        if (pageIndex == 1) {
            adapter.replaceData(list);
        } else {
            adapter.addData(list);
        }

        // Emptiness is judged on all rows held by the adapter, not only the page just received.
        if (adapter.getData().size() == 0) {
            rvSize.setVisibility(View.GONE);
            llEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            rvSize.setVisibility(View.VISIBLE);
            llEmptyContainer.setVisibility(View.GONE);
        }

        // A full page of 30 keeps load-more active. A page of 12 ends it. If the last page holds
        // exactly 30, the following request returns 0 items and ends it then.
        if(list.size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onActivityClosed(String activityStr) {
        // Closes only when the name passed in is exactly this class's simple name.
        if (activityStr.equals("IdPhotoSizeListActivity")) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, KeyboardUtils2 decides from the focused view and the event whether
        // to hide the keyboard. The event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (KeyboardUtils2.shouldHideKeyboard(v, ev)) {
                KeyboardUtils2.hideKeyboard(v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void loadSizeList(String keyword) {
        // Uses mPresenter, which inject creates. The current pageIndex and pageSize go with every
        // request.
        mPresenter.loadSizeList(keyword, pageIndex, pageSize);
    }

    @Override
    public void onSizeSelected(PhotoSizeBean photoSizeBean) {  }

    @Override
    public void onSizeUpdated(PhotoSizeBean photoSizeBean) { }

    @Override
    public void onStandardCheckedTrial(CheckStandardBean checkStandardBean) { }

    @Override
    public void onStandardCheckedNoTrial(CheckStandardBean checkStandardBean) { }

    @Override
    public void onDataEmpty() { }
}
