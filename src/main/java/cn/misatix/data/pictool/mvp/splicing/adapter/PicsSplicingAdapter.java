/*
 * Binds FileBeans to preview rows for the splice screen and sizes each picture to suit the
 * RecyclerView's orientation. Each row loads the edited picture, or the source when the edited
 * path is empty, plus a QR code image, then posts layoutImage to run after layout. layoutImage
 * decodes the picture only to read its size. In a vertical list the picture fills the list width,
 * in a horizontal list it fills the list height, and in the horizontal case the watermark area and
 * its text are rearranged. A shared listener shows the edit controls and closes the host's loading
 * dialog once Glide delivers a picture.
 */
package cn.misatix.data.pictool.mvp.splicing.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.constants.PathConstants;

import image.FileUtilHelper;

import pictool.R;

import com.bumptech.glide.request.target.Target;

public class PicsSplicingAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    public PicsSplicingAdapter() {
        super(R.layout.item_pics_splicing);
        // Registers the edit and delete views so the adapter's child click listener receives their
        // taps.
        addChildClickViewIds(R.id.tv_edit, R.id.tv_del);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileBean item) {
        final ImageView pic = holder.getView(R.id.iv_pic);
        final LinearLayout editLayout = holder.getView(R.id.ll_edit);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The cast requires the adapter's context to be a BaseActivity.
                editLayout.setVisibility(View.VISIBLE);
                ((BaseActivity) getContext()).dismissLoadingDialog();
                // Returning false lets Glide go on to set the image in the view.
                return false;
            }
        };
        Glide.with(getContext()).load(TextUtils.isEmpty(item.getOpImgPath()) ? item.getSrcImgPath() : item.getOpImgPath()).listener(listener).into(pic);
        holder.setGone(R.id.ll_water, true);

        final TextView tvWater = holder.getView(R.id.iv_watermark);
        final ImageView qrcode = holder.getView(R.id.iv_qrcode);
        final LinearLayout waterLayout = holder.getView(R.id.ll_water);
        Glide.with(getContext()).load(PathConstants.QRCODE_PATH).into(qrcode);
        // Posted so that the RecyclerView has its final size before the picture is measured.
        pic.post(() -> layoutImage(item, listener, pic, tvWater, waterLayout));
    }

    private void layoutImage(FileBean item, RequestListener<Drawable> listener,
                             ImageView pic, TextView tvWater, LinearLayout waterLayout) {
        // Casts to LinearLayoutManager; orientation 1 is LinearLayoutManager.VERTICAL.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        if (layoutManager.getOrientation() == 1) {
            Bitmap bitmap = FileUtilHelper.loadBitmap(item.getOpImgPath());
            // Falls back to the source file when the edited path yields no bitmap, and loads the
            // view from the source as well.
            if (bitmap == null) {
                bitmap = FileUtilHelper.loadBitmap(item.getSrcImgPath());
                Glide.with(getContext()).load(item.getSrcImgPath()).listener(listener).into(pic);
            }
            // If neither file decodes, the row keeps its current size.
            if (bitmap == null) {
                return;
            }
            int imgWidth = getRecyclerView().getWidth();
            int imgHeight = 0;
            // Width and height are swapped when the shown file has a rotation degree. For example,
            // a list 1080 wide and a 4000x3000 bitmap rotated by 90 give 1080*4000/3000 = 1440
            // tall instead of 810.
            if (FileUtilHelper.getRotateDegree(TextUtils.isEmpty(item.getOpImgPath()) ? item.getSrcImgPath() : item.getOpImgPath()) == 0) {
                imgHeight = imgWidth * bitmap.getHeight() / bitmap.getWidth();
            } else {
                imgHeight = imgWidth * bitmap.getWidth() / bitmap.getHeight();
            }
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            pic.setLayoutParams(params);
            tvWater.setText(getContext().getString(R.string.app_logo_text));
            // The bitmap was needed only for its size, so it is recycled once the params are set.
            bitmap.recycle();
        } else {
            Bitmap bitmap = FileUtilHelper.loadBitmap(item.getOpImgPath());
            if (bitmap == null) {
                bitmap = FileUtilHelper.loadBitmap(item.getSrcImgPath());
                Glide.with(getContext()).load(item.getSrcImgPath()).listener(listener).into(pic);
            }
            if (bitmap == null) {
                return;
            }
            int imgHeight = getRecyclerView().getHeight();
            // Width keeps the aspect ratio from the list height. For example, a list 600 high and
            // an 800x1200 picture give 600*800/1200 = 400 wide.
            int imgWidth = imgHeight * bitmap.getWidth() / bitmap.getHeight();
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            pic.setLayoutParams(params);
            // The watermark area wraps its content and moves from below the picture to its right,
            // aligned to the parent's bottom, with its children stacked vertically and centred
            // horizontally.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) waterLayout.getLayoutParams();
            layoutParams.width = -2;
            layoutParams.height = -2;
            layoutParams.removeRule(RelativeLayout.BELOW);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_pic);
            waterLayout.setLayoutParams(layoutParams);
            waterLayout.setOrientation(LinearLayout.VERTICAL);
            waterLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Uses the separate app_logo_text_v string for this vertical stack instead of
            // app_logo_text.
            tvWater.setText(getContext().getString(R.string.app_logo_text_v));
            bitmap.recycle();
        }
    }
}
