/*
 * Binds filter thumbnails for a list. Each row shows a PicFilterBean's name, its preview loaded
 * with Glide, and a check mark visible only when the bean is selected. A partial rebind keyed by
 * TAG_SELECT_PAYLOAD updates just the mark.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.misatix.data.http.core.bean.main.PicFilterBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import holder.PicFilterViewHolder;

public class PicFilterZxhAdapter extends BaseQuickAdapter<PicFilterBean, PicFilterViewHolder> {
    /**
     * Passed with notifyItemChanged so only the check mark is rebound.
     */
    public static final String TAG_SELECT_PAYLOAD = "tag_iv_selec";


    public PicFilterZxhAdapter(int layoutResId, @Nullable List<PicFilterBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull PicFilterViewHolder helper, PicFilterBean item) {
        helper.getNameView().setText(item.getName());
        Glide.with(getContext()).load(item.getPicPath())
                .into(helper.getPicView());

        if (item.isSelec()) {
            helper.getSelectView().setVisibility(View.VISIBLE);
        } else {
            helper.getSelectView().setVisibility(View.GONE);
        }
    }

    /**
     * An empty payload list means a full bind through convert. A payload equal to
     * TAG_SELECT_PAYLOAD only re-reads isSelec, so the thumbnail is not reloaded. Other payloads
     * leave the row as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull PicFilterViewHolder helper, int position, @NonNull List<Object> payloads) {

        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            PicFilterBean item = getData().get(position);
            for (Object payload : payloads) {
                if (String.valueOf(payload).equals(TAG_SELECT_PAYLOAD)) {
                    if (item.isSelec()) {
                        helper.getSelectView().setVisibility(View.VISIBLE);
                    } else {
                        helper.getSelectView().setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}
