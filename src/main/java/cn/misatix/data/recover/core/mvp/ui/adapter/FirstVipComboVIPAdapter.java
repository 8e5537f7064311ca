/*
 * Binds purchase options (GoodsPriceArrayBean) to cards showing the name, the current price split
 * into whole and decimal parts, an original price line, an optional marketing label and a selected
 * or unselected style. convert fills the text, hands the original price to setOldPrice and the
 * styling to setSelectedStyle, which follows the bean's isSelec flag. Some text colors in the
 * style also depend on the app's package name.
 */
package cn.misatix.data.recover.core.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.misatix.data.http.core.bean.my.GoodListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import res.R;

public class FirstVipComboVIPAdapter extends BaseQuickAdapter<GoodListBean.GoodsPriceArrayBean, BaseViewHolder> {

    public FirstVipComboVIPAdapter() {
        super(R.layout.item_first_vip_gudie_combo);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodListBean.GoodsPriceArrayBean item) {
        helper.setText(R.id.tv_combo, item.getGoods_name());

        //设置价格
        String[] split = item.getGoods_true_price().split("\\.");
        new StringBuilder().append("split.length:").append(split.length);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPrice1 = helper.getView(R.id.tv_price1);
        // The price is split on a literal dot: "29.90" becomes "29" and ".90" in two views, while
        // "30" or a value with two dots gives a length other than 2, so the whole string goes in
        // tv_price and the decimal view is hidden.
        if (split.length == 2) {
            tvPrice.setText(split[0]);
            tvPrice1.setText("." + split[1]);
            tvPrice1.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setText(item.getGoods_true_price());
            tvPrice1.setText("");
            tvPrice1.setVisibility(View.GONE);
        }
        //设置原价
        setOldPrice(item, helper);

        //是否显示隐藏活动
        if (TextUtils.isEmpty(item.getGoods_marketing_label())) {
            // Both branches set visibility explicitly, so a recycled card never keeps another
            // item's label.
            helper.getView(R.id.ll_container_hot).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_container_hot).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_title, item.getGoods_marketing_label());
        }

        setSelectedStyle(item, helper);
    }

    /**
     * Prefers the price detail text shown plain, otherwise shows goods_price struck through, and
     * empties the view when both are empty. setFlags(0) drops any strike and anti-aliasing left
     * from another item, and the strike branch turns anti-aliasing back on.
     */
    public final void setOldPrice(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        TextView textView = helper.getView(R.id.tv_old_price);
        if(!TextUtils.isEmpty(item.getGoods_price_detail())){
            textView.setText(item.getGoods_price_detail());
            textView.getPaint().setFlags(0);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_999999));
        } else if (!TextUtils.isEmpty(item.getGoods_price())) {
            textView.setText(item.getGoods_price());
            textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            textView.getPaint().setAntiAlias(true);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_gray_999999));
        } else {
            textView.setText("");
        }
    }

    /**
     * Selected cards get the _s background, a visible tick and first_vip_combo_text on the price
     * views; unselected ones get the _n background and first_vip_combo_text_n. For the name color:
     * when unselected, every package but alpha gets the _n color and gamma is then given its fixed
     * color; when selected, only the alpha, beta and gamma packages set it, and others keep the
     * view's current color.
     */
    public final void setSelectedStyle(GoodListBean.GoodsPriceArrayBean item, BaseViewHolder helper) {
        if (item.isSelec()) {

            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_first_vip_combo_s);
            helper.getView(R.id.iv_selec).setVisibility(View.VISIBLE);

            if (getContext().getPackageName().equals("com.example.alpha")) {
                helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.first_vip_combo_text));
            }
            if (getContext().getPackageName().equals("com.example.beta")) {
                helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.text_gray_222222));
            }
            if (getContext().getPackageName().equals("com.example.gamma")) {
                helper.setTextColor(R.id.tv_combo, Color.parseColor("#574329"));
            }

            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.first_vip_combo_text));
            helper.setTextColor(R.id.tv_price1, getContext().getResources().getColor(R.color.first_vip_combo_text));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.first_vip_combo_text));
        } else {
            helper.getView(R.id.ll_container).setBackgroundResource(R.drawable.bg_first_vip_combo_n);
            helper.getView(R.id.iv_selec).setVisibility(View.GONE);

            if (!getContext().getPackageName().equals("com.example.alpha")) {
                helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.first_vip_combo_text_n));
            }
            if (getContext().getPackageName().equals("com.example.beta")) {
                helper.setTextColor(R.id.tv_combo, getContext().getResources().getColor(R.color.first_vip_combo_text_n));
            }
            if (getContext().getPackageName().equals("com.example.gamma")) {
                helper.setTextColor(R.id.tv_combo, Color.parseColor("#574329"));
            }

            helper.setTextColor(R.id.tv_price, getContext().getResources().getColor(R.color.first_vip_combo_text_n));
            helper.setTextColor(R.id.tv_price1, getContext().getResources().getColor(R.color.first_vip_combo_text_n));
            helper.setTextColor(R.id.tv_rmb_str, getContext().getResources().getColor(R.color.first_vip_combo_text_n));
        }
    }
}
