/*
 * Wires the details fragment into its lifecycle. onCreate injects the common segment and registers
 * the fragment for view-change callbacks. onCreateView inflates fragment_details when the
 * superclass supplies no view. Once the view exists, onViewCreated triggers onViewChanged, which
 * binds the pager and indicator and then calls init(). init() therefore runs again each time the
 * view is recreated.
 */
package org.fendarel.libertex.navigation.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;

/**
 * Injects the common segment, inflates fragment_details and binds the pager and its indicator
 * before init() picks the tabs.
 */
public final class DetailsFragment_
    extends DetailsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier only while init_ registers the listener, then
        // restores the previous one. This keeps the registration from landing on whatever notifier
        // was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so any lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so that lookups never reach a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        commonSegment = CommonSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the view exists, because onViewChanged looks up the pager and indicator
        // in it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts fail if these ids in the layout are views of other types.
        detailsViewPager = ((DetailsViewPager) hasViews.findViewById(R.id.detailsViewPager));
        circlePageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.circlePageIndicator));
        init();
    }

}
