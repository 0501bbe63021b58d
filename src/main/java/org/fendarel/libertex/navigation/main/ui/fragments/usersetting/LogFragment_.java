/*
 * Extends LogFragment to connect its collaborators and views. onCreate installs this fragment's
 * OnViewChangedNotifier while init_ registers the fragment as a listener and fetches the
 * CommonSegment_ and PopupSegment_ instances; the previous notifier is then restored. onCreateView
 * falls back to inflating fragment_saving_log, and the view it returns is kept in contentView_ so
 * that findViewById can search it. onViewCreated fires the notifier, whose onViewChanged binds
 * every TextView and CheckBox field and then calls afterViews. FragmentBuilder_ creates instances
 * that carry an argument Bundle.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.usersetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class LogFragment_
    extends LogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener that init_ registers and fires it once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment. It is set in onCreateView and cleared in onDestroyView, and is
     * null outside that window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose init_ so that registerOnViewChangedListener targets this
        // fragment's notifier and not whichever notifier is current. Restoring it afterwards
        // leaves the caller's notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view tree, before onCreateView or after onDestroyView, lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class can supply the view first. Only a null result leads to inflating
        // fragment_saving_log, and attachToRoot is false so that the framework attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_saving_log, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that findViewById stops resolving views from the destroyed tree.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both segments are looked up through the host activity, so init_ needs the fragment to be
        // attached, which holds during onCreate.
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
        popupSegment = PopupSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, and this call triggers onViewChanged with this fragment as the
        // HasViews, so every lookup goes through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the id is missing from the view tree, and the cast throws
        // ClassCastException if the view has a different type.
        tvChoseLogsRetrofit = ((TextView) hasViews.findViewById(R.id.tvChoseLogsRetrofit));
        tvChoseLogsAnalytics = ((TextView) hasViews.findViewById(R.id.tvChoseLogsAnalytics));
        tvChoseLogsOther = ((TextView) hasViews.findViewById(R.id.tvChoseLogsOther));
        radioNewRelic = ((CheckBox) hasViews.findViewById(R.id.radioNewRelic));
        radioAnalyticsDonkey = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsDonkey));
        radioAnalyticsSC = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsSC));
        radioRetrofitCurrentQuotes = ((CheckBox) hasViews.findViewById(R.id.radioRetrofitCurrentQuotes));
        radioSecondDay = ((CheckBox) hasViews.findViewById(R.id.radioSecondDay));
        radioLxMathematica = ((CheckBox) hasViews.findViewById(R.id.radioLxMathematica));
        radioRetrofitFxBank = ((CheckBox) hasViews.findViewById(R.id.radioRetrofitFxBank));
        radioAnalyticsTalmeDex = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsTalmeDex));
        radioAnalyticsAdjust = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsAdjust));
        radioAnalyticsAll = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsAll));
        radioAnalyticsAppdynamic = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsAppdynamic));
        radioAnalyticsTealium = ((CheckBox) hasViews.findViewById(R.id.radioAnalyticsTealium));
        radioLocal = ((CheckBox) hasViews.findViewById(R.id.radioLocal));
        tvChoseLogs = ((TextView) hasViews.findViewById(R.id.tvChoseLogs));
        radioFile = ((CheckBox) hasViews.findViewById(R.id.radioFile));
        radioRetrofitOther = ((CheckBox) hasViews.findViewById(R.id.radioRetrofitOther));
        radioLoadinData = ((CheckBox) hasViews.findViewById(R.id.radioLoadinData));
        radioRetrofitHistoryQuotes = ((CheckBox) hasViews.findViewById(R.id.radioRetrofitHistoryQuotes));
        // afterViews is called only after every field above has been assigned, so it can use any
        // of them.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LogFragment>
    {


        @Override
        public LogFragment build() {
            // The concrete subclass is instantiated, so the wiring above applies even though the
            // declared return type is LogFragment. args is the Bundle that the builder has
            // gathered.
            LogFragment_ fragment_ = new LogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
