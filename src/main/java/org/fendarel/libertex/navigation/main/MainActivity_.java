/*
 * Extends MainActivity so that onCreate restores the saved fragment class and arguments, fills the
 * beans, runs the base onCreate and only then sets the drawer layout. Each setContentView overload
 * fires this activity's notifier, which binds the view fields and then runs afterViews. The
 * fragment class and its arguments survive recreation by round-tripping through
 * onSaveInstanceState and restoreSavedInstanceState_ under the same two keys.
 */
package org.fendarel.libertex.navigation.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.backend.MainComposer_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionBarSerment_;
import org.fendarel.libertex.widgets.DrawerLayoutOneSelect;

/**
 * Injects the beans of MainActivity and its base, restores the fragment shown before a
 * recreation, sets activity_main_drawer and binds its views before afterViews runs.
 */
public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener after init_. Every setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Restoring and injection happen before super.onCreate, so MainActivity.onCreate already
        // sees the restored fragment fields and the beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier comes back before setContentView. The binding still happens
        // because the overloads call this activity's own notifier field, not the current one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last makes afterViews run only after MainActivity.onCreate has
        // finished.
        setContentView(R.layout.activity_main_drawer);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // On a first launch the bundle is null, and fragmentArgs and fragmentClass keep whatever
        // MainActivity gives them.
        restoreSavedInstanceState_(savedInstanceState);
        commonSegment = CommonSegment_.getInstance_(this);
        mActionBarSegment = ActionBarSerment_.getInstance_(this);
        mComposer = MainComposer_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content later rebinds the four fields and runs
        // afterViews again.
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
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // These keys must match the ones read in restoreSavedInstanceState_. A Class object is
        // Serializable, so it can be stored directly.
        bundle_.putBundle("fragmentArgs", fragmentArgs);
        bundle_.putSerializable("fragmentClass", fragmentClass);
    }

    @SuppressWarnings("unchecked")
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null means a fresh start with no state to restore.
        if (savedInstanceState == null) {
            return;
        }
        fragmentArgs = savedInstanceState.getBundle("fragmentArgs");
        // The unchecked cast matches what onSaveInstanceState stores under this key. A stored null
        // stays null.
        fragmentClass = ((Class<? extends BaseModelFragment>) savedInstanceState.getSerializable("fragmentClass"));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        mainLayout = ((LinearLayout) hasViews.findViewById(R.id.mainLayout));
        drawerLayout = ((DrawerLayoutOneSelect) hasViews.findViewById(R.id.drawerLayout));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerView));
        // afterViews runs only after all four views are assigned.
        afterViews();
    }

}
