/*
 * Binds each feedback entry to a row showing the question, its time, and either the reply or a
 * pending state. setEllipsizedText cuts long texts to about three lines by comparing the measured
 * text width with the TextView width. An expand row toggles between the full and the cut text, and
 * the expanded flags are stored on the item so they survive rebinding. Fitting runs in posted
 * runnables so widths are read after layout. For six package names the full text is always shown
 * with no cutting.
 */
package cn.misatix.app.general.module.mvp.feedback;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;
import cn.misatix.data.http.core.utils.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.ViewClickListener;

import res.R;

import java.util.List;

import androidx.annotation.NonNull;

public class FeedBackListAdapter extends BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder> {



    /**
     * The data may be null. The activity passes null and supplies rows later through
     * setNewInstance.
     */
    public FeedBackListAdapter(@Nullable List<UserFeedbackListBean> data) {
        super(R.layout.item_feedback_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserFeedbackListBean item) {
        LinearLayout qLayout = helper.getView(R.id.ll_more_q);
        LinearLayout layout = helper.getView(R.id.ll_more_a);
        TextView tvQ = helper.getView(R.id.tv_q);
        TextView tvA = helper.getView(R.id.tv_a);
        TextView more = helper.getView(R.id.tv_expand_q);
        TextView moreA = helper.getView(R.id.tv_expand_a);
        ImageView moreImage = helper.getView(R.id.iv_expand_q);
        ImageView moreAImage = helper.getView(R.id.iv_expand_a);
        // Both expand rows are hidden at the start of every bind because row views are recycled.
        // setEllipsizedText shows a row again only when it cuts the text.
        qLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        // Fitting is deferred with post so that tvQ's width is read after the row is laid out, not
        // while it may still be zero.
        tvQ.post(new Runnable() {
            @Override
            public void run() {
                setQuestionText(tvQ,item,qLayout,more,moreImage);
            }
        });

        // Times are multiplied by 1000L, turning seconds into milliseconds in long arithmetic; for
        // example, 1700 becomes 1700000.
        helper.setText(R.id.tv_q_time, DateUtil.switchFomatTime(item.getCreate_time() * 1000L));
        helper.setText(R.id.tv_a_time, DateUtil.switchFomatTime(item.getUpdate_time() * 1000L));
        // Rows with status 2 show the answer block, its time and the reply. Any other status picks
        // a pending presentation by package name.
        if (item.getStatus() == 2) {
            helper.setGone(R.id.ll_answer, false);
            helper.setGone(R.id.tv_a_time, false);
            tvA.setVisibility(View.VISIBLE);
            tvA.setTextColor(Color.parseColor("#222222"));
            tvA.post(new Runnable() {
                @Override
                public void run() {
                    setAnswerText(tvA,item,layout,moreA,moreAImage);
                }
            });
        } else {
            // Depending on the package, this either hides the whole answer block, puts a pending
            // label in the time slot and hides the reply text, or writes a pending message into
            // the reply text and hides the time.
            switch (getContext().getPackageName()) {
                case "com.example.photo.recovery.restore.diskdigger":
                case "com.example.topspeed.recovery":
                    helper.setGone(R.id.ll_answer, true);
                    break;
                case "com.example.picture.recover.restore.master":
                case "com.example.phone.recovery":
                case "com.example.picture.scanner.master":
                    helper.setText(R.id.tv_a_time, "待回复");
                    tvA.setVisibility(View.GONE);
                    break;
                case "com.example.photo.scanner.pro":
                    helper.setText(R.id.tv_a_time, "【待回复】");
                    tvA.setVisibility(View.GONE);
                    break;
                case "com.example.recovery.photorecovery.diskdigger":
                    tvA.setText("正在加速回复中...");
                    tvA.setTextColor(Color.parseColor("#999999"));
                    helper.setGone(R.id.tv_a_time,true);
                    break;
                default:
                    tvA.setText("待回复");
                    tvA.setTextColor(Color.parseColor("#FA2222"));
                    helper.setGone(R.id.tv_a_time, true);
                    break;
            }
        }

        qLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The toggled flag lives on the item, so a rebind after scrolling restores the
                // same expanded or collapsed state through setQuestionText.
                item.setExpansionQ(!item.isExpansionQ());
                if (item.isExpansionQ()) {
                    tvQ.setText(item.getContent());
                    more.setText("收起");
                    moreImage.setImageResource(R.mipmap.item_msg_more_up);
                } else {
                    setEllipsizedText(item.getContent(),tvQ,qLayout,more,moreImage,false);
                }
            }
        });

        // The answer toggle is wired only for rows with status 2, matching the rows where a reply
        // is shown.
        if (item.getStatus() == 2) {
            layout.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    item.setExpansionA(!item.isExpansionA());
                    if (item.isExpansionA()) {
                        tvA.setText(item.getReply());
                        moreA.setText("收起");
                        moreAImage.setImageResource(R.mipmap.item_msg_more_up);
                    } else {
                        setEllipsizedText(item.getReply(),tvA,layout,moreA,moreAImage,false);
                    }
                }
            });
        }
    }

    private void setQuestionText(TextView tvQ, UserFeedbackListBean item,
                                 LinearLayout qLayout, TextView tvQuestionMoreA,
                                 ImageView tvQuestionMoreIvA) {
        // These packages always get the full question. The expand row stays hidden from the reset
        // in convert.
        switch (getContext().getPackageName()) {
            case "com.example.photo.scanner.pro":
            case "com.example.topspeed.recovery":
            case "com.example.recovery.photorecovery.diskdigger":
            case "com.example.picture.scanner.master":
            case "com.example.phone.recovery":
            case "com.example.picture.recover.restore.master":
                tvQ.setText(item.getContent());
                break;
            default:
                setEllipsizedText(item.getContent(),tvQ,qLayout,tvQuestionMoreA,tvQuestionMoreIvA,item.isExpansionQ());
                break;
        }
    }

    private void setAnswerText(TextView tvA, UserFeedbackListBean item,
                               LinearLayout layout, TextView answerMoreA,
                               ImageView answerMoreIvA) {
        // The reply uses the same package list as the question: full text for these packages,
        // fitted text for all others.
        switch (getContext().getPackageName()) {
            case "com.example.photo.scanner.pro":
            case "com.example.topspeed.recovery":
            case "com.example.recovery.photorecovery.diskdigger":
            case "com.example.picture.scanner.master":
            case "com.example.phone.recovery":
            case "com.example.picture.recover.restore.master":
                tvA.setText(item.getReply());
                break;
            default:
                setEllipsizedText(item.getReply(),tvA,layout,answerMoreA,answerMoreIvA,item.isExpansionA());
                break;
        }
    }

    // 文本超过约三行时截断并显示展开按钮
    public void setEllipsizedText(String text, TextView targetText, LinearLayout qLayout,TextView moreA,ImageView moreIvA, boolean isOpen) {
        try {
            // The single-line text width is compared with the view width. If the view is at least
            // a third of it, the text fits in about three lines and is shown whole. For example,
            // with a width of 300, a text of 850 gives 300 >= 283.3 and is shown in full, while a
            // text of 1200 gives 300 < 400 and is cut.
            float mShowTextWidth = targetText.getPaint().measureText(text);
            int mDescTextWidth = targetText.getWidth();
            if (mDescTextWidth >= mShowTextWidth / (float) 3) {
                targetText.setText(text);
                qLayout.setVisibility(View.GONE);
            } else {
                qLayout.setVisibility(View.VISIBLE);
                float moreWith = targetText.getPaint().measureText(text);
                float moreDotWith = targetText.getPaint().measureText("...");
                if (text.length() > 0) {
                    // Characters are dropped from the end until the text measures less than three
                    // widths minus 80px minus the width of "...". For example, with a width of 300
                    // and "..." at 20, cutting stops below 800.
                    while (mDescTextWidth * 3 - moreWith - 80 <= moreDotWith) {
                        text = text.substring(0, text.length() - 1);
                        moreWith = targetText.getPaint().measureText(text);
                    }
                }
                targetText.setText(text + "...");
                // The label and icon follow isOpen, the caller's expanded flag for this item.
                if (isOpen) {
                    moreA.setText("收起");
                    moreIvA.setImageResource(R.mipmap.item_msg_more_up);
                } else {
                    moreA.setText("展开全部");
                    moreIvA.setImageResource(R.mipmap.item_msg_more);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
