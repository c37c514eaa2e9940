/*
 * Static helpers that run view animations. Property animators give the bounce-in and flip effects,
 * and view animations loaded from the app's anim resources give the slides and fades. The slide
 * helpers attach a listener that sets the view's visibility when the animation starts or ends, so
 * callers pass View.VISIBLE, INVISIBLE or GONE. The fades change only what is drawn. No state is
 * kept between calls.
 */
package renrano.driverapplication.common.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import renrano.driverapplication.R;

public class AnimationManager {
    /**
     * Moves the view up from 100 px below its place to rest with a bounce over 200 ms, while alpha
     * stays at 1. The animator has already started when it is returned, so callers can only cancel
     * it or listen to it.
     */
    public static ObjectAnimator setAnimationObject(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", 100, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f));
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setDuration(200);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Only values[0] and values[1] are read, so at least two values are needed or the array access
     * throws, and any extra values are ignored. With a repeat count of 1, the turn plays twice,
     * restarting from values[0], so one call lasts 2000 ms.
     */
    public static void setRotateObject(View view, float... values) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, "rotationY", values[0], values[1]);
        animator.setDuration(1000);
        animator.setRepeatCount(1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }


    /**
     * Works like setRotateObject, but turns about the X axis for a duration the caller gives. With
     * a duration of 400, the two plays take 800 ms in all.
     */
    public static void setRotateXObject(View view, int duration, float... values) {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, "rotationX", values[0], values[1]);
        animator.setDuration(duration);
        animator.setRepeatCount(1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * StartVisibility is applied when the slide starts. EndVisibility is applied delay ms after
     * the slide ends, so with a duration of 300 and a delay of 500, the view changes about 800 ms
     * after the start. The Handler is tied to the calling thread's Looper, so call this from a
     * thread that has one, normally the UI thread.
     */
    public static void setSlideAnimationDown(final View view, Context context, final int StartVisibility, final int EndVisibility, final int duration, final int delay) {
        final Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.slide_down_animation);
        animation.setDuration(duration);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(StartVisibility);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(EndVisibility);
                    }
                }, delay);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only EndVisibility is applied, and only when the slide-up ends. The given duration overrides
     * the one in the resource.
     */
    public static void setSlideAnimationUp(final View view, Context context, int startVisibility, final int EndVisibility, int duration) {
        Animation animation1 = AnimationUtils.loadAnimation(context,
                R.anim.slide_up_animation);
        animation1.setDuration(duration);
        view.startAnimation(animation1);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(EndVisibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Shows the same icon in both states and fades it by the slide fraction. For example, expanded
     * with a fraction of 0.25 gives an alpha of 0.75, and collapsed gives 0.25.
     */
    public static void animateExpandArrow(boolean expanded, float fraction, ImageView imgView, final @DrawableRes int drawCloseIcon){
        if(expanded) {
            imgView.setImageResource(drawCloseIcon);
            imgView.setAlpha(1-fraction);
        } else {
            imgView.setImageResource(drawCloseIcon);
            imgView.setAlpha(fraction);
        }
    }

    /**
     * Only plays the fade. The view's visibility is not changed, so callers must hide the view
     * themselves if needed.
     */
    public static void fadeOut(View view, Context context){
        Animation animationZoomOut=AnimationUtils.loadAnimation(context, R.anim.fade_out);
        view.startAnimation(animationZoomOut);
    }

    public static void fadeIn(View view, Context context){
        Animation animationZoomOut=AnimationUtils.loadAnimation(context, R.anim.fade_in);
        view.startAnimation(animationZoomOut);
    }

    /**
     * The listener is set before the animation starts, and the given visibility is applied when
     * the slide ends.
     */
    public static void slideInRight(final View view, Context context,final int visibile){
        Animation animationSlideInRight = AnimationUtils.loadAnimation(context,R.anim.slide_in_right);
        animationSlideInRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibile);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSlideInRight);
    }

    /**
     * Same as slideInRight, but uses the slide_in_left resource.
     */
    public static void slideInLeft(final View view, Context context,final int visible){
        Animation animationSlideInLeft = AnimationUtils.loadAnimation(context,R.anim.slide_in_left);
        animationSlideInLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visible);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSlideInLeft);
    }
}
