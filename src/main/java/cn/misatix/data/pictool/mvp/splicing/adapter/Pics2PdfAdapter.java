/*
 * Binds each FileBean to a row that shows its edited picture, or the source picture when no edited
 * path is set, along with a QR code image and a hidden watermark area. After layout, the row
 * decodes the picture and resizes the ImageView to the RecyclerView's full width at the picture's
 * aspect ratio.
 */
package cn.misatix.data.pictool.mvp.splicing.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class Pics2PdfAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    public Pics2PdfAdapter() {
        super(R.layout.item_pics_splicing);
        // Registering these ids lets the adapter's child click listener receive the edit and
        // delete taps.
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
                // Once a picture loads, the edit controls appear and the host's loading dialog
                // closes. The cast requires the adapter's context to be a BaseActivity.
                editLayout.setVisibility(View.VISIBLE);
                ((BaseActivity) getContext()).dismissLoadingDialog();
                // Returning false lets Glide still place the image into the view.
                return false;
            }
        };
        Glide.with(getContext()).load(TextUtils.isEmpty(item.getOpImgPath()) ? item.getSrcImgPath() : item.getOpImgPath()).listener(listener).into(pic);

        ImageView qrcode = holder.getView(R.id.iv_qrcode);
        Glide.with(getContext()).load(PathConstants.QRCODE_PATH).into(qrcode);

        holder.setGone(R.id.ll_water, true);
        // Posted so that it runs after layout, when the RecyclerView width is known.
        pic.post(new Runnable() {
            @Override
            public void run() {
                // When the edited path yields no bitmap, the source file is decoded for sizing and
                // loaded into the view again.
                Bitmap bitmap = FileUtilHelper.loadBitmap(item.getOpImgPath());
                if (bitmap == null) {
                    bitmap = FileUtilHelper.loadBitmap(item.getSrcImgPath());
                    Glide.with(getContext()).load(item.getSrcImgPath()).listener(listener).into(pic);
                }
                if (null != bitmap) {
                    int imgWidth = getRecyclerView().getWidth();
                    // Height keeps the picture's aspect ratio using integer division. For example,
                    // a list 1080 wide and a 3000x4000 picture give 1080*4000/3000 = 1440.
                    int imgHeight = imgWidth * bitmap.getHeight() / bitmap.getWidth();
                    ViewGroup.LayoutParams params = pic.getLayoutParams();
                    params.width = imgWidth;
                    params.height = imgHeight;
                    pic.setLayoutParams(params);
                }
            }
        });
    }
}
