/*
 * Renders candidate accounts for binding a mobile number. Each row shows the nickname, uid,
 * avatar, a login-type icon, a VIP badge and a selection mark. The selection is one index,
 * selectedPosition, which each row compares with its own position during convert. Changing it
 * through the setter does not redraw rows by itself.
 */
package cn.misatix.data.business.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import businessbase.R;

import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;

import app.helper.AppHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SelectUserBindMobileAdapter extends BaseQuickAdapter<CanBindModeUserBean.UserBean, BaseViewHolder> {
    /**
     * -1 means no row is selected, since no row has that position.
     */
    public int selectedPosition = -1;

    public SelectUserBindMobileAdapter() {
        super(R.layout.item_bind_mobile_user);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CanBindModeUserBean.UserBean item) {
        ((TextView)helper.getView(R.id.tv_nick_name)).setText(item.getNickname());
        ((TextView)helper.getView(R.id.tv_user_id)).setText("uid："+item.getUser_id_authcode());

        QMUIRadiusImageView ivUserIcon = helper.getView(R.id.iv_user_icon);
        // The avatar is loaded asynchronously by Glide into the radius image view, using the
        // options from AppHelper.getImageOptions(1).
        Glide.with(ivUserIcon).load(item.getAvator()).apply(AppHelper.getImageOptions(1)).into(ivUserIcon);


        ImageView ivLoginWay = helper.getView(R.id.iv_login_way);
        int resId = R.drawable.ic_switch_login_def;
        // Login types 1, 2 and 3 map to their own icons, and any other value keeps the default
        // icon.
        switch (item.getLogin_type()){
            case 1:
                resId = R.drawable.ic_switch_login_qq;
                break;
            case 2:
                resId = R.drawable.ic_switch_login_wx;
                break;
            case 3:
                resId = R.drawable.ic_switch_login_sjh;
                break;
        }
        ivLoginWay.setImageResource(resId);

        ImageView ivVip = helper.getView(R.id.iv_vip);
        // Only is_vip equal to 1 shows the badge. GONE removes the badge from layout for other
        // values.
        boolean isVip = item.getIs_vip()==1;
        if(isVip)
            ivVip.setVisibility(View.VISIBLE);
        else
            ivVip.setVisibility(View.GONE);

        ImageView ivSelect = helper.getView(R.id.iv_select);
        // A row shows the selected image only when its position equals selectedPosition. After
        // setSelectedPosition, the rows must be rebound for the change to appear.
        if(selectedPosition==getItemPosition(item)){
            ivSelect.setImageResource(R.drawable.ck_bind_user_s);
        }else {
            ivSelect.setImageResource(R.drawable.ck_bind_user_n);
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
