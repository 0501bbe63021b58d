package org.fendarel.libertex.navigation.invest;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.tabs.SlidingTabLayout;
import org.fendarel.libertex.navigation.invest.backend.InvestComposer_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;

/**
 * Injects the beans of InvestActivity and its base, sets R.layout.activity_invest as the content
 * and binds the views before afterViews runs. Started by class, so this is the class the manifest
 * names.
 */
public final class InvestActivity_ extends InvestActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ attaches to this activity's notifier; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_invest);
    }

    /**
     * The composer is built here, before super.onCreate: it reads the launching intent and builds
     * the invest form that initContentView later puts into content_view.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        mCommonSegment = CommonSegment_.getInstance_(this);
        mComposer = InvestComposer_.getInstance_(this);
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
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        content_view = ((FrameLayout) hasViews.findViewById(R.id.content_view));
        tabLayout = ((SlidingTabLayout) hasViews.findViewById(R.id.tabLayout));
        afterViews();
    }

}
