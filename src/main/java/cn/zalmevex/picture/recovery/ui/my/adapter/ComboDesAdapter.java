/*
 * Binds each privilege description entry of a goods list to one item_vip_privilege row. The title
 * goes into tv_name, and Glide, bound to the adapter's context, loads the icon URL into iv_icon.
 * The optional text mark shows or hides tv_exclusive.
 */
package cn.zalmevex.picture.recovery.ui.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboDesAdapter extends BaseQuickAdapter<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean, BaseViewHolder> {

    public ComboDesAdapter(@Nullable List<GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsDescribeArrayBean.DescribeArrayBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(item.getTitle());
        ImageView imageView = helper.getView(R.id.iv_icon);
        Glide.with(getContext()).load(item.getIcon_url()).into(imageView);
        TextView tv_exclusive = helper.getView(R.id.tv_exclusive);
        // Rows are recycled, so the else branch must hide tv_exclusive again; otherwise a mark
        // left by an earlier item would stay visible on an item whose mark is null or empty.
        if(!TextUtils.isEmpty(item.getText_mark())) {
            tv_exclusive.setVisibility(View.VISIBLE);
            tv_exclusive.setText(item.getText_mark());
        } else {
            tv_exclusive.setVisibility(View.GONE);
        }
    }
}
