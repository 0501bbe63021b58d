/*
 * Inflates fragment_registration_list into RegistrationListFragment and injects the popup and
 * common segments before its onCreate. For each created view it binds the list, the edit text,
 * three text views and the first empty frame, then runs afterViews. The notifier is fired from
 * onViewCreated, so the fields always point into the current view hierarchy.
 */
package org.fendarel.libertex.navigation.registration.ui.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * Subclass that injects the segments into RegistrationListFragment and binds the filter, the list
 * and its empty view.
 */
public final class RegistrationListFragment_ extends RegistrationListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on this fragment's notifier while it is the current one. The previous
        // notifier is restored afterwards so that other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, so lookups only work while the
        // view is alive.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when super.onCreateView returns no view. Attach is false because the
            // fragment manager adds the view to the container.
            contentView_ = inflater.inflate(R.layout.fragment_registration_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that, after teardown, findViewById returns null and the old
        // hierarchy is not held.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listView));
        tvExample = ((TextView) hasViews.findViewById(R.id.tvExample));
        tvInput = ((TextView) hasViews.findViewById(R.id.tvInput));
        tvNothingFind = ((TextView) hasViews.findViewById(R.id.tvNothingFind));
        etFilter = ((EditText) hasViews.findViewById(R.id.etFilter));
        empty_view_for_first = ((FrameLayout) hasViews.findViewById(R.id.empty_view_for_first));
        // Runs only after all six fields are bound from the current root, and again whenever the
        // view is rebuilt.
        afterViews();
    }

}
