/*
 * Lists the user's ID photo orders and handles their deletion. The screen asks its presenter for
 * the orders and then shows either the list or an empty state. Tapping a paid order opens its
 * detail screen. Tapping a row's delete icon asks for confirmation before the presenter deletes
 * the order, and a successful delete makes the screen request the whole list again.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import helper.StatusBarUtil;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail.IdcOrderDetailActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import res.R;

public class IdcOrderListActivity extends BaseActivity<IdcOrderListPresenterImpl> implements IdcOrderListContract.IdcOrderListView, View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public LinearLayout hitContainer;
    public RecyclerView recyclerView;
    public ImageView emptyIcon;
    public TextView hitText;
    public LinearLayout emptyContainer;
    public IdcOrderAdpater adapter;
    /**
     * Starts as an empty list so the adapter can be built before any data arrives. showOrderList
     * later replaces it.
     */
    public List<IdcOrdeListBean> orders = new ArrayList<>();
    /**
     * Created on first use and reused for every later delete confirmation.
     */
    public MessageDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_idc_order_list;
    }

    @Override
    public void initEventAndData() {
        // The adapter must exist before the load starts, because showOrderList calls setNewData on
        // it.
        initAdapter();
        mPresenter.loadOrders();
    }

    @Override
    public void initToolbar() {
        // initView runs here. recyclerView and the other views stay null until it has run, and
        // initAdapter depends on recyclerView.
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        titleView.setText("我的证件照");
    }

    public final void initView() {
        backButton = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        titleView = (TextView) findViewById(R.id.tv_navigation_bar_center);
        hitContainer = (LinearLayout) findViewById(R.id.ll_container_hit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
        hitText = (TextView) findViewById(R.id.tv_hit);
        emptyContainer = (LinearLayout) findViewById(R.id.ll_container_empty);
        backButton.setOnClickListener(this);
    }

    @Override
    public void inject() {
        // Keeps any presenter that is already set, and creates a new one only when none exists.
        if (mPresenter == null)
            mPresenter = new IdcOrderListPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored, so a double tap cannot call finish twice.
        if (isFastRepeatClick())
            return;
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void showOrderList(List<IdcOrdeListBean> list) {
        // A null or empty result hides the list and shows the empty hint. The adapter and orders
        // keep their previous contents.
        if (ListUtils.isNullOrEmpty(list)) {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hitText.setText("暂无订单~");
            return;
        }
        // The field is pointed at the new list and then handed to the adapter, so both refer to
        // the same data.
        orders = list;
        emptyContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setNewData(orders);
    }

    @Override
    public void onDeleteSuccess() {
        // Instead of removing the row locally, the list is reloaded from the server, so the screen
        // reflects what the server now holds.
        mPresenter.loadOrders();
    }

    public final void initAdapter() {
        adapter = new IdcOrderAdpater(R.layout.item_idphoto_order, orders);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClicked(adapter, view, position));

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // 设置adapter
        recyclerView.setAdapter(adapter);
    }

    private void onItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only orders with pay_status 2 (paid) open the detail screen. Taps on any other status do
        // nothing.
        IdcOrdeListBean item = (IdcOrdeListBean) adapter.getItem(position);
        if (item.getPay_status() == 2) {
            // 跳转详情
            Bundle bundle = new Bundle();
            bundle.putString(IdcOrderDetailActivity.KEY_ID, item.getId());
            startActivity(IdcOrderDetailActivity.class, bundle);
        }
    }

    /**
     * iv_del is the only child view registered in the adapter, so any child click here means
     * delete.
     */
    private void onItemChildClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        IdcOrdeListBean item = (IdcOrdeListBean) adapter.getItem(position);
        showDeleteDialog(item.getId());
    }

    public final void showDeleteDialog(String id) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, "确认删除吗？", "取消", "确认");
        }
        // The listener is replaced on every call, so the reused dialog deletes the id passed this
        // time and not one from an earlier row.
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                mPresenter.deleteOrder(id);
            }
        });
        confirmDialog.show();
    }
}
