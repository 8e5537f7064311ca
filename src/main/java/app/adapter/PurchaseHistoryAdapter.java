/*
 * Renders purchase-history records as list rows for a ViewAdapter consumer. getCount reports the
 * list size, and getView builds one row per position: it inflates item_purchase_history, binds the
 * date and purchase text, and loads the avatar URL with Glide. The records list is held by
 * reference, so changes the caller makes to it show up in the next getCount and getView calls.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.other.PurchaseHistoryBean;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import res.R;

public class PurchaseHistoryAdapter extends BaseViewAdapter {

    public List<PurchaseHistoryBean> records;

    public PurchaseHistoryAdapter(List<PurchaseHistoryBean> records) {
        this.records = records;
    }

    @Override
    public View getView(final int position, Context context, ViewGroup parent) {
        // A fresh row is inflated on every call; no earlier row is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_history, null);
        PurchaseHistoryViewHolder viewHolder = new PurchaseHistoryViewHolder(view);

        viewHolder.dateText.setText(records.get(position).getDate_text_new());
        viewHolder.purchaseText.setText(records.get(position).getPurchase_text());
        // Glide is skipped for a null or empty avatar URL; otherwise def_header is shown as the
        // placeholder while the image loads.
        if (!TextUtils.isEmpty(records.get(position).getAvator())) {
            Glide.with(context).load(records.get(position).getAvator()).placeholder(R.mipmap.def_header).into(viewHolder.avatarView);
        }
        return view;
    }

    @Override
    public int getCount() {
        return records.size();
    }


    public class PurchaseHistoryViewHolder {

        public TextView dateText, purchaseText;
        public QMUIRadiusImageView avatarView;

        public PurchaseHistoryViewHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.tv_time);
            purchaseText = (TextView) view.findViewById(R.id.tv_content);
            avatarView = (QMUIRadiusImageView) view.findViewById(R.id.iv_heard);
        }
    }

}
