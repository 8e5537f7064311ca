package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.popup;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;

import res.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup for the photo-making dialog that loads R.mipmap.i_mpmake into its iv_gif view.
 */
public class IdPhotoMakingZxhPopup extends BasePopupWindow {

    public IdPhotoMakingZxhPopup(Context context) {
        super(context);
        W0(l(R.layout.i_dialog_id_photo_making));

        ImageView ivGif = (ImageView) q(R.id.iv_gif);
        c_2.D(context).z().n(R.mipmap.i_mpmake).j1(ivGif);
    }
}
