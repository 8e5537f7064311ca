/*
 * Lists notice strings as numbered lines. Wherever a line contains a configured match text, that
 * text is turned into a colored, underlined link. Tapping a link opens a reusable ComboNoticePop
 * for type 1, or CommonWebviewActivity for any other type. The configs are set separately through
 * setSpecialConfigs and are read on every convert call.
 */
package cn.misatix.data.business.base.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import businessbase.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.webview.CommonWebviewActivity;
import cn.misatix.data.business.base.pop.ComboNoticePop;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.utils.ListUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ComboHitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ComboNoticePop noticePop;
    /**
     * Stays null until setSpecialConfigs receives a non-empty list; while null, items render as
     * plain text.
     */
    public  List<GoodListBean.GoodsNoticeSpecialConfig> specialConfigs;

    public ComboHitAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        // The number is the item's position plus one. The first line shows "1、".
        holder.setText(R.id.tv_num, getItemPosition(item)+1+"、");

        TextView tvNoticeContent = holder.getView(R.id.tv_hit);
        // A LinkMovementMethod is required for ClickableSpan to receive taps.
        tvNoticeContent.setMovementMethod(LinkMovementMethod .getInstance());

        if(ListUtils.isNullOrEmpty(specialConfigs)){
            tvNoticeContent.setText(item);
            return;
        }

        SpannableString spannableString = new SpannableString(item);
        for (final GoodListBean.GoodsNoticeSpecialConfig specialConfig:specialConfigs) {
            if (item.contains(specialConfig.getMatch_txt())) {
                // indexOf links only the first occurrence. For item "read the rules" and match
                // "rules", the span covers 9 to 14, end exclusive.
                int indexStart= item.indexOf(specialConfig.getMatch_txt());
                int indexEnd = indexStart+specialConfig.getMatch_txt().length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        String typeLog = "specialConfig:"+specialConfig.getType();
                        // Only type 1 opens the popup. Every other type opens a web page, which
                        // requires the adapter's context to be a BaseActivity because of the cast.
                        if(specialConfig.getType()==1){
                            showNoticePop(specialConfig.getTitle(),specialConfig.getValue());
                        }else
                            ((BaseActivity)getContext()).startActivity(CommonWebviewActivity.class,CommonWebviewActivity.setParms(specialConfig.getValue(),specialConfig.getTitle()));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            // A color string that parseColor rejects falls back to #555555, so the
                            // link is still drawn.
                            ds.setColor(Color.parseColor(specialConfig.getColor())); //设置颜色
                        }catch (Exception e){
                            e.printStackTrace();
                            ds.setColor(Color.parseColor("#555555")); //设置颜色
                        }
                        ds.setUnderlineText(true); //设置下划线
                    }
                },indexStart,indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        tvNoticeContent.setText(spannableString);

    }

    public void setSpecialConfigs(List<GoodListBean.GoodsNoticeSpecialConfig> specialConfigs){
        // Null or empty input is ignored, so an earlier non-empty list stays in effect.
        if(ListUtils.isNullOrEmpty(specialConfigs)){
            return;
        }
        this.specialConfigs=specialConfigs;
    }

    public final void showNoticePop(String title, String content){
        // The popup is created on first use and reused afterwards, with only its title and content
        // replaced.
        if(noticePop==null){
            noticePop=new ComboNoticePop(getContext());
        }
        noticePop.setData(title,content);
        noticePop.showPopupWindow();
    }
}
