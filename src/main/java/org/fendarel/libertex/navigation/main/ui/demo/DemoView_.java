/*
 * Extends DemoView so that the constructor registers the view on its own notifier and sets
 * mCommonSegment. onFinishInflate then inflates layout_demo_screen into this view once and
 * notifies, which assigns buttonClose and calls initViews. build is the way to create it from code
 * so that these steps happen.
 */
package org.fendarel.libertex.navigation.main.ui.demo;

import android.content.Context;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

public final class DemoView_ extends DemoView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call neither inflates the layout again nor
     * rebinds.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DemoView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views built in code get no onFinishInflate from the framework; calling it here inflates
     * the layout and binds the fields.
     */
    public static DemoView build(Context context) {
        DemoView_ instance = new DemoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_demo_screen, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base onFinishInflate runs on every call, including when inflation is skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the registration land on it. Restoring the
        // previous notifier leaves any enclosing component's notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonClose = ((Button) hasViews.findViewById(R.id.buttonClose));
        // initViews runs only after buttonClose is assigned.
        initViews();
    }
}
