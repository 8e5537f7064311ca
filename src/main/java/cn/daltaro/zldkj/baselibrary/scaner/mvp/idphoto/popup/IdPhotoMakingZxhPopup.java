/*
 * Popup that shows the ID-photo making layout and plays an animated image in it; Glide's asGif
 * makes the drawable load as an animation rather than a still frame.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.popup;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import res.R;

import razerdp.basepopup.BasePopupWindow;

public class IdPhotoMakingZxhPopup extends BasePopupWindow {

    public IdPhotoMakingZxhPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.i_dialog_id_photo_making));

        ImageView ivGif = (ImageView) findViewById(R.id.iv_gif);
        Glide.with(context).asGif().load(R.mipmap.i_mpmake).into(ivGif);
    }
}
