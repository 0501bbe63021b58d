/*
 * Inflates fragment_refill_balance into RefillBalanceFragment and injects the common and popup
 * segments before its onCreate. For each new view it binds two buttons and a text view, routes
 * both buttons' clicks to the fragment's handlers, then runs afterViews. The notifier swap in
 * onCreate makes init_ register this instance, and onViewCreated fires it once per created view.
 */
package org.fendarel.libertex.navigation.refill.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class RefillBalanceFragment_ extends RefillBalanceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on this fragment's notifier while it is swapped in as the current one.
        // The previous notifier is restored afterwards so that other registrations are unaffected.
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
            contentView_ = inflater.inflate(R.layout.fragment_refill_balance, container, false);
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
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The buttons are the ones the click handlers name.
        buttonRefillCard = ((Button) hasViews.findViewById(R.id.button_refill_card));
        buttonQiwi = ((Button) hasViews.findViewById(R.id.button_qiwi));
        textViewKindOfPayment = ((TextView) hasViews.findViewById(R.id.textViewKindOfPayment));
        {
            // Looks the button up again by id rather than reusing the bound field; when the id is
            // absent, the listener is skipped.
            View view = hasViews.findViewById(R.id.button_qiwi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RefillBalanceFragment_.this.refillQiwiBtn();
                    }
                }
                );
            }
        }
        {
            // Same pattern for the card button. Both listeners are in place before afterViews
            // runs.
            View view = hasViews.findViewById(R.id.button_refill_card);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RefillBalanceFragment_.this.refillCardBtn();
                    }
                }
                );
            }
        }
        // Called last, so the bound views are there for afterViews.
        afterViews();
    }

}
