/*
 * Injects the shared beans and the login composer into LoginActivity, then sets
 * R.layout.activity_main_content after super.onCreate. Each setContentView overload tells this
 * activity's notifier, whose listener, the activity itself, binds toolbar and mainLayout and calls
 * afterViews.
 */
package org.fendarel.libertex.navigation.login;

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
import org.fendarel.libertex.navigation.login.backend.LoginComposer_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;

/**
 * Injects the composer before super.onCreate and sets the content layout after it, so the login
 * fragment that LoginActivity's Init puts into the main layout is committed once that layout
 * exists.
 */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is current only while init_ registers the listener and
        // super.onCreate runs; the one before is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the call still reaches onViewChanged because the
        // overrides notify this activity's own notifier directly.
        setContentView(R.layout.activity_main_content);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must come before any content is set, which is why it runs ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        composer = LoginComposer_.getInstance_(this);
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
        // findViewById returns null for an id the layout lacks, and afterViews runs only once both
        // lookups are done.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        afterViews();
    }
}
