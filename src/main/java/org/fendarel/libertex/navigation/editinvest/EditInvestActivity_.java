package org.fendarel.libertex.navigation.editinvest;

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
import org.fendarel.libertex.navigation.editinvest.backend.EditInvestComposer_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;

/**
 * Injects the beans of EditInvestActivity and its base, sets R.layout.activity_main_content as the
 * content and binds the base's views before afterViews runs. Started by class, so this is the
 * class the manifest names.
 */
public final class EditInvestActivity_ extends EditInvestActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ attaches to this activity's notifier; the previous one
        // is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main_content);
    }

    /**
     * The composer is built before super.onCreate, so it listens on the bus when onCreate posts
     * the screen's Gui event.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        mComposer = EditInvestComposer_.getInstance_(this);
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
        afterViews();
    }

}
