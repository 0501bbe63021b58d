/*
 * Overlay that points tooltips at fields of one row in a RecyclerView to show a demo of that
 * screen, then stores that the demo was dismissed. A caller chains
 * config().initList().initDemoType().build(). build() creates the position helper, so it must run
 * before show(). show() collects label and view pairs from the row, attaches a tooltip to each,
 * and places itself on top of the window's decor view with a grow-in animation. If the row is not
 * laid out yet, it retries every two seconds while the list stays attached. The close button calls
 * hide(), which clears the preference flag for the demo type and animates out, then notifies the
 * DemoListener and detaches.
 */
package org.fendarel.libertex.navigation.main.ui.demo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseItemView;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.segments.RecyclerViewPositionSegment;
import org.fendarel.libertex.widgets.ToolTip;
import org.fendarel.libertex.widgets.ToolTipRelativeLayout;
import org.fendarel.libertex.widgets.rateview.QuoteModel;
import org.fendarel.libertex.widgets.rateview.RateView;

/**
 * Класс View для отображения Демо на экране
 */
@EViewGroup(R.layout.layout_demo_screen)
public class DemoView extends ToolTipRelativeLayout {

    /**
     * Set only when the context is a BaseActivity. animateShow uses it without a null check, while
     * the hide callback catches NullPointerException.
     */
    private BaseActivity mActivity;

    private DemoListener mDemoListener;

    /**
     * Set through Builder. It must be set before hide() or getDataForDemo(), because a switch on a
     * null enum throws.
     */
    private DemoViewType mDemoType;

    @ViewById
    Button buttonClose;

    @Bean
    CommonSegment mCommonSegment;

    private RecyclerView mRecyclerView;

    /**
     * Сегмент для определения позиции первых элементов в RecyclerView
     */
    private RecyclerViewPositionSegment mPositionSegment;

    /**
     * Позиция первого элемента списка
     */
    private final static int POSITION_RESERVE = 0;

    /**
     * Предпочтительная для демо позиция
     */
    private final static int POSITION_PREFERENCE = 2;


    public DemoView(Context context) {
        super(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    /**
     * Starts fully transparent and scaled to zero, so animateShow can grow the view to full size.
     */
    @AfterViews
    void initViews() {
        buttonClose.setText(mCommonSegment.el(R.string.demo_tooltip_close));
        buttonClose.setOnClickListener(v -> hide());
        setAlpha(0);
        setScaleX(0);
        setScaleY(0);
    }

    //region Public

    /**
     * Показать View на экране
     */
    public void show() {
        setVisibility(VISIBLE);
        if (mRecyclerView != null) {
            // A null result means the demo row has no bound view holder yet. An empty set means a
            // needed row is missing; it still reaches animateShow, but with no tooltips.
            Set<Pair<String, TextView>> mDemoTargets = getDataForDemo();
            if (mDemoTargets != null) {
                for (Pair<String, TextView> one : mDemoTargets) {
                    // The market quote label marks the RateView pair. That view is filled with a
                    // fixed sample value before its tooltip is shown.
                    if (one.first.equals(mCommonSegment.el(R.string.quote_market))) {
                        ((RateView) one.second).config()
                                .initValue(new BigDecimal("32.764"))
                                .initFormat(RateView.Format.FORMAT_QUOTE_MARKET)
                                .initColor(getResources().getColor(R.color.investDataLightGrey))
                                .initQuoteModel(new QuoteModel(null, 3, false))
                                .showColor(false)
                                .showDrawable(true)
                                .build()
                                .buildView();
                        showOverlapText(one.second, true);
                    } else {
                        showOverlapText(one.second);
                    }
                    // The target view's tag is read as a Boolean and passed to forceBelow to
                    // choose the tooltip side.
                    Boolean showBelow = (Boolean) one.second.getTag();
                    ToolTip tt = new ToolTip()
                            .withText(one.first)
                            .withColor(getResources().getColor(R.color.listItemShadowTop))
                            .withTextColor(getResources().getColor(R.color.white))
                            .forceBelow(showBelow);
                    showToolTipForView(tt, one.second);
                }
                // Called once, after every target has its tooltip.
                animateShow();
            } else if (ViewCompat.isAttachedToWindow(mRecyclerView)) {
                // элементы списка ещё не готовы, повторная попытка позже
                new Handler().postDelayed(() -> show(), 2000);
            }
        }
    }

    /**
     * Скрыть View с экрана
     */
    public void hide() {
        // Each demo type has its own preference flag. The default branch, which also covers
        // nothing, clears the positions flag.
        switch (mDemoType) {
            case positions:
                PrefUtils.getLxPref().showPositionDemo().put(false);
                break;
            case orders:
                PrefUtils.getLxPref().showOrderDemo().put(false);
                break;
            case manager:
                PrefUtils.getLxPref().showManagerDemo().put(false);
                break;
            case markets:
                PrefUtils.getLxPref().showMarketsDemo().put(false);
                break;
            default:
                PrefUtils.getLxPref().showPositionDemo().put(false);
        }

        // The flag is written before the animation starts, so it is stored even if the view never
        // finishes hiding.
        animateHide();
    }
    //endregion


    //region Private
    private void animateShow() {
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(this);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(this);
        // Removing the view from the decor view before adding it keeps a repeated show() from
        // adding it twice, and leaves it as the topmost child. The animation then brings alpha and
        // scale to 1 over 300 ms.
        ViewPropertyAnimator animator = animate();
        if (animator != null) {
            animator.alpha(1).scaleX(1).scaleY(1).setDuration(300L);
        }
    }

    /**
     * Reverses animateShow over 300 ms. The end callback notifies the listener first, then clears
     * the animation and detaches the view from the decor view.
     */
    private void animateHide() {
        ViewPropertyAnimator animator = animate();
        if (animator != null) {
            animator.alpha(0).scaleX(0).scaleY(0).setDuration(300L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A NullPointerException from a missing listener or activity is
                            // swallowed, and it skips the steps after the failing call.
                            try {
                                mDemoListener.isHide();
                                clearAnimation();
                                ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(DemoView.this);
                            } catch (NullPointerException ignore) {
                            }
                        }
                    });
        }
    }

