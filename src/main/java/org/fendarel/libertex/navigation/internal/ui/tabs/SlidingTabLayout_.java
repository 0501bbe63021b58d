/*
 * Extends SlidingTabLayout with one-shot view-change notification. Every constructor calls init_,
 * and onFinishInflate fires this view's notifier at most once before running the parent's version.
 * The static build factories construct an instance and call onFinishInflate themselves, so a
 * layout made in code gets the same notification as an inflated one.
 */
package org.fendarel.libertex.navigation.internal.ui.tabs;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlidingTabLayout_
    extends SlidingTabLayout
    implements HasViews
{

    /**
     * Set on the first onFinishInflate so that later calls skip the notification; the parent's
     * onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SlidingTabLayout_(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static SlidingTabLayout build(Context context) {
        SlidingTabLayout_ instance = new SlidingTabLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    public SlidingTabLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SlidingTabLayout build(Context context, AttributeSet attrs) {
        SlidingTabLayout_ instance = new SlidingTabLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Makes this view's notifier the current one and restores the previous one at once;
        // nothing runs between the two calls, so no listeners are registered with it here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public SlidingTabLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static SlidingTabLayout build(Context context, AttributeSet attrs, int defStyle) {
        SlidingTabLayout_ instance = new SlidingTabLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
