/*
 * Binds FileBeans to rows in a reorder list, each with a rounded thumbnail, a creation time and a
 * drag handle. Pressing the handle passes that row's holder to startDrag on the
 * OnDragStartListener given to setDragListener.
 */
package cn.misatix.data.pictool.mvp.splicing.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.helper.DateUtils;

import cn.misatix.data.http.core.bean.other.FileBean;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import pictool.R;

public class PicsSortAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    public OnDragStartListener dragListener;

    public PicsSortAdapter() {
        super(R.layout.item_file_sort);
        addChildClickViewIds(R.id.iv_drag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileBean item) {
        final ImageView imPic = holder.getView(R.id.iv_img);

        // Clips the thumbnail to a rectangle with 10dp corners, sized to the view's current
        // bounds.
        imPic.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ConvertUtils.dp2px(10.0F));
            }
        });

        imPic.setClipToOutline(true);
        // Shows the edited picture when its path is non-empty, and the source picture otherwise.
        Glide.with(getContext()).load(TextUtils.isEmpty(item.getOpImgPath()) ? item.getSrcImgPath() : item.getOpImgPath()).into(imPic);
        if (item.getCreateTime() != null) {
            // createTime is treated as seconds and multiplied by 1000 for millisecond formatting;
            // when it is null, the time text is not set here.
            holder.setText(R.id.tv_time, DateUtils.formatTime(item.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        }
        ImageView drag = holder.getView(R.id.iv_drag);
        drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the touch-down event starts a drag, and nothing happens if no listener has
                // been set.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (dragListener != null)
                        dragListener.startDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the handle's other touch and
                // click handling still runs.
                return false;
            }
        });
    }

    public interface OnDragStartListener {
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    public void setDragListener(OnDragStartListener dragListener2) {
        dragListener = dragListener2;
    }
}