    /**
     * Picks the demo row relative to the first visible item. If mPositionSegment.isLess(2) is
     * true, the offset is 0; otherwise it is 2. For example, a first visible position of 5 gives
     * row 5 or row 7.
     */
    private Set<Pair<String, TextView>> getDataForDemo() {
        Set<Pair<String, TextView>> result = null;
        int firstVisible = mPositionSegment.findFirstVisibleItemPosition();
        final int demoPosition = firstVisible + (mPositionSegment.isLess(POSITION_PREFERENCE) ? POSITION_RESERVE
                : POSITION_PREFERENCE);
        LxLog.e("qa", "demoPosition = " + demoPosition);
        ViewHolder viewHolder =
                (ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(demoPosition);
        // The result stays null when that position has no view holder, which makes show() schedule
        // a retry.
        if (viewHolder != null) {
            BaseItemView itemView = (BaseItemView) viewHolder.getItemView();
            // A HashSet has no defined order, so tooltips are not added in the order listed.
            result = new HashSet<>();
            switch (mDemoType) {
                case positions:
                    result.add(new Pair<>(mCommonSegment.el(R.string.demo_tooltip_sum),
                            (TextView) itemView.findViewById(R.id.invSubinfo)));
                    result.add(new Pair<>(mCommonSegment.el(R.string.demo_pl),
                            (TextView) itemView.findViewById(R.id.pl)));
                    break;
                case orders:
                    result.add(new Pair<>(mCommonSegment.el(R.string.demo_tooltip_sum),
                            (TextView) itemView.findViewById(R.id.invSubinfo)));
                    result.add(new Pair<>(mCommonSegment.el(R.string.demo_condition),
                            (TextView) itemView.findViewById(R.id.condition)));
                    break;
                // Combines fields from the demo row with fields from layout position 0. Position 0
                // is absolute, not relative to the first visible row. If row 0 has no holder, the
                // set stays empty.
                case manager:
                    if (mRecyclerView.findViewHolderForLayoutPosition(POSITION_RESERVE) != null) {
                        BaseItemView itemSecond = (BaseItemView) ((ViewHolder) mRecyclerView
                                .findViewHolderForLayoutPosition(POSITION_RESERVE)).getItemView();
                        result.add(new Pair<>(mCommonSegment.el(R.string.bill_managers),
                                (TextView) itemView.findViewById(R.id.ratingBriefDescription)));
                        result.add(new Pair<>(mCommonSegment.el(R.string.manager),
                                (TextView) itemSecond.findViewById(R.id.symbol)));
                        result.add(new Pair<>(mCommonSegment.el(R.string.percent_profit),
                                (TextView) itemSecond.findViewById(R.id.ratingYield)));
                    }
                    break;
                // Same two-row scheme as manager. The quote pair is matched by its label in show()
                // to configure the RateView.
                case markets:
                    if (mRecyclerView.findViewHolderForLayoutPosition(POSITION_RESERVE) != null) {
                        BaseItemView itemSecond = (BaseItemView) ((ViewHolder) mRecyclerView
                                .findViewHolderForLayoutPosition(POSITION_RESERVE)).getItemView();
                        result.add(new Pair<>(mCommonSegment.el(R.string.title_help_demo_markets),
                                (TextView) itemSecond.findViewById(R.id.symbol)));
                        result.add(new Pair<>(
                                mCommonSegment.el(R.string.percent_profit_market),
                                (TextView) itemView.findViewById(R.id.ratingYield)));
                        result.add(new Pair<>(mCommonSegment.el(R.string.quote_market),
                                (RateView) itemView.findViewById(R.id.quoteView)));
                    }
                    // The nothing type adds no pairs and yields an empty set.
                    break;
            }
        }
        return result;
    }
    //endregion


    //region public
    public void setDemoListener(DemoListener demoListener) {
        // Set this before hide(). The end callback calls the listener first, and a null listener
        // stops the callback before the view is removed.
        this.mDemoListener = demoListener;
    }
    //endregion


    //region Builder class
    public Builder config() {
        // Every call returns a fresh Builder, but all of them write into this same DemoView.
        return new Builder();
    }

    /**
     * An inner class, so each setter writes straight into the enclosing view's fields.
     */
    public class Builder {

        public Builder initList(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            return this;
        }

        public Builder initDemoType(DemoViewType demoType) {
            mDemoType = demoType;
            return this;
        }

        public DemoView build() {
            // The helper is created from the list held at this moment, so initList must be called
            // before build.
            mPositionSegment = RecyclerViewPositionSegment.createHelper(mRecyclerView);
            return DemoView.this;
        }
    }
    //endregion
}
