/*
 * A concrete RegistrationFragment that fills in the annotated fields. onCreate injects the popup
 * and common segments and registers the fragment with its own view-change notifier. onCreateView
 * supplies the fragment_registration_form layout, and onViewCreated fires that notifier, so
 * onViewChanged binds every view field and then calls afterViews. findViewById looks only in the
 * held content view, which exists between onCreateView and onDestroyView. FragmentBuilder_ makes
 * instances that carry arguments.
 */
package org.fendarel.libertex.navigation.registration.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.popups.PopupSegment_;

public final class RegistrationFragment_ extends RegistrationFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ runs, so
        // registerOnViewChangedListener in init_ lands on onViewChangedNotifier_. The previous
        // notifier is put back after super.onCreate, which keeps the swap limited to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup outside the view's
        // lifetime gives null instead of reaching into a view that is missing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply a view. Only when it returns null is the form layout inflated,
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_registration_form, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference makes findViewById return null until the next onCreateView, and
        // the old view hierarchy is no longer held here.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both segments are taken from the hosting activity, so getActivity must be non-null by
        // the time onCreate runs.
        popupSegment = PopupSegment_.getInstance_(getActivity());
        mCommonSegment = CommonSegment_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so onViewChanged binds views from a content view that
        // is already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegistrationFragment_ .FragmentBuilder_ builder() {
        return new RegistrationFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id through findViewById, so an id missing from the layout
        // leaves that field null. All bindings are done before afterViews runs, so afterViews can
        // use any of them.
        etDocument = ((EditText) hasViews.findViewById(R.id.etDocument));
        tvDisableFieldsInfo = ((TextView) hasViews.findViewById(R.id.tvDisableFieldsInfo));
        rowDateOfBirth = ((FrameLayout) hasViews.findViewById(R.id.rowDateOfBirth));
        rowSecondName = ((FrameLayout) hasViews.findViewById(R.id.rowSecondName));
        etRegion = ((EditText) hasViews.findViewById(R.id.etRegion));
        etPassword = ((EditText) hasViews.findViewById(R.id.etPassword));
        rowDisableInfo = ((FrameLayout) hasViews.findViewById(R.id.rowDisableInfo));
        rowPhone = ((RelativeLayout) hasViews.findViewById(R.id.rowPhone));
        etFirstName = ((EditText) hasViews.findViewById(R.id.etFirstName));
        etPhone = ((EditText) hasViews.findViewById(R.id.etPhone));
        tvChooseAge = ((TextView) hasViews.findViewById(R.id.tvChooseAge));
        btnCreate = ((Button) hasViews.findViewById(R.id.btnCreate));
        radio_little = ((RadioButton) hasViews.findViewById(R.id.radio_little));
        btnPasswordVisible = ((ToggleButton) hasViews.findViewById(R.id.btnPasswordVisible));
        rowCountry = ((FrameLayout) hasViews.findViewById(R.id.rowCountry));
        etCity = ((EditText) hasViews.findViewById(R.id.etCity));
        etLastName = ((EditText) hasViews.findViewById(R.id.etLastName));
        accountCreatePersonalInfo = ((TextView) hasViews.findViewById(R.id.accountCreatePersonalInfo));
        etCountry = ((EditText) hasViews.findViewById(R.id.etCountry));
        rowFirstName = ((FrameLayout) hasViews.findViewById(R.id.rowFirstName));
        etEmail = ((EditText) hasViews.findViewById(R.id.etEmail));
        radio_middle = ((RadioButton) hasViews.findViewById(R.id.radio_middle));
        spAge = ((RadioGroup) hasViews.findViewById(R.id.spAge));
        rowDocument = ((FrameLayout) hasViews.findViewById(R.id.rowDocument));
        etDateOfBirth = ((EditText) hasViews.findViewById(R.id.etDateOfBirth));
        radio_high = ((RadioButton) hasViews.findViewById(R.id.radio_high));
        rowAge = ((FrameLayout) hasViews.findViewById(R.id.rowAge));
        rowRegion = ((FrameLayout) hasViews.findViewById(R.id.rowRegion));
        accountCreateCommonInfo = ((TextView) hasViews.findViewById(R.id.accountCreateCommonInfo));
        rowInfoClient = ((FrameLayout) hasViews.findViewById(R.id.rowInfoClient));
        rowCity = ((FrameLayout) hasViews.findViewById(R.id.rowCity));
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RegistrationFragment_.FragmentBuilder_, org.fendarel.libertex.navigation.registration.ui.RegistrationFragment>
    {


        @Override
        public org.fendarel.libertex.navigation.registration.ui.RegistrationFragment build() {
            // build returns the concrete subclass, so the injection and binding above take place,
            // and the arguments the builder collected become the fragment's arguments.
            RegistrationFragment_ fragment_ = new RegistrationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
