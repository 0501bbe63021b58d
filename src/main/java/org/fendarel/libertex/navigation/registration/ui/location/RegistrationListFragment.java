/*
 * Shows a filterable list of countries, regions or cities during registration and writes the
 * chosen place into the registration form model. The "user_place" argument picks which kind of
 * place is listed and which parent it is filtered by. Rows come from LocationManager into a
 * LocationAdapter, and each keystroke in the filter field narrows them. A row tap writes ids and
 * names into formDataModel, clears the fields that depend on the new choice, and posts
 * ReturnFromLocationList on the EventBus. While onConsume reports that the view model is updating,
 * the list is hidden behind a global progress indicator and is rebuilt once the update finishes.
 */
package org.fendarel.libertex.navigation.registration.ui.location;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.db.dao.LocationManager;
import org.fendarel.libertex.domain.model.terminal.countries.City;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.countries.Region;
import org.fendarel.libertex.domain.model.terminal.location.Location;
import org.fendarel.libertex.domain.model.terminal.location.UserPlace;
import org.fendarel.libertex.events.ShowEvent;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.ui.adapters.additional.LocationAdapter;
import org.fendarel.libertex.navigation.registration.backend.State;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;

@EFragment(R.layout.fragment_registration_list)
public class RegistrationListFragment extends BaseModelFragment<State, FillingViewModel> {

    @ViewById
    ListView listView;
    @ViewById
    TextView tvExample;
    @ViewById
    TextView tvInput;
    @ViewById
    TextView tvNothingFind;
    @ViewById
    EditText etFilter;
    /**
     * Registered as the list's empty view, but kept GONE at start and during progress, so nothing
     * shows for an empty list until it is made visible elsewhere.
     */
    @ViewById
    FrameLayout empty_view_for_first;

    /**
     * Null while an update is running; initAdapter swaps null for an empty list so the adapter
     * always gets a list.
     */
    private List<Location> listLocation;
    private LocationAdapter simpleAdapter;
    private UserPlace userPlace;
    /**
     * Fetched in defineListCollection, and fetched again in updatePlace if that method returned
     * early during an update.
     */
    private LocationManager locationManager;
    /**
     * Set only by onConsume; while true, defineListCollection skips loading and leaves the list
     * empty.
     */
    private boolean isStatusUpdating;


