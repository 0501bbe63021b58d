/*
 * Builds the engagement screen's view for EngagementFragment. onCreate injects the segments, and
 * onCreateView returns the base class's view or the fragment_engagement layout. onViewCreated
 * leads to onViewChanged, which binds five views, wires the confirm button and then calls
 * afterViews. Lookups go through contentView_, which exists only between onCreateView and
 * onDestroyView.
 */
package org.fendarel.libertex.navigation.confirm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * Subclass that injects the segments into EngagementFragment, binds its views and wires the
 * confirm button.
 */
public final class EngagementFragment_ extends EngagementFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current while init_ runs is what ties the registered listener to
        // it; the old notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null outside the view's lifetime, so a lookup before onCreateView or after onDestroyView
        // finds nothing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_engagement, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root first keeps later lookups from reaching views of the destroyed layout.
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
        content = ((RelativeLayout) hasViews.findViewById(R.id.content));
        textConfirm = ((TextView) hasViews.findViewById(R.id.textConfirm));
        textSMS = ((TextView) hasViews.findViewById(R.id.textSMS));
        btnConfirm = ((Button) hasViews.findViewById(R.id.btnConfirm));
        editTextInput = ((EditText) hasViews.findViewById(R.id.editTextInput));
        {
            View view = hasViews.findViewById(R.id.btnConfirm);
            // The click is wired only if the layout has the button; otherwise clickConfirm is
            // never called.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EngagementFragment_.this.clickConfirm();
                    }
                });
            }
        }
        // Runs after the fields and the click are bound, so afterViews sees them set.
        afterViews();
    }

}
