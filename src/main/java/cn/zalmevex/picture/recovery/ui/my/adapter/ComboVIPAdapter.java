/*
 * Binds each price option of a goods list to one item_vip_combo row. convert fills in the name,
 * price and marketing label. It then hands the reference price to bindOldPrice and the highlighted
 * or plain look to bindSelectionState. bindSelectionState reads the item's selection flag, so
 * refreshing a row after that flag changes redraws its selection.
 */
package cn.zalmevex.picture.recovery.ui.my.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboVIPAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public ComboVIPAdapter(@Nullable List<GoodListBean.GoodsPriceArrayBean> data) {
        super(R.layout.item_vip_combo, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_true_price());
        bindOldPrice(item, helper);
        // An empty or null label hides the whole hot-label container instead of showing an empty
        // badge.
        if(TextUtils.isEmpty(item.getGoods_marketing_label())) {
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }
        bindSelectionState(item, helper);
    }

    /**
     * A non-empty price detail wins over goods_price. Detail text shows as plain text whatever the
     * price is. An empty detail with a price shows that price struck through in gray. If both are
     * empty, the text is cleared and the paint flags and color keep whatever the row had before.
     */
    public final void bindOldPrice(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        if(!TextUtils.isEmpty(item.getGoods_price_detail())){
            tv_old_price.setText(item.getGoods_price_detail());
            tv_old_price.getPaint().setFlags(0); //去掉之前的中划线
            tv_old_price.setTextColor(getContext().getResources().getColor(R.color.combo_text));
        } else {
            // setFlags replaces every paint flag instead of adding one, which is why anti-aliasing
            // is switched back on right after the strike-through is set.
            if(!TextUtils.isEmpty(item.getGoods_price())) {
                tv_old_price.setText(item.getGoods_price());
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间带横线
                // 设置抗锯齿
                tv_old_price.getPaint().setAntiAlias(true);
                tv_old_price.setTextColor(getContext().getResources().getColor(R.color.bg_gray_e9e9e9));
            } else {
                tv_old_price.setText("");
            }
        }
    }

    /**
     * Both branches set the same background, check icon visibility and three text colors, so a
     * recycled row never keeps the other state's look.
     */
    public final void bindSelectionState(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        if(item.isSelec()){
            helper.getView(R.id.ll_container).setBackgroundResource(R.mipmap.combo_item_bg_s);
            helper.getView(R.id.iv_selec).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.combo_text));
            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.combo_text));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.combo_text));
        } else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.mipmap.combo_item_bg_n);
            helper.getView(R.id.iv_selec).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.combo_text_n));
            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.combo_text_n));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.combo_text_n));
        }
    }
}
