/*
 * Wraps SettingFragment to inject its collaborators and bind its views. onCreate builds the
 * common, popup and observable segments and the setting adapter from the host activity under this
 * fragment's notifier. onCreateView takes the base class's view when there is one and otherwise
 * inflates the settings layout; onViewCreated then notifies, so onViewChanged binds the period
 * label and the list. The content view is held only between onCreateView and onDestroyView, and
 * findViewById searches it.
 */
package org.fendarel.libertex.navigation.setting.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.navigation.setting.ui.adapters.SettingAdapter_;

public final class SettingFragment_ extends SettingFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // gives null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class wins; the layout is inflated only as a fallback,
        // with attachToRoot false so the fragment framework adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call, so lookups once the view is gone return null and the old
        // hierarchy is not held here.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mObservableSegment = ObservableSegment_.getInstance_(getActivity());
        // SettingAdapter_.getInstance_ builds a new adapter on each call, so each fragment has its
        // own.
        mSettingAdapter = SettingAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists and findViewById can reach it through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvPeriod = ((TextView) hasViews.findViewById(R.id.tvPeriod));
        list = ((RecyclerView) hasViews.findViewById(R.id.list));
        // Called last, so the bound views are there for afterViews.
        afterViews();
    }
}
