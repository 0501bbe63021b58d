/*
 * Names the ways a RateView can animate when it is rebuilt, looked up from the integer animation
 * attribute. apply stores a context and a view on the constant itself, so each constant holds
 * whichever view was applied last. render then plays the effect on that view: nothing, an
 * animation resource, a full Y rotation on a temporary hardware layer, or a slide and fade through
 * the view's property animator.
 */
package org.fendarel.libertex.widgets.rateview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.fendarel.libertex.R;

public enum RenderAnimation {
    NONE(0),
    ALPHA(1),
    ALPHA_ANIMATOR_OBJECT(2),
    ALPHA_ANIMATOR_VIEW_PROPERTY(3);

    private final int type;

    RenderAnimation(int code) {
        type = code;
    }

    /**
     * Codes match the animation attribute read by RateView.init; a code with no constant gives
     * null.
     */
    private static final Map<Integer, RenderAnimation> lookup = new HashMap<>();

    static {
        for (RenderAnimation s : EnumSet.allOf(RenderAnimation.class))
            lookup.put(s.type, s);
    }

    public static RenderAnimation getByTypeCode(int code) {
        return lookup.get(code);
    }

    private Context context;
    private RateView rateView;

    public void apply(Context context, RateView rateView) {
        this.context = context;
        this.rateView = rateView;
    }

    /**
     * Copies this constant's stored context and view onto value, then plays value. RateView passes
     * the constant itself, which re-binds the same view.
     */
    public void renderWith(RenderAnimation value) {
        value.apply(context, rateView);
        value.render();
    }

    public void render() {
        switch (this) {
            case NONE:
                break;
            case ALPHA:
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.quote_alpha);
                rateView.startAnimation(animation);
                break;
            case ALPHA_ANIMATOR_OBJECT:
                createAndStartAnimator();
                break;
            case ALPHA_ANIMATOR_VIEW_PROPERTY:
                creatAndStartViewPropertyAnimator();
                break;
        }

    }

    private void createAndStartAnimator() {
        ObjectAnimator mAnimatorAlpha = ObjectAnimator.ofFloat(rateView, "rotationY", 0, 360);
        mAnimatorAlpha.addListener(new InnerAnimatorListener(rateView));
        mAnimatorAlpha.start();
    }

    /**
     * Moves the view toward an X translation of 100 and fades it out, with start actions that set
     * the starting translation. The end action restores alpha to 1 so the text is visible after
     * the fade.
     */
    private void creatAndStartViewPropertyAnimator() {
        rateView.animate().translationX(100).withStartAction(new Runnable() {
            @Override
            public void run() {
                rateView.setTranslationX(100 - rateView.getWidth());
            }
        });
        final View faded = rateView;
        rateView.animate().alpha(0).withStartAction(new Runnable() {
            @Override
            public void run() {
                rateView.setTranslationX(100 + rateView.getWidth());
            }
        }).withEndAction(new Runnable() {
            @Override
            public void run() {
                faded.setAlpha(1);
            }
        });
    }

    /**
     * Keeps the view on a hardware layer only while the rotation runs, then restores the layer
     * type saved at the start. A cancelled animator also reports onAnimationEnd, so cancel needs
     * no work of its own.
     */
    static class InnerAnimatorListener implements Animator.AnimatorListener {
        private int layerType;
        private View view;

        public InnerAnimatorListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            layerType = view.getLayerType();
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.setLayerType(layerType, null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
