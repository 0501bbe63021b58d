/*
 * Runs the account registration form for three modes taken from the fragment arguments (0 demo, 1
 * real, 2 update of a real account) and keeps its field values in a FillingViewModel. Field text
 * is copied into the model and saved through StorageRegistrationForm on pause and before any
 * picker opens. Location and date fields open pickers instead of taking typed text. Server
 * validation messages arrive through onConsume or from storage. They are mapped onto EditText
 * errors by the part of the field name after its "client." prefix. ErrorTextWatcher tracks which
 * fields the user has since edited, and those fields stop showing their earlier errors.
 */
package org.fendarel.libertex.navigation.registration.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.db.dao.LocationManager;
import org.fendarel.libertex.domain.model.registration.RegistrationValidation;
import org.fendarel.libertex.domain.model.registration.RegistrationValidationMessage;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.location.UserPlace;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.registration.RegistrationType;
import org.fendarel.libertex.navigation.registration.backend.State;
import org.fendarel.libertex.navigation.registration.models.Age;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;
import org.fendarel.libertex.navigation.registration.models.StorageRegistrationForm;

@EFragment(R.layout.fragment_registration_form)
public class RegistrationFragment extends BaseModelFragment<State, FillingViewModel>
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Field names used in validation messages once their 7-character "client." prefix is cut off,
     * for example "client.email" becomes "email". Each one selects an EditText in
     * parseValidationConstraint.
     */
    public static final String FORM_FIELD_EMAIL = "email";
    public static final String FORM_FIELD_PASSWORD = "password";
    public static final String FORM_FIELD_FIRST_NAME = "firstName";
    public static final String FORM_FIELD_LAST_NAME = "lastName";
    public static final String FORM_FIELD_TIMEZONE_OFFSET = "timezoneOffset";
    public static final String FORM_FIELD_BIRTHDAY = "birthDay";
    public static final String FORM_FIELD_PHONE = "phone";
    public static final String FORM_FIELD_REGION_ID = "regionId";
    public static final String FORM_FIELD_CITY = "city";

    /**
     * Server-side names for the location fields; parseValidationConstraint sends them to the same
     * widgets as city and regionId, and factCountryIso3 to the country field.
     */
    public static final String FORM_FIELD_FACT_CITY = "factCity";
    public static final String FORM_FIELD_FACT_REGION_ID = "factRegionId";
    public static final String FORM_FIELD_FACT_COUNTRY_ISO3 = "factCountryIso3";

    /**
     * Wrapped around every error message and passed through Html.fromHtml, so the error popup text
     * is drawn in white.
     */
    public static final String CUSTOMIZE_ERROR_MSG_START = "<font color='white'>";
    public static final String CUSTOMIZE_ERROR_MSG_END = "</font>";

    /**
     * "ru_Ru".toLowerCase() is "ru_ru", which equals none of the three tags, so this flag starts
     * out true. Where it is true, initCityUI shows the city row for every mode once a country is
     * set.
     */
    private boolean isCityAllow =
            !"ru_Ru".toLowerCase().equals("zh-hans") &&
                    !"ru_Ru".toLowerCase().equals("es_es") &&
                    !"ru_Ru".toLowerCase().equals("en_us");


    /**
     * When true, updateAndSaveClientInfo also deletes the stored validation errors. Pickers set it
     * to false first, so saved errors survive a trip to a picker. validateForm(HashMap, int) sets
     * it back to true.
     */
    private boolean needClearValidationError = true;

    /**
     * Set when a birthDay error is applied. The next open of the date field re-shows the
     * validation errors instead of the date picker, then resets this flag.
     */
    private boolean showErrorFirst = false;

    /**
     * Maps short field keys such as "email" to true when the field is now empty and false when it
     * holds text. A key is absent until the user edits that field. parseValidationConstraint shows
     * an error only for absent or true entries, so typed fields keep their errors hidden until
     * clickCreateAccount clears this map.
     */
    private Map<String, Boolean> mMapError = new ConcurrentHashMap<>();

    @ViewById(R.id.accountCreatePersonalInfo)
    TextView accountCreatePersonalInfo;

    @ViewById(R.id.accountCreateCommonInfo)
    TextView accountCreateCommonInfo;

    //Country name
    @ViewById(R.id.etCountry)
    EditText etCountry;

    //Region name
    @ViewById(R.id.etRegion)
    EditText etRegion;

    @ViewById(R.id.etDateOfBirth)
    EditText etDateOfBirth;

    @ViewById(R.id.etFirstName)
    EditText etFirstName;

    @ViewById(R.id.etLastName)
    EditText etLastName;

    @ViewById(R.id.etEmail)
    EditText etEmail;
    @ViewById(R.id.etPassword)
    EditText etPassword;

    @ViewById(R.id.etPhone)
    EditText etPhone;

    @ViewById(R.id.btnCreate)
    Button btnCreate;

    @ViewById(R.id.etCity)
    EditText etCity;

    @ViewById(R.id.btnPasswordVisible)
    ToggleButton btnPasswordVisible;

    @ViewById(R.id.tvDisableFieldsInfo)
    TextView tvDisableFieldsInfo;

    @ViewById(R.id.etDocument)
    EditText etDocument;

    //For DEMO
    @ViewById(R.id.tvChooseAge)
    TextView tvChooseAge;

    @ViewById(R.id.radio_little)
    RadioButton radio_little;

    @ViewById(R.id.radio_middle)
    RadioButton radio_middle;

    @ViewById(R.id.radio_high)
    RadioButton radio_high;

    @ViewById(R.id.spAge)
    RadioGroup spAge;

    @ViewById(R.id.rowPhone)
    RelativeLayout rowPhone;

    @ViewById(R.id.rowSecondName)
    FrameLayout rowSecondName;

    @ViewById(R.id.rowFirstName)
    FrameLayout rowFirstName;

    @ViewById(R.id.rowInfoClient)
    FrameLayout rowInfoClient;

    @ViewById(R.id.rowAge)
    FrameLayout rowAge;

    @ViewById(R.id.rowDisableInfo)
    FrameLayout rowDisableInfo;


    @ViewById(R.id.rowCity)
    FrameLayout rowCity;

    @ViewById(R.id.rowCountry)
    FrameLayout rowCountry;

    @ViewById(R.id.rowRegion)
    FrameLayout rowRegion;

    @ViewById(R.id.rowDateOfBirth)
    FrameLayout rowDateOfBirth;

    @ViewById(R.id.rowDocument)
    FrameLayout rowDocument;


    /**
     * Maps full "client."-prefixed names to error messages. It is loaded from storage at start and
     * replaced by each server validation. ErrorTextWatcher removes entries as fields are edited
     * and saves the rest again.
     */
    private HashMap<String, String> mMapStringError = new HashMap<>();


    /**
     * Form mode read from arguments in afterViews: 0 demo, 1 real, 2 update. Later it drives the
     * button text, title texts, the save on pause and clearing stored data on submit.
     */
    private int typeRegister;

    /**
     * Runs once the injected views exist. Listeners and hints are set first, then the
     * mode-specific layout and the model values are filled in. Stored validation errors are
     * applied last, so they land on fields that already hold their text. Length 7 passed to
     * validateForm strips the "client." prefix.
     */
    @AfterViews
    public void afterViews() {
        activity = getActivity();
        initViews();
        typeRegister = getArguments().getInt("type_register_from");

        // 0 - demo account, 1 - real account, 2 - update of a real account
        switch (typeRegister) {
            case 0:
                // Demo and real creation record which kind of account is being made. Update mode
                // (2) leaves that stored flag as it is.
                StorageRegistrationForm.getInstance(activity).setIsCreateRealAccount(false);
                initBtnCreate(typeRegister);
                initDemo();
                break;
            case 1:


                StorageRegistrationForm.getInstance(activity).setIsCreateRealAccount(true);
                initBtnCreate(typeRegister);
                initReal(typeRegister);
                requestFocus(typeRegister);
                break;
            case 2:
                initBtnCreate(typeRegister);
                initReal(typeRegister);
                requestFocus(typeRegister);
                break;

        }

        updateFormBaseValue();
        initFilterForPhone();


        mMapStringError = StorageRegistrationForm.getInstance(activity)
                .loadValidationData();

        // Goes through validateForm(HashMap, int), which after applying the errors also clears the
        // stored form data and re-enables clearing of validation on save.
        validateForm(mMapStringError, 7);

    }

    /**
     * Makes email and password unfocusable when the type is 40 or the model is a CreateAccount
     * registration, so taps cannot put the cursor in them. A null formDataModel raises
     * NullPointerException in the condition, and it is caught, leaving the fields as they are.
     */
    private void requestFocus(int typeRegister) {
        try {
            if (typeRegister == 40
                    || formDataModel.getRegistrationType() == org.fendarel.libertex.navigation.registration.RegistrationType.CreateAccount) {
                etEmail.setFocusable(false);
                etEmail.setFocusableInTouchMode(false);

                etPassword.setFocusable(false);
                etPassword.setFocusableInTouchMode(false);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * Maps the mode to the create button's string resource: 0 gives the demo text, 2 the update
     * text, and 1 or any other value the real-account text.
     */
    private int getTextBtnCreate(int typeRegister) {
        int typeText;
        switch (typeRegister) {
            case 0:
                typeText = R.string.accountCreateButtonCreateDemo;
                break;


            case 2:
                typeText = R.string.further_update_account_real;
                break;

            case 1:
            default:
                typeText = R.string.accountCreateButtonCreateReal;
                break;

        }
        return typeText;

    }


    /**
     * Country and region react to both focus and click so that either one can open a location
     * picker. The password starts masked because the toggle is unchecked before
     * togglePasswordVisibleType runs. The city row starts hidden, and initCityUI shows it once a
     * country is known.
     */
    private void initViews() {

        etCountry.setOnFocusChangeListener(this);
        etCountry.setOnClickListener(this);

        etRegion.setOnFocusChangeListener(this);
        etRegion.setOnClickListener(this);

        initDateOfBirth();

        tvDisableFieldsInfo.setText(mCommonSegment.el(R.string.create_account_disable_fields));
        etDocument.setHint(mCommonSegment.el(R.string.accountCreateHintPassport));
        etEmail.setHint(mCommonSegment.el(R.string.accountCreateHintEmail));
        etPassword.setHint(mCommonSegment.el(R.string.accountCreateHintPassword));
        etFirstName.setHint(mCommonSegment.el(R.string.accountCreateHintFirstName));
        etLastName.setHint(mCommonSegment.el(R.string.accountCreateHintLastName));
        etCountry.setHint(mCommonSegment.el(R.string.accountCreateHintCountry));
        etRegion.setHint(mCommonSegment.el(R.string.accountCreateHintRegion));
        etCity.setHint(mCommonSegment.el(R.string.accountCreateHintCity));
        etPhone.setHint(mCommonSegment.el(R.string.accountCreateHintPhone));
        etDateOfBirth.setHint(mCommonSegment.el(R.string.accountCreateHintDateOfBirth));
        btnPasswordVisible.setChecked(false);

        togglePasswordVisibleType();

        btnPasswordVisible.setOnClickListener(v -> togglePasswordVisibleType());

        btnCreate.setOnClickListener(v -> clickCreateAccount());

        rowCity.setVisibility(View.GONE);

    }


    /**
     * Falls back to CommonSegment_.getInstance_ when mCommonSegment is null. The text is set only
     * when the button view exists.
     */
    private void initBtnCreate(int typeRegister) {
        if (mCommonSegment == null)
            mCommonSegment = CommonSegment_.getInstance_(activity);

        if (btnCreate != null)
            btnCreate.setText(mCommonSegment.el(getTextBtnCreate(typeRegister)));
    }

    /**
     * Real and update modes hide the age radio group. Mode 1 gets the "create" title and personal
     * info texts, and any other value gets the "update" ones.
     */
    private void initReal(int typeRegister) {
        rowAge.setVisibility(View.GONE);

        mCommonSegment.setToolbarTitle(mCommonSegment.el(typeRegister
                == 1
                ? R.string.title_activity_create_account_real
                : R.string.title_activity_update_account_real));
        accountCreatePersonalInfo.setText(mCommonSegment.el(
                typeRegister == 1
                        ? R.string.accountCreateDemoPersonalInfo
                        : R.string.accountUpdateDemoPersonalInfo));


        // Update mode, or a model of type CreateAccount, uses the after-filling info text. These
        // are the same cases where updateFormBaseValue disables the prefilled email and password.
        accountCreateCommonInfo.setText(mCommonSegment.el(
                (typeRegister == 2 ||
                        (formDataModel != null &&
                                formDataModel.getRegistrationType() != null &&
                                formDataModel.getRegistrationType() == org.fendarel.libertex
                                        .navigation.registration.RegistrationType.CreateAccount))
                        ?
                        R.string.accountCreateCommonInfoAfterFilling : R.string.accountCreateCommonInfo));

        // The show-password toggle is hidden under the same conditions, since the password field
        // then holds a masked placeholder.
        btnPasswordVisible.setVisibility((typeRegister == 2 ||
                (formDataModel != null &&
                        formDataModel.getRegistrationType() == org.fendarel.libertex
                                .navigation.registration.RegistrationType.CreateAccount)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Demo mode asks for fewer details: date of birth, region, names and client info rows are
     * hidden, and country, phone and the age radio group are shown.
     */
    private void initDemo() {
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_activity_create_account_demo));
        accountCreateCommonInfo.setText(mCommonSegment.el(R.string.accountCreateCommonInfo));
        accountCreatePersonalInfo.setText(mCommonSegment.el(R.string.accountCreateDemoPersonalInfoDemo));

        // Pressing the keyboard Next action on the phone field moves focus to the create button.
        // Returning false still lets the default action run.
        etPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                focusOnCreateBtn();
            }
            return false;
        });

        rowDateOfBirth.setVisibility(View.GONE);
        rowRegion.setVisibility(View.GONE);

        if(!isCityAllow){
            rowCity.setVisibility(View.GONE);
        }


        rowCountry.setVisibility(View.VISIBLE);
        rowFirstName.setVisibility(View.GONE);
        rowSecondName.setVisibility(View.GONE);
        rowInfoClient.setVisibility(View.GONE);
        rowPhone.setVisibility(View.VISIBLE);
        rowInfoClient.setVisibility(View.GONE);
        rowAge.setVisibility(View.VISIBLE);
        rowPhone.setVisibility(View.VISIBLE);


        //сегмент с радио кнопками
        tvChooseAge.setText(mCommonSegment.el(R.string.choouse_age));
        radio_little.setText(mCommonSegment.el(R.string.accountCreateAgeLow));
        radio_middle.setText(mCommonSegment.el(R.string.accountCreateAgeMiddle));
        radio_high.setText(mCommonSegment.el(R.string.accountCreateAgeHeight));

        String[] array_spinner = new String[]{
                mCommonSegment.el(R.string.accountCreateAgeLow),
                mCommonSegment.el(R.string.accountCreateAgeMiddle),
                mCommonSegment.el(R.string.accountCreateAgeHeight)};

        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, array_spinner);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);

    }


    /**
     * Copies the field text into the model and stores it, except in update mode or before a model
     * has arrived. Reopening the form can then restore the values through updateFormBaseValue.
     */
    @Override
    public void onPause() {
        if (typeRegister != 2 && formDataModel != null)
            updateAndSaveClientInfo();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * here we init City UI, its dependent of chosen Country
     * it might have a Region or not
     *
     * @param hasRegionInCountry whether the chosen Country has regions
     */
    private void initCityUI(boolean hasRegionInCountry) {
        // Returns early if the city views are missing. Otherwise the region row is always hidden
        // here.
        if (rowCity == null || etCity == null)
            return;

        rowRegion.setVisibility(View.GONE);

        // With no country chosen the city row stays hidden. With one chosen it shows when
        // isCityAllow is true, or in any non-demo mode.
        if (TextUtils.isEmpty(etCountry.getText().toString())) {
            rowCity.setVisibility(View.GONE);
        } else {
            if (isCityAllow)
                rowCity.setVisibility(View.VISIBLE);
            else if (typeRegister != 0) {
                rowCity.setVisibility(View.VISIBLE);
            }
        }

        // If the country has regions, the city is picked from a list: TYPE_NULL suppresses the
        // keyboard, and focus or click opens the picker through performOpenDialog. Otherwise it is
        // free text with sentence capitalisation, and the picker listeners are removed.
        if (hasRegionInCountry) {
            etCity.setOnFocusChangeListener(RegistrationFragment.this);
            etCity.setOnClickListener(RegistrationFragment.this);
            etCity.setInputType(InputType.TYPE_NULL);
        } else {
            etCity.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            etCity.setOnFocusChangeListener(null);
            etCity.setOnClickListener(null);
        }
    }


    /**
     * Copies the model into the widgets and decides how the location fields behave. It is called
     * from afterViews and again on each UpdateViewModel state. Nothing happens while formDataModel
     * is null.
     */
    private void updateFormBaseValue() {
        if (formDataModel != null) {

            // For CreateAccount and CreateAfterFillingAccount, email and password are shown
            // read-only in green. In other types a stored password is put back into its field.
            if (formDataModel.getRegistrationType().equals(RegistrationType.CreateAccount)
                    || formDataModel.getRegistrationType().equals(
                            RegistrationType.CreateAfterFillingAccount)) {
                disableFieldEmail(getResources().getColor(R.color.text_green_2));
                disableFieldPassword(getResources().getColor(R.color.text_green_2));
            } else {
                if (formDataModel.getPassword() != null && etPassword != null)
                    etPassword.setText(formDataModel.getPassword());
            }

            // The document (passport) row shows only for CreateAccount registrations.
            if (rowDocument != null) {
                if (formDataModel.getRegistrationType().equals(RegistrationType.CreateAccount)) {
                    rowDocument.setVisibility(View.VISIBLE);
                } else {
                    rowDocument.setVisibility(View.GONE);
                }
            }

            if (etEmail != null) {
                etEmail.setText(formDataModel.getEmail());
            }
            if (etFirstName != null)
                etFirstName.setText(formDataModel.getFirstName());

            if (etLastName != null)
                etLastName.setText(formDataModel.getLastName());

            if (etPhone != null)
                etPhone.setText(formDataModel.getPhone());


            if (etCountry != null)
                etCountry.setText(formDataModel.getCountryName());

            if (etRegion != null)
                etRegion.setText(formDataModel.getRegionName());

            if (etCity != null)
                etCity.setText(formDataModel.getFactCity());


            // hasRegion is worked out only once and then cached on the model. If no countryId is
            // set, it is looked up from the ISO3 code. If that lookup finds nothing, the country
            // counts as having no regions.
            if (formDataModel.getHasRegion() == null) {
                if (formDataModel.getCountryId() == null) {
                    String countryIso3 = formDataModel.getFactCountryIso3();
                    if (Locale.getDefault().getLanguage() != null) {
                        Country lang = LocationManager.getInstance().getCountryByISO3(countryIso3);
                        if (lang != null) {
                            formDataModel.setCountryId(lang.getId());
                        }
                    }
                }

                if (formDataModel.getCountryId() != null) {
                    // uses case when we come back to Registration screen
                    // and countryId is already set
                    formDataModel.setHasRegion(
                            LocationManager.getInstance().hasRegionInCountry(formDataModel.getCountryId()));
                } else {
                    formDataModel.setHasRegion(false);
                }

                //now we know if our Country has region or does not have
                //update UI accordingly
                initCityUI(formDataModel.getHasRegion());
            } else {
                initCityUI(formDataModel.getHasRegion());
            }

            updateDateOfBirthUi();

            //must be called after all set to EditText
            //установка наблюдения за ошибками
            setTextWatcher();
        }
    }

    /**
     * Handles state pushed for this fragment and always adopts the newly delivered model first.
     */
    @Override
    public void onConsume(State state, FillingViewModel model) {
        this.formDataModel = model;
        switch (state) {
            case UpdateViewModel:
                updateFormBaseValue();
                break;
            // Fills in a default country from the model's ISO3 code, but only when the country
            // field is empty and the code matches a known Country. A country the user chose is
            // never replaced. hasRegion is then set from whether the country's region list is
            // non-empty.
            case UpdateLocationDefaul:
                Country defaultCountry = LocationManager.getInstance().getCountryByISO3(model.getFactCountryIso3());
                if (etCountry.getText().toString().isEmpty() && defaultCountry != null) {

                    if (etCountry.getText().toString().isEmpty()) {
                        formDataModel.setFactCountryIso3(model.getFactCountryIso3());
                        formDataModel.setCountryName(defaultCountry.getName());
                        etCountry.setText(formDataModel.getCountryName());
                        formDataModel.setCountryId(defaultCountry.getId());
                    }

                    if (LocationManager.getInstance().getRegionsForListView(formDataModel.getCountryId()).size() > 0) {
                        formDataModel.setHasRegion(true);
                    } else {
                        formDataModel.setHasRegion(false);
                    }
                    initCityUI(formDataModel.getHasRegion());
                }
                break;

            // Applies the server's errors through validateForm(RegistrationValidation, int), which
            // also stores them for later restores.
            case ValidationError:

                validateForm(formDataModel.getValidation(), 7);
                break;
        }
    }

    /**
     * Clears the visible errors before posting, so only the next validation result shows.
     * RegisterClient models post a register event and every other type posts an update event.
     */
    private void prepareToSendRequest() {
        clearValidation();
        if (RegistrationType.RegisterClient.equals(formDataModel.getRegistrationType())) {
            bus.post(new RegistrationEvent.Gui.Click.ClickBtnCreate.SendRegisterClient(formDataModel));
        } else {
            bus.post(new RegistrationEvent.Gui.Click.ClickBtnCreate.SendUpdateClient(formDataModel));
        }
    }

    /**
     * A click tags the view with its id, and a focus gain clears the tag. doLocationClick reads
     * this tag to tell the two apart.
     */
    @Override
    public void onClick(View v) {
        v.setTag(v.getId());
        performOpenDialog((EditText) v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setTag(null);
            performOpenDialog((EditText) v);
        }
    }

    /**
     * Rejects any input chunk that is exactly "+" by replacing it with "". Other chunks pass
     * unchanged, so typing "+" is dropped while pasting "+7123" is kept whole.
     */
    private void initFilterForPhone() {
        etPhone.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> source.toString().equals("+") ? "" : source
        });
    }

    /**
     * Copies every field into the model and saves it. The password is copied only while the field
     * is enabled, so the "******" placeholder of a disabled field is never stored. The checked age
     * radio button becomes index 0, 1 or 2 for Age.ageToString, and -1 if none is checked. Stored
     * validation is cleared unless a picker has turned needClearValidationError off.
     */
    public void updateAndSaveClientInfo() {
        formDataModel.setEmail(etEmail.getText().toString());
        if (etPassword.isEnabled())
            formDataModel.setPassword(etPassword.getText().toString());
        formDataModel.setFirstName(etFirstName.getText().toString());
        formDataModel.setLastName(etLastName.getText().toString());
        formDataModel.setPhone(etPhone.getText().toString());
        formDataModel.setFactCity(etCity.getText().toString());
        if (radio_little.isChecked()) {
            formDataModel.setAge(Age.ageToString(0));
        } else if (radio_middle.isChecked()) {
            formDataModel.setAge(Age.ageToString(1));
        } else if (radio_high.isChecked()) {
            formDataModel.setAge(Age.ageToString(2));
        } else {
            formDataModel.setAge(Age.ageToString(-1));
        }
        formDataModel.setPassport(etDocument.getText().toString());

        StorageRegistrationForm.getInstance(activity).saveFormData(formDataModel);

        if (needClearValidationError) {
            StorageRegistrationForm.getInstance(activity).clearValidationData();
        }
    }

    /**
     * Hides the keyboard, then handles the field. For each location field the form is saved
     * without dropping stored errors before the list opens. The country list uses parent 0, and
     * region and city lists use the model's countryId.
     */
    private void performOpenDialog(EditText editText) {
        int idView = editText.getId();
        mCommonSegment.hideKeyboard(activity);

        switch (idView) {
            case R.id.etCountry:
                needClearValidationError = false;
                updateAndSaveClientInfo();
                doLocationClick(etCountry, UserPlace.PlaceType.Country, 0);
                break;
            case R.id.etRegion:
                needClearValidationError = false;
                updateAndSaveClientInfo();
                // If the region is opened before a country id is set, the id is taken from the
                // country found for the stored ISO3 code.
                if (formDataModel.getCountryId() == null) {
                    String countryIso3 = formDataModel.getFactCountryIso3();
                    formDataModel.setCountryId(LocationManager.getInstance().getCountryByISO3(countryIso3).getId());
                }

                doLocationClick(etRegion, UserPlace.PlaceType.Region,
                        formDataModel.getCountryId());
                break;
            case R.id.etCity:
                needClearValidationError = false;
                updateAndSaveClientInfo();
                doLocationClick(etCity, UserPlace.PlaceType.City,
                        formDataModel.getCountryId());
                break;
            // When a birthday error is waiting, the first open re-applies the validation errors so
            // the message is visible. The date picker opens only on a later open.
            case R.id.etDateOfBirth:
                if(showErrorFirst){
                    validateForm(formDataModel.getValidation(), 7);
                    showErrorFirst = false;
                }else{
                    needClearValidationError = false;
                    updateAndSaveClientInfo();
                    showDatePickerDialog();
                }

                break;
        }

    }

    /**
     * The form is saved again, and dismissing the picker re-applies the model's validation so a
     * chosen date can clear or change the birthday error.
     */
    private void showDatePickerDialog() {

        updateAndSaveClientInfo();

        popupSegment.showRegistrationDatePickerPopup(formDataModel, activity)
                .setDismissListener((dialogPlus) -> validateForm(formDataModel.getValidation(), 7))
                .showDialog(activity);
    }


    private void disableFieldEmail(int colorForDisable) {
        etEmail.setTextColor(colorForDisable);
        etEmail.setEnabled(false);
    }

    /**
     * Puts six asterisks in place of the real password and disables both the field and its
     * visibility toggle. updateAndSaveClientInfo skips disabled password fields, so the
     * placeholder never reaches the model.
     */
    private void disableFieldPassword(int colorForDisable) {
        btnPasswordVisible.setEnabled(false);
        etPassword.setText("******");
        etPassword.setTextColor(colorForDisable);
        etPassword.setEnabled(false);
    }

    /**
     * Shows the model's formatted birth date when one is set. Any non-empty text, including older
     * text, clears the field's error.
     */
    private void updateDateOfBirthUi() {
        if (etDateOfBirth != null) {
            if (formDataModel.getDateOfBirth() != null) {
                etDateOfBirth.setText(formDataModel.getDateOfBirth().getFormattedDate());
            }

            if (!etDateOfBirth.getText().toString().equals("")) {
                etDateOfBirth.setError(null);
            }
        }
    }

    /**
     * Saves the form and clears mMapError so every returned error is shown again. In update mode
     * the stored form data is also wiped before the request is sent.
     */
    protected void clickCreateAccount() {
        updateAndSaveClientInfo();
        mMapError.clear();
        if (typeRegister == 2) {
            StorageRegistrationForm.getInstance(activity).clearFormData();
        }
        prepareToSendRequest();
    }

    /**
     * Checked shows plain text and unchecked masks it. The cursor is then moved to the end of the
     * text.
     */
    protected void togglePasswordVisibleType() {
        boolean isChecked = btnPasswordVisible.isChecked();
        if (isChecked) {
            etPassword.setTransformationMethod(null);
        } else {
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    protected void initDateOfBirth() {
        etDateOfBirth.setOnFocusChangeListener(this);
        etDateOfBirth.setOnClickListener(this);
    }

    /**
     * Opens the list when the field has no error and the event was a focus gain (tag null), or
     * when it has an error and the event was a click (tag set). A focus gain on a field with an
     * error therefore leaves its error visible, and tapping it again opens the list.
     */
    private void doLocationClick(EditText editText, UserPlace.PlaceType placeType, int parentId) {
        if ((TextUtils.isEmpty(editText.getError()) && editText.getTag() == null) ||
                (!TextUtils.isEmpty(editText.getError()) && editText.getTag() != null)) {
            showLocationList(placeType, parentId);
        }
    }

    /**
     * Packs the place type and parent id into a UserPlace under "user_place" and posts it with the
     * current model on the default EventBus.
     */
    private void showLocationList(UserPlace.PlaceType placeType, int parentId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_place", new UserPlace(placeType, parentId));
        EventBus.getDefault().post(new RegistrationEvent.UpdateViewModel.ShowLocationList(formDataModel, bundle));
    }


    /**
     * The button is made focusable first, since requestFocus has no effect on a view that cannot
     * take focus.
     */
    protected void focusOnCreateBtn() {
        btnCreate.setFocusable(true);
        btnCreate.setFocusableInTouchMode(true);
        btnCreate.requestFocus();
    }


    /**
     * Applies each server message and collects it by its full name; a name that repeats keeps its
     * last message. The collected map replaces mMapStringError and is stored. A null validation
     * changes nothing.
     */
    public void validateForm(RegistrationValidation validation, int length) {
        if (validation != null) {
            RegistrationValidationMessage[] messages = validation.getErrors();
            HashMap<String, String> errorMap = new HashMap<>();
            for (RegistrationValidationMessage messageValidation : messages) {
                String name = messageValidation.getName();
                String error = messageValidation.getErrorMsg();
                formFieldValidation(name, error, length);
                errorMap.put(name, error);
            }
            mMapStringError = errorMap;

            //сохранение ошибок
            StorageRegistrationForm.getInstance(activity)
                    .saveValidationData(errorMap);
        }


    }


    /**
     * Applies errors from a saved map, for example at startup. Whether or not there were any, it
     * then re-enables clearing of validation on save and wipes the stored form data.
     */
    private void validateForm(HashMap<String, String> errorMap, int length) {
        if (errorMap != null && !errorMap.isEmpty()) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {

                String name = entry.getKey();
                String error = entry.getValue();

                formFieldValidation(name, error, length);
            }
        }
        needClearValidationError = true;
        StorageRegistrationForm.getInstance(activity).clearFormData();
    }

    /**
     * Drops the first length characters and all dots to get the key for parseValidationConstraint.
     * With length 7, "client.email" becomes "email". A name of exactly 7 characters becomes "" and
     * matches no case.
     */
    private void formFieldValidation(String name, String error, int length) {
        if (name.length() > length - 1) {
            parseValidationConstraint(name.substring(length).replaceAll("\\.", ""), error);
        }
    }

    /**
     * Each watcher's key matches the one parseValidationConstraint checks for that widget, for
     * example "regionId" on the region field and "birthDay" on the date field.
     */
    private void setTextWatcher() {
        if (etEmail != null) {
            etEmail.addTextChangedListener(new ErrorTextWatcher("email"));
        }

        if (etCity != null) {
            etCity.addTextChangedListener(new ErrorTextWatcher("city"));
        }

        if (etRegion != null) {
            etRegion.addTextChangedListener(new ErrorTextWatcher("regionId"));
        }

        if (etCountry != null) {
            etCountry.addTextChangedListener(new ErrorTextWatcher("factCountryIso3"));
        }

        if (etFirstName != null) {
            etFirstName.addTextChangedListener(new ErrorTextWatcher("firstName"));
        }

        if (etLastName != null) {
            etLastName.addTextChangedListener(new ErrorTextWatcher("lastName"));
        }

        if (etPassword != null) {
            etPassword.addTextChangedListener(new ErrorTextWatcher("password"));
        }

        if (etPhone != null) {
            etPhone.addTextChangedListener(new ErrorTextWatcher("phone"));
        }

        if(etDateOfBirth != null){
            etDateOfBirth.addTextChangedListener(new ErrorTextWatcher(FORM_FIELD_BIRTHDAY));
        }
    }


    /**
     * Removes the error from every validated field; the document field gets no errors from
     * parseValidationConstraint and is left out.
     */
    private void clearValidation() {
        etEmail.setError(null);
        etCity.setError(null);
        etRegion.setError(null);
        etFirstName.setError(null);
        etCountry.setError(null);
        etLastName.setError(null);
        etPassword.setError(null);
        etPhone.setError(null);
        etDateOfBirth.setError(null);
    }


    /**
     * Sends an error to the widget for the field name. Aliases share a widget: factCity uses the
     * city field, factRegionId the region field, and timezoneOffset the date field. Each case
     * shows the error only if the user never edited that field, or emptied it again, as recorded
     * in mMapError.
     */
    private void parseValidationConstraint(String nameField, String error) {
        switch (nameField) {

            case FORM_FIELD_EMAIL: {
                if ((mMapError.containsKey(FORM_FIELD_EMAIL) &&
                        mMapError.get(FORM_FIELD_EMAIL)
                ) || !mMapError.containsKey(FORM_FIELD_EMAIL)) {
                    etEmail.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));
                }
            }
            break;
            case FORM_FIELD_CITY:
            case FORM_FIELD_FACT_CITY:{
                if ((mMapError.containsKey(FORM_FIELD_CITY) &&
                        mMapError.get(FORM_FIELD_CITY)
                ) || !mMapError.containsKey(FORM_FIELD_CITY)) {
                    etCity.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));
                }
            }
            break;
            case FORM_FIELD_REGION_ID:
            case FORM_FIELD_FACT_REGION_ID:{
                if ((mMapError.containsKey(FORM_FIELD_REGION_ID) &&
                        mMapError.get(FORM_FIELD_REGION_ID)
                ) || !mMapError.containsKey(FORM_FIELD_REGION_ID)) {
                    etRegion.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));

                }
            }
            break;

            case FORM_FIELD_FACT_COUNTRY_ISO3: {
                if ((mMapError.containsKey(FORM_FIELD_FACT_COUNTRY_ISO3) &&
                        mMapError.get(FORM_FIELD_FACT_COUNTRY_ISO3)
                ) || !mMapError.containsKey(FORM_FIELD_FACT_COUNTRY_ISO3)) {
                    etCountry.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));

                }
            }
            break;

            case FORM_FIELD_FIRST_NAME: {
                if ((mMapError.containsKey(FORM_FIELD_FIRST_NAME) &&
                        mMapError.get(FORM_FIELD_FIRST_NAME)
                ) || !mMapError.containsKey(FORM_FIELD_FIRST_NAME)) {
                    etFirstName.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));

                }
            }
            break;

            case FORM_FIELD_BIRTHDAY:
            case FORM_FIELD_TIMEZONE_OFFSET: {
                if ((mMapError.containsKey(FORM_FIELD_BIRTHDAY) &&
                        mMapError.get(FORM_FIELD_BIRTHDAY)
                ) || !mMapError.containsKey(FORM_FIELD_BIRTHDAY)) {
                    etDateOfBirth.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));

                    // Only a real birthDay error, not a timezoneOffset one, makes the next date
                    // tap re-show errors instead of opening the picker.
                    if(nameField.equals(FORM_FIELD_BIRTHDAY))
                        showErrorFirst = true;
                }
            }
            break;

            case FORM_FIELD_LAST_NAME: {
                if ((mMapError.containsKey(FORM_FIELD_LAST_NAME) &&
                        mMapError.get(FORM_FIELD_LAST_NAME)
                ) || !mMapError.containsKey(FORM_FIELD_LAST_NAME)) {
                    etLastName.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));
                }
            }
            break;

            case FORM_FIELD_PASSWORD: {
                if ((mMapError.containsKey(FORM_FIELD_PASSWORD) &&
                        mMapError.get(FORM_FIELD_PASSWORD)
                ) || !mMapError.containsKey(FORM_FIELD_PASSWORD)) {
                    etPassword.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));
                }
            }
            break;

            case FORM_FIELD_PHONE: {
                if ((mMapError.containsKey(FORM_FIELD_PHONE) &&
                        mMapError.get(FORM_FIELD_PHONE)
                ) || !mMapError.containsKey(FORM_FIELD_PHONE)) {
                    etPhone.setError(Html.fromHtml(CUSTOMIZE_ERROR_MSG_START + error + CUSTOMIZE_ERROR_MSG_END));
                }
            }
            break;
        }
    }

    /**
     * Keeps two keys per field: the short name used in mMapError and the "client."-prefixed name
     * used in mMapStringError and storage.
     */
    private class ErrorTextWatcher implements TextWatcher {
        private String view;
        private String nameField;

        public ErrorTextWatcher(String view) {
            this.view = view;
            this.nameField = "client." + view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit. It records whether the field is now empty, which decides if later
         * errors for it are shown. It also removes the field's stored error and saves what
         * remains, so a restored form does not bring back an error the user has already acted on.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mMapError.containsKey(view)) {
                mMapError.remove(view);
            }

            if (!s.toString().isEmpty()) {
                mMapError.put(view, false);
            } else {
                mMapError.put(view, true);
            }

            if (mMapStringError == null) mMapStringError = new HashMap<>();

            if (mMapStringError.containsKey(nameField)) {
                mMapStringError.remove(nameField);
            }

            StorageRegistrationForm.getInstance(activity)
                    .saveValidationData(mMapStringError);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
