/*
 * Inflates fragment_refill_balance_process into RefillBalanceProcessFragment and injects the
 * common and popup segments before its onCreate. For each created view it binds the sum and login
 * fields, the limit, commission and bonus texts, the layouts and the bonus progress bar, then
 * wires the further button to refillBalance and runs afterViews. The lifecycle fixes the order:
 * onCreate registers the listener, onCreateView keeps the root, and onViewCreated fires the
 * binding.
 */
package org.fendarel.libertex.navigation.refill.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;
import org.fendarel.libertex.widgets.DecimalEditText;

public final class RefillBalanceProcessFragment_ extends RefillBalanceProcessFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on this fragment's notifier while it is swapped in as the current one.
        // The previous notifier is restored afterwards so that other registrations are not
        // affected.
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
            contentView_ = inflater.inflate(R.layout.fragment_refill_balance_process, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that, after teardown, findViewById returns null and the old
        // views are not held.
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
        // The further button is the one the click handler names.
        buttonFuther = ((Button) hasViews.findViewById(R.id.button_further));
        content = ((RelativeLayout) hasViews.findViewById(R.id.content));
        relativeTopPanel = ((RelativeLayout) hasViews.findViewById(R.id.relativeTopPanel));
        relBonus = ((RelativeLayout) hasViews.findViewById(R.id.relBonus));
        editTextLogin = ((EditText) hasViews.findViewById(R.id.editTextLogin));
        // The sum field is cast to DecimalEditText, so the cast fails if the layout holds a plain
        // EditText under this id.
        editTextSum = ((DecimalEditText) hasViews.findViewById(R.id.editTextSum));
        tvCommision = ((TextView) hasViews.findViewById(R.id.tvCommision));
        tvMax = ((TextView) hasViews.findViewById(R.id.tvMax));
        tvMin = ((TextView) hasViews.findViewById(R.id.tvMin));
        textViewCompensation = ((TextView) hasViews.findViewById(R.id.textViewCompensation));
        textViewMin = ((TextView) hasViews.findViewById(R.id.textViewMin));
        bonusInfo = ((TextView) hasViews.findViewById(R.id.bonusInfo));
        textViewMax = ((TextView) hasViews.findViewById(R.id.textViewMax));
        textViewCommision = ((TextView) hasViews.findViewById(R.id.textViewCommision));
        progressBarBonus = ((ProgressBar) hasViews.findViewById(R.id.progressBarBonus));
        {
            // The button is looked up again by id; if the id is missing, the listener is skipped.
            View view = hasViews.findViewById(R.id.button_further);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        RefillBalanceProcessFragment_.this.refillBalance();
                    }
                }
                );
            }
        }
        // Called last, so the bound views are there for afterViews.
        afterViews();
    }

}
