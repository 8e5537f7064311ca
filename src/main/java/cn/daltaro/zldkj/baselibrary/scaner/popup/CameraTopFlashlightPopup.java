/*
 * Two text rows act as a radio pair. A click marks its own row selected, tells the listener, then
 * closes the popup. setFlashOn sets the marks without any callback, so the owner calls it to show
 * the camera's current mode.
 */
package cn.daltaro.zldkj.baselibrary.scaner.popup;

import android.content.Context;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;
import res.R;

/**
 * The camera's flash menu: "on" and "off"; the current choice is shown selected.
 */
public class CameraTopFlashlightPopup extends BasePopupWindow {

    public interface OnItemClickListener {
        void onFlashOn();

        void onFlashOff();
    }

    private final TextView flashOnText;
    private final TextView flashOffText;
    /**
     * May stay null; clicks then only change the marks and close the popup.
     */
    private OnItemClickListener onItemClickListener;

    public CameraTopFlashlightPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_camera_flash));
        flashOnText = (TextView) findViewById(R.id.tv_flash_on);
        flashOffText = (TextView) findViewById(R.id.tv_flash_off);
        flashOnText.setOnClickListener(v -> {
            setFlashOn(true);
            if (onItemClickListener != null) {
                onItemClickListener.onFlashOn();
            }
            dismiss();
        });
        flashOffText.setOnClickListener(v -> {
            setFlashOn(false);
            if (onItemClickListener != null) {
                onItemClickListener.onFlashOff();
            }
            dismiss();
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Always leaves exactly one of the two rows selected.
     */
    public void setFlashOn(boolean on) {
        flashOnText.setSelected(on);
        flashOffText.setSelected(!on);
    }
}
