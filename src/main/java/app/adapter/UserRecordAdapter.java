/*
 * Renders user operation records as list rows: getCount returns the records size, and getView
 * inflates item_user_record_history for one position, fills the time and description views, and
 * loads the avatar through Glide. It uses the same view ids as the purchase-history row but binds
 * getDate_text and getOperation_desc. The caller owns the records list, and position must lie
 * between 0 and getCount() minus one, or List.get throws.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import res.R;

public class UserRecordAdapter extends BaseViewAdapter {

    public List<UserOperationRecordBean> records;

    public UserRecordAdapter(List<UserOperationRecordBean> records) {
        this.records = records;
    }

    @Override
    public View getView(final int position, Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_record_history, null);
        UserRecordViewHolder viewHolder = new UserRecordViewHolder(view);

        viewHolder.dateText.setText(records.get(position).getDate_text());
        viewHolder.descText.setText(records.get(position).getOperation_desc());

        // A null or empty avatar URL leaves the image view as inflated; otherwise Glide shows
        // def_header until the image arrives.
        if (!TextUtils.isEmpty(records.get(position).getAvator())) {
            Glide.with(context).load(records.get(position).getAvator()).placeholder(R.mipmap.def_header).into(viewHolder.avatarView);
        }
        return view;
    }

    @Override
    public int getCount() {
        return records.size();
    }


    public class UserRecordViewHolder {

        public TextView dateText, descText;
        public QMUIRadiusImageView avatarView;

        public UserRecordViewHolder(View view) {
            dateText = (TextView) view.findViewById(R.id.tv_time);
            descText = (TextView) view.findViewById(R.id.tv_content);
            avatarView = (QMUIRadiusImageView) view.findViewById(R.id.iv_heard);
        }
    }

    public interface OnItemClickListener2 {
        void onClick(View view);
    }
}
