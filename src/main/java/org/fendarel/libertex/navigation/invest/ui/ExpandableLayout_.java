/*
 * Inflates the view_expandable layout into this FrameLayout subclass, binds its header and content
 * frames, and then runs afterViews. Each constructor registers the instance as a listener on its
 * own notifier. Inflation happens in onFinishInflate, which fires the notifier and leads to
 * onViewChanged. The build factories call onFinishInflate at once, so instances created in code
 * come back already filled. A flag makes sure the layout is inflated only once, even if the
 * framework calls onFinishInflate again.
 */
package org.fendarel.libertex.navigation.invest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;

public final class ExpandableLayout_ extends ExpandableLayout implements HasViews, OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableLayout_(Context context) {
        super(context);
        init_();
    }

    public ExpandableLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ExpandableLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Constructs the view and inflates it immediately, because no layout inflater will call
     * onFinishInflate for a view created in code.
     */
    public static ExpandableLayout build(Context context) {
        ExpandableLayout_ instance = new ExpandableLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On the first call, inflates the layout, notifies the listener so the fields get bound,
        // and then lets super run. Later calls only run super.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_expandable, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier for a moment so that registerOnViewChangedListener
        // attaches to it, then restores the previous one so registrations elsewhere stay on their
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ExpandableLayout build(Context context, AttributeSet attrs) {
        ExpandableLayout_ instance = new ExpandableLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ExpandableLayout build(Context context, AttributeSet attrs, int defStyle) {
        ExpandableLayout_ instance = new ExpandableLayout_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both frames come from the inflated view_expandable layout. afterViews runs only after
        // both are assigned, so it can rely on them.
        headerLayout = (FrameLayout) hasViews.findViewById(R.id.headerLayout);
        contentLayout = (FrameLayout) hasViews.findViewById(R.id.contentLayout);
        afterViews();
    }

}
