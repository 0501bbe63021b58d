/*
 * Injects the singleton beans into KittyActivity's fields and routes every setContentView overload
 * through this activity's notifier. Each time content is set, onViewChanged binds toolbar and
 * mainLayout and runs afterViews. onCreate swaps in its notifier only around init_ and
 * super.onCreate.
 */
package org.fendarel.libertex.navigation.kitty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.kitty.backend.KittyComposer_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;

/**
 * The screen LxKittyHandler's alarm opens after a crash. The composer is built before
 * super.onCreate, so its view is ready when KittyActivity sets it as the content. No layout: the
 * base activity's toolbar and main layout stay null.
 */
public final class KittyActivity_ extends KittyActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current before init_, so the registration there attaches this activity as listener
        // to its own notifier; restored after super.onCreate, so the swap covers only these calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A window feature has to be requested before any content is set, which is why this sits
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        mComposer = KittyComposer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids are looked up in whatever content was just set; an id missing from it leaves the
        // field null, and afterViews still runs.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        afterViews();
    }
}
