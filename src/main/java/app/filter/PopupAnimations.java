/*
 * Builds popup animations: view Animations that slide by fractions of the view's own size or fade
 * it, and property AnimatorSets that move translationY in pixels. Each call returns a new,
 * unstarted object.
 */
package app.filter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class PopupAnimations {


    /**
     * 水平滑动
     */
    public static Animation createSlideHorizontal(float from,float to){
        // from and to are fractions of the view's own width, with no vertical move; from 1.0 to
        // 0.0 slides in from one full width to the right over 200 ms.
        Animation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, from,
                TranslateAnimation.RELATIVE_TO_SELF, to,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(200);
        slide.setInterpolator(new DecelerateInterpolator());
        return slide;
    }


    /**
     * 垂直滑动
     */
    public static Animation createSlideVertical(float from,float to){
        // Same as the horizontal slide but on the y axis, in fractions of the view's height.
        Animation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, from,
                TranslateAnimation.RELATIVE_TO_SELF,to);

        slide.setDuration(200);
        slide.setInterpolator(new DecelerateInterpolator());
        return slide;
    }


    /**
     * 出场动画
     * @param anchor
     * @return
     */
    public static AnimatorSet createExitAnimator(View anchor){

        AnimatorSet s = null;

        // With a null anchor this returns null, while createEnterAnimator returns an empty set, so
        // callers must check for null here.
        if (anchor!=null){
            s = new AnimatorSet();

            s.playTogether(
                    ObjectAnimator.ofFloat(anchor, "translationY", 0f,250f).setDuration(200)
            );
        }

        return  s;
    }



    /**
     * 渐变动画
     * @param fromAlpha 为true时淡入，否则淡出
     * @return
     */
    public static Animation createFadeAnimation(boolean fromAlpha){
        // true fades from 0 to 1 and false from 1 to 0, over 360 ms, speeding up toward the end.
        AlphaAnimation alpha = new AlphaAnimation(fromAlpha ? 0 : 1, fromAlpha ? 1 : 0);
        alpha.setDuration(360);
        alpha.setInterpolator(new AccelerateInterpolator());
        return alpha;
    }


    /**
     * 入场动画
     * @param anchor
     * @return
     */
    public static AnimatorSet createEnterAnimator(View anchor){

        AnimatorSet s = new AnimatorSet();

        if (anchor!=null) {
            // The view rises 250 px to its resting place over 400 ms while its alpha goes from 0.4
            // to 1 over 375 ms, so the fade ends 25 ms before the slide.
            s.playTogether(
                    ObjectAnimator.ofFloat(anchor, "translationY", 250f,0f).setDuration(400),
                    ObjectAnimator.ofFloat(anchor,"alpha",0.4f,1).setDuration(375)
            );
        }

        return s;
    }
}