    @AfterViews
    public void afterViews() {
        // Stored before anything else because the helpers below pass activity to adapters, popups
        // and the keyboard helper.
        activity = getActivity();

        tvNothingFind.setText(mCommonSegment.el(R.string.nothing_find));
        listView.setEmptyView(empty_view_for_first);
        empty_view_for_first.setVisibility(View.GONE);
        etFilter.setVisibility(View.VISIBLE);

        // Order matters: defineListCollection dereferences userPlace, and initAdapter wraps
        // whatever list defineListCollection produced.
        defineUserPlace();
        defineListCollection();
        initAdapter();

        // A missing connection only shows an error popup whose negative button closes it; the list
        // is still built from LocationManager.
        if (org.fendarel.libertex.common.network.State.isConnected(activity) != org.fendarel.libertex.common.network.State.CONNECTED) {
            final DialogPlus dialog = popupSegment.showErrorNetworkPopup(activity);

            Button negative = (Button) dialog.getFooterView().findViewById(R.id.negativeBtn);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        etFilter.addTextChangedListener(textWatcher);
        // listLocation is non-null here, because initAdapter in afterViews replaces a null list
        // with an empty one.
        if (!listLocation.isEmpty()) {
            etFilter.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mCommonSegment.hideKeyboard(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void stateStartUpdateList() {
        showProgressDialog();
    }

    private void stateFinishUpdateList() {
        // Called after isStatusUpdating has been cleared, so the list is actually loaded this time
        // rather than nulled.
        defineListCollection();
        initAdapter();
        hideProgressDialog();
    }

    private void showProgressDialog() {
        EventBus.getDefault().post(new ShowEvent.GlobalProgress.Show(
                mCommonSegment.el(R.string.info_is_loading), -1));
        etFilter.setVisibility(View.GONE);
        empty_view_for_first.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    private void hideProgressDialog() {
        EventBus.getDefault().post(new ShowEvent.GlobalProgress.Hide());
        etFilter.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment cannot work without a place, so a missing argument or a missing "user_place"
     * entry fails at once with a NullPointerException.
     */
    private void defineUserPlace() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userPlace = bundle.getParcelable("user_place");
        }

        if (userPlace == null) {
            throw new NullPointerException("userPlace is null");
        }
    }

    private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView adapterView, View view, int pos, long l) {
            // The ids are read back from the row's tvId and tvRegionId text views; non-numeric
            // text in tvId throws NumberFormatException.
            int idLocation = Integer.valueOf((((TextView) view.findViewById(R.id.tvId)).getText().toString()));
            String idRegistrationg = ((TextView) view.findViewById(R.id.tvRegionId)).getText().toString();

            // For example, tvRegionId "12" and tvId "345" set region 12 and then city 345, while
            // an empty tvRegionId sets id 345 on the current place type.
            if (!idRegistrationg.isEmpty()) {
                    // region id is present -- a city was selected
                    selectItem(idLocation, Integer.valueOf(idRegistrationg));
            } else {
                    // fill the field of the current place type
                    selectItem(idLocation);
            }

            mCommonSegment.hideKeyboard(activity);
        }
    };

    private void defineListCollection() {

        // During an update the list is dropped so that initAdapter shows an empty list behind the
        // progress indicator.
        if (isStatusUpdating){
            listLocation = null;
            return;
        }
        locationManager = LocationManager.getInstance();
        UserPlace.PlaceType placeType = userPlace.getPlaceType();
        // With no place type the toolbar, hint, labels and list are all left as they were.
        if (placeType == null) {
            return;
        }

        switch (placeType) {
            case Country:
                mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_choose_country));
                etFilter.setHint(" " + mCommonSegment.el(R.string.accountCreateHintFilterCountry));
                tvInput.setText(mCommonSegment.el(R.string.input_search_example_country));
                tvExample.setText(mCommonSegment.el(R.string.input_search_country));
                listLocation = locationManager.getCountriesForListView();
                break;
            case Region:
                mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_choose_region));
                etFilter.setHint(" " + mCommonSegment.el(R.string.accountCreateHintFilterRegion));
                tvInput.setText(mCommonSegment.el(R.string.input_search_example_region));
                tvExample.setText(mCommonSegment.el(R.string.input_search_region));
                listLocation = locationManager.getRegionsForListView(
                        userPlace.getPlaceParentId());
                break;
            case City:
                mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_choose_city));
                etFilter.setHint(" " + mCommonSegment.el(R.string.accountCreateHintFilterCity));
                tvInput.setText(mCommonSegment.el(R.string.input_search_example_city));
                tvExample.setText(mCommonSegment.el(R.string.input_search_city));
                // Cast through the raw List because the city list has a different element type
                // than Location.
                listLocation = (List<Location>) (List) locationManager.getCitiesForListView(
                        userPlace.getPlaceParentId());
                break;
            default:
        }
    }

    private void initAdapter() {
        if (listLocation == null)
            listLocation = new ArrayList<Location>();

        simpleAdapter =
                new LocationAdapter(activity, listLocation);

        // The click listener is set again on each rebuild, together with the new adapter.
        listView.setOnItemClickListener(onListItemClickListener);

        listView.setAdapter(simpleAdapter);
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Filters with the whole current text on every change, so deleting characters widens
            // the results again.
            simpleAdapter.getFilter().filter(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    // if selecting type - city, country or region
    private void selectItem(int idLocation) {
        // Writes the field that matches the current place type and then returns the updated model
        // to the form.
        updatePlace(idLocation);

        EventBus.getDefault().post(
                new RegistrationEvent.UpdateViewModel.ReturnFromLocationList(formDataModel, null));
    }

    // if selecting type - city
    private void selectItem(int idLocation, int idRegion) {
        // update model field - region
        userPlace.setPlaceType(UserPlace.PlaceType.Region);
        updatePlace(idRegion);

        // update model field - city
        userPlace.setPlaceType(UserPlace.PlaceType.City);
        updatePlace(idLocation);

        EventBus.getDefault().post(
                new RegistrationEvent.UpdateViewModel.ReturnFromLocationList(formDataModel, null));
    }

    /**
     * Routes placeId by the current place type of userPlace; Country, Region and City each look up
     * their entity and copy it into formDataModel.
     */
    public void updatePlace(int placeId) {
        if (locationManager == null)
            locationManager = LocationManager.getInstance();

        UserPlace.PlaceType placeType = userPlace.getPlaceType();

        switch (placeType) {
            case Country:
                setCountryById(placeId);
                break;
            case Region:
                setRegionById(placeId);
                break;
            case City:
                setCityById(placeId);
                break;
            default:
                break;
        }
    }

    private void setCountryById(int countryId) {
        Country country = locationManager.getCountryById(countryId);
        updateCountryData(country);
    }

    private void setRegionById(int placeId) {
        Region region = locationManager.getRegionById(placeId);
        updateRegionData(region);
    }

    private void setCityById(int cityId) {
        City city = locationManager.getCityById(cityId);
        updateCityData(city);
    }

    /**
     * An id not found by the lookup leaves the form unchanged. A new country clears the region and
     * city, because they belong to the previous country, and records whether this country has
     * regions.
     */
    private void updateCountryData(Country country) {
        if (country != null) {
            boolean hasRegionInCountry = locationManager.hasRegionInCountry(country.getId());
            formDataModel.setCountryName(country.getText());
            formDataModel.setCountryId(country.getId());
            formDataModel.setFactCountryIso3(country.getIso3());
            formDataModel.setHasRegion(hasRegionInCountry);
            formDataModel.resetRegion();
            formDataModel.resetCity();
        }
    }

    private void updateRegionData(Region region) {
        if (region != null) {
            formDataModel.setRegionName(region.getText());
            // Two different ids are stored: the fact region id comes from getFxBankId, and the
            // region id comes from getId.
            formDataModel.setFactRegionId(region.getFxBankId());
            LxLog.e("qa", "updateRegionData = " + region.getId());
            formDataModel.setRegionId(region.getId());
            formDataModel.resetCity();
        }
    }

    private void updateCityData(City city) {
        // Unlike country and region, choosing a city clears nothing, because no field depends on
        // it.
        if (city != null) {
            formDataModel.setCityId(city.getId());
            formDataModel.setFactCity(city.getText());
        }
    }

    /**
     * UpdateViewModel hides the list and shows progress; UpdateViewModelFinish clears the flag
     * first so the reload in stateFinishUpdateList fills the list. Other states are ignored.
     */
    @Override
    public void onConsume(State state, FillingViewModel fillingViewModel) {
        switch (state) {
            case UpdateViewModel:
                isStatusUpdating = true;
                stateStartUpdateList();
                break;
            case UpdateViewModelFinish:
                isStatusUpdating = false;
                stateFinishUpdateList();
                break;
            default:
                break;
        }
    }

}
