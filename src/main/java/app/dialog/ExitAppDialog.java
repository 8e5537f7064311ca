/*
 * Exit-confirmation dialog fragment whose layout holds cancel and confirm buttons plus a container
 * for an optional ad view supplied by the caller. The ad view can be given before the views exist,
 * through setAdView or setListenerAndAdView, and initViews then attaches it. If it is given
 * afterwards, setAdView attaches it at once. Attaching happens only when all three SimplifyUtil
 * checks are false. In initViews the ad is also resized once, on its first pre-draw, to 310dp wide
 * and at most 420dp tall.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.base.BaseDialogFragment;

import cn.misatix.data.http.core.utils.SimplifyUtil;

public class ExitAppDialog extends BaseDialogFragment {

    public LinearLayout adContainer;
    public ExitListener listener;
    public View adView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_app;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void initViews(View v) {
        adContainer = v.findViewById(R.id.ll_channel_ad);
        // Hidden by default; it becomes visible only when an ad view is attached below.
        adContainer.setVisibility(View.GONE);
        // Cancel notifies the listener but leaves the dialog open, so the listener decides what
        // happens next.
        v.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        v.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dismisses before notifying, so the listener runs after the dialog is
                // gone.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        if (adView != null && adContainer != null && !SimplifyUtil.checkMode() && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.isCloseAd()) {
            // 先添加观察者
            adView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 移除观察者
                    adView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (adView.getHeight() > 0 && getContext() != null){
                        LinearLayout.LayoutParams layoutParams = null;
                       // The height is converted to dp and compared with 420. For example, at
                       // density 3 a 1350px ad is 450dp, so it is fixed at 310x420dp (930x1260px).
                       // Shorter ads keep wrap_content height.
                       if (pxToDp(getContext(),adView.getHeight()) >420){
                           layoutParams = new LinearLayout.LayoutParams(toPx(
                                   getContext(),310), toPx(getContext(),420));
                       }else {
                           layoutParams = new LinearLayout.LayoutParams(toPx(
                                   getContext(),310), LinearLayout.LayoutParams.WRAP_CONTENT);
                       }
                        layoutParams.topMargin = toPx(getContext(),10);
                        adView.setLayoutParams(layoutParams);
                    }
                    // 继续绘制
                    return true;
                }
            });
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            // A View can have only one parent, and addView throws if the ad is still attached
            // elsewhere, so it is detached first.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adContainer.addView(adView);
        }
    }

    /**
     * Rounds dp times density to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28px.
     */
    public int toPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f); // Adding 0.5f for rounding
    }

    public final int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f); // Adding 0.5f for rounding
    }

    public boolean isAdEmpty() {
        return adView == null;
    }


    /**
     * Clears adView only when the container exists. Before initViews it does nothing, so a
     * previously set ad would still be attached later.
     */
    public void removeAd() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adView = null;
        }
    }

    /**
     * Before initViews adContainer is null, so this only stores the view and initViews attaches
     * it.
     */
    public void setAdView(View adView) {
        this.adView = adView;
        if (adView != null && adContainer != null && !SimplifyUtil.checkMode() && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.isCloseAd()) {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adContainer.addView(adView);
        }
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores both values and never attaches the ad, so it must be called before initViews for
     * the ad to appear.
     */
    public void setListenerAndAdView(ExitListener listener, View adView) {
        this.adView = adView;
        this.listener = listener;
    }

    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }

    public interface AdListener {
        void onAdClick();

        void onAdClose();
    }
}
