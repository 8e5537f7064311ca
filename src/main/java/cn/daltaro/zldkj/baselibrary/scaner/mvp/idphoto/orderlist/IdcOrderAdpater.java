/*
 * Binds each ID photo order to one list row, showing its title, creation time, pixel and print
 * size, amount, payment status and a thumbnail. The delete icon in each row is registered as a
 * clickable child, so the hosting screen can handle deletion.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeListBean;
import cn.misatix.data.http.core.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import res.R;

public class IdcOrderAdpater extends BaseQuickAdapter<IdcOrdeListBean, BaseViewHolder> {
    public IdcOrderAdpater(int layoutResId, @Nullable List<IdcOrdeListBean> data) {
        super(layoutResId, data);
        // Registering iv_del routes its taps to the item-child click listener rather than the
        // row's item click listener.
        addChildClickViewIds(R.id.iv_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, IdcOrdeListBean idcListBean) {
        holder.setText(R.id.tv_idc_name, idcListBean.getTitle());
        // The multiplication is done in long arithmetic, so a large create_time cannot overflow
        // int; for example 3,000,000 × 1000 = 3,000,000,000 would exceed the int maximum of
        // 2,147,483,647.
        holder.setText(R.id.tv_time, DateUtil.switchFomatTime(idcListBean.getCreate_time() * 1000L));
        holder.setText(R.id.tv_gg, idcListBean.getPixel_size() + " | " + idcListBean.getPrint_size());
        holder.setText(R.id.tv_price, "金额:  ¥" + idcListBean.getOrder_money());
        // Status 2 shows a green success label. Status 1 (unpaid), status 3 (refunded) and any
        // other value (shown as failed) all use the red colour resource.
        if (idcListBean.getPay_status() == 2) {
            holder.setText(R.id.tv_status, "支付成功");
            holder.setTextColor(R.id.tv_status, Color.parseColor("#10C37F"));
        } else if (idcListBean.getPay_status() == 1) {
            holder.setText(R.id.tv_status, "未支付");
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red_F70101));
        } else if (idcListBean.getPay_status() == 3) {
            holder.setText(R.id.tv_status, "已退款");
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red_F70101));
        } else {
            holder.setText(R.id.tv_status, "支付失败");
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.red_F70101));
        }
        ImageView imgPhoto = holder.getView(R.id.iv_photo);
        List<IdcBean> photoBeanList = idcListBean.getPhoto_url();
        // Only the first photo's URL is loaded as the thumbnail, so every order is expected to
        // carry at least one photo.
        Glide.with(getContext()).load(photoBeanList.get(0).getUrl()).into(imgPhoto);
    }
}
