/*
 * Shows a choice between opening a real or a demo account and turns that choice into the start of
 * registration. showRegistration saves the account kind in the shared StorageRegistrationForm and
 * in the hosting activity's intent extras, then posts RegistrationInit on the bus. afterViews may
 * start registration by itself, depending on feature flags. onConsume fills the form model with a
 * default country when the backend reports one.
 */
package org.fendarel.libertex.navigation.registration.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.db.dao.LocationManager;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.navigation.registration.backend.State;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;
import org.fendarel.libertex.navigation.registration.models.StorageRegistrationForm;

@EFragment(R.layout.fragment_registration_invitation)
public class OpeningAccountFragment extends BaseModelFragment<State, FillingViewModel> {

    @ViewById
    RelativeLayout rowCreateReal;
    @ViewById
    RelativeLayout rowCreateDemo;
    @ViewById
    TextView titleCreateReal;
    @ViewById
    TextView titleCreateDemo;
    @ViewById
    TextView textCreateAccountInvitation;
    @ViewById
    TextView infoCreateDemo;
    @ViewById
    TextView infoCreateReal;

    /**
     * The kinds of account offered here; showRegistration saves REGISTRATION_REAL as 1 and
     * REGISTRATION_DEMO as 0 under "type_register_from".
     */
    public enum AccountType {
        REGISTRATION_DEMO,
        REGISTRATION_REAL
    }

    @AfterViews
    public void afterViews() {
        activity = getActivity();
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_real));
        // If a registration feature flag is allowed, registration starts at once, before the rows
        // are set up. RegDemo is checked first, so when both flags are allowed the
        // REGISTRATION_REAL branch runs. With neither flag, the user picks from the rows.
        if (PrefUtils.getIsAllow(FeatureEnum.RegDemo)) {
            showRegistration(AccountType.REGISTRATION_REAL);
        } else if (PrefUtils.getIsAllow(FeatureEnum.RegReal)) {
            showRegistration(AccountType.REGISTRATION_DEMO);
        }
        initUI();
        // Here RegistrationInit is posted only when a form model exists and its type is not
        // RegisterClient; a null model or a null type skips it.
        if (formDataModel != null) {
            if (formDataModel.getRegistrationType() != null) {
                if (!formDataModel.getRegistrationType().equals(RegistrationType.RegisterClient))
                    bus.post(new RegistrationEvent.Gui.RegistrationInit());
            }
        }
        // Each time the views are bound, validation data in the shared form storage is cleared,
        // after any start of registration above.
        StorageRegistrationForm.getInstance(activity).clearValidationData();
    }

    @Override
    public void onConsume(State response, FillingViewModel fillingViewModel) {
        switch (response) {
            case UpdateLocationDefaul:
                // Country name and id come from looking up the backend's ISO3 code in
                // LocationManager, so that code has to resolve to a country.
                formDataModel.setCountryName(LocationManager.getInstance()
                        .getCountryByISO3(fillingViewModel.getFactCountryIso3()).getName());
                formDataModel.setFactCountryIso3(fillingViewModel.getFactCountryIso3());
                formDataModel.setCountryId(LocationManager.getInstance()
                        .getCountryByISO3(fillingViewModel.getFactCountryIso3()).getId());
                // hasRegion records whether the country has regions to choose from: an empty
                // region list for the country id sets false, and any non-empty list sets true.
                if (LocationManager.getInstance().getRegionsForListView(formDataModel.getCountryId()).size() > 0) {
                    formDataModel.setHasRegion(true);
                } else {
                    formDataModel.setHasRegion(false);
                }
                break;
            default:
                break;
        }
    }

    private void initUI() {
        titleCreateReal.setText(mCommonSegment.el(R.string.buttonAccountCreate));
        titleCreateDemo.setText(mCommonSegment.el(R.string.buttonAccountCreateDemo));

        infoCreateDemo.setText(mCommonSegment.el(R.string.accountCreateTextB));
        infoCreateReal.setText(mCommonSegment.el(R.string.accountCreateTextA));
        textCreateAccountInvitation.setText(mCommonSegment.el(R.string.create_account_text_invitation));

        // Tapping a row starts registration with that row's account type.
        rowCreateDemo.setOnClickListener(view -> showRegistration(AccountType.REGISTRATION_DEMO));

        rowCreateReal.setOnClickListener(view -> showRegistration(AccountType.REGISTRATION_REAL));
    }

    private void showRegistration(AccountType registrationType) {
        Bundle bundle = new Bundle();
        switch (registrationType) {
            case REGISTRATION_REAL:
                StorageRegistrationForm.getInstance(activity).setIsCreateRealAccount(true);
                bundle.putInt("type_register_from", 1);
                break;
            case REGISTRATION_DEMO:
                StorageRegistrationForm.getInstance(activity).setIsCreateRealAccount(false);
                bundle.putInt("type_register_from", 0);
                break;
        }

        // putExtras merges into the intent the activity was started with, so later readers of that
        // intent see the type; calling it again overwrites the same key.
        getActivity().getIntent().putExtras(bundle);
        bus.post(new RegistrationEvent.Gui.RegistrationInit());
    }
}
