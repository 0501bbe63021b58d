/*
 * Completes InfoFragment. onCreate makes a private notifier current while init_ registers the
 * fragment and sets its common and popup segments, then restores the previous notifier after the
 * parent's onCreate. onCreateView uses the parent's view or inflates info_fragment, keeping it in
 * contentView_ for findViewById. Once onViewCreated has run, the notifier calls onViewChanged,
 * which binds tvInfo and calls afterViews.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * Subclass of InfoFragment that binds its views and segments. The info_fragment layout is inflated
 * only when InfoFragment.onCreateView returns null.
 */
public final class InfoFragment_
    extends InfoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_, because registerOnViewChangedListener adds the fragment to
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false: the view is returned for the fragment manager to attach, not
            // added to the container here.
            contentView_ = inflater.inflate(R.layout.info_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        // Cleared first, so any lookup made during the parent's onDestroyView already returns
        // null.
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so both segments are already set inside
        // InfoFragment.onCreate.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so tvInfo is assigned and afterViews runs only
        // once the parent's handling is done.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Instances made through builder() carry the builder's arguments.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the view in use has no tvInfo id.
        tvInfo = ((TextView) hasViews.findViewById(R.id.tvInfo));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InfoFragment>
    {


        @Override
        public InfoFragment build() {
            InfoFragment_ fragment_ = new InfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
