/*
 * Wraps SearchActivity so its collaborators are injected and its views bound around the platform
 * lifecycle. onCreate makes this instance's notifier current, injects the common and action-bar
 * segments and the composer, runs the base onCreate, then restores the previous notifier. Each
 * setContentView overload forwards to the platform and then notifies, so onViewChanged looks up
 * the toolbar and main layout and runs afterViews.
 */
package org.fendarel.libertex.navigation.search;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;
import org.fendarel.libertex.navigation.search.backend.SearchComposer_;

/**
 * Subclass that injects the segments and the composer before the activity's own onCreate. The
 * activity sets the composer's search view as its content, and the toolbar is bound from it.
 */
public final class SearchActivity_ extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * An instance field, so the activity registered in init_ stays a listener after onCreate and
     * later content changes still reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current before init_, so the registration lands here, and the
        // fields are filled before the base onCreate can use them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made elsewhere go to their own
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        // The composer builds the search view here, before onCreate runs.
        mComposer = SearchComposer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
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
        // An id missing from the content leaves its field null; afterViews runs only after both
        // lookups.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        afterViews();
    }

}
