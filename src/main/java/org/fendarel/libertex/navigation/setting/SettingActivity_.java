/*
 * Wraps SettingActivity: onCreate injects the common and action-bar segments and the composer
 * under this instance's notifier, runs the base onCreate, restores the previous notifier and sets
 * the setting layout as content. Each setContentView overload forwards to the platform and then
 * notifies, so onViewChanged binds the toolbar and main layout and calls afterViews after every
 * content change.
 */
package org.fendarel.libertex.navigation.setting;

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
import org.fendarel.libertex.navigation.setting.backend.SettingComposer_;

/**
 * Subclass that injects the segments and the composer before the activity's own onCreate, then
 * sets activity_setting_content and binds its views.
 */
public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps this activity registered from init_ onward, so content set at the end of onCreate
     * still reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still binds views, because
        // notifyViewChanged is called on this instance's own notifier, where init_ registered the
        // activity. afterViews therefore runs after the base onCreate has finished.
        setContentView(R.layout.activity_setting_content);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        // The composer reads the launching intent's extras here, before onCreate runs.
        mComposer = SettingComposer_.getInstance_(this);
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
        // Another setContentView call looks both views up again and runs afterViews again.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        afterViews();
    }

}
