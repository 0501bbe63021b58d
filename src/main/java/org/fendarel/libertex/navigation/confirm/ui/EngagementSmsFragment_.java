/*
 * Builds the SMS-code screen's view for EngagementSmsFragment. onCreate injects the popup and
 * common segments, and onCreateView returns the base class's view or the fragment_engagement_sms
 * layout. onViewCreated leads to onViewChanged, which binds the six view fields, attaches the
 * change-phone, resend and confirm clicks, and runs afterViews last. contentView_ holds the root
 * between onCreateView and onDestroyView and backs findViewById.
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
 * Subclass that injects the segments into EngagementSmsFragment, binds its views and wires its
 * three clicks.
 */
public final class EngagementSmsFragment_ extends EngagementSmsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this fragment's notifier current, so init_'s registration lands on it;
        // restoring the previous one after super.onCreate keeps other components' notifications
        // separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Injection comes first, so the base onCreate already has both segments.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Yields null whenever no root view is held, including before onCreateView and after
        // onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the base class supplies no view; the container is passed for
            // layout parameters but not attached to.
            contentView_ = inflater.inflate(R.layout.fragment_engagement_sms, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Reset before the base call, so no lookup reaches the old layout.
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
        // Notifying after the base call makes onViewChanged run once for each created view, every
        // time the view is rebuilt.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        content = ((RelativeLayout) hasViews.findViewById(R.id.content));
        btnConfirm = ((Button) hasViews.findViewById(R.id.btnConfirm));
        phoneTv = ((TextView) hasViews.findViewById(R.id.phoneTv));
        repeatPhone = ((TextView) hasViews.findViewById(R.id.repeatPhone));
        changePhone = ((TextView) hasViews.findViewById(R.id.changePhone));
        codeEt = ((EditText) hasViews.findViewById(R.id.codeEt));
        {
            // Each click is set only when its view is found, and each listener calls the base
            // method through the outer instance.
            View view = hasViews.findViewById(R.id.changePhone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EngagementSmsFragment_.this.changePhone();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.repeatPhone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EngagementSmsFragment_.this.sendRepeat();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnConfirm);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EngagementSmsFragment_.this.confirm();
                    }
                });
            }
        }
        // Last, so afterViews finds the bound fields and attached clicks.
        afterViews();
    }

}
