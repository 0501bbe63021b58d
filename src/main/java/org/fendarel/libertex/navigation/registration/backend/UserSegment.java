/*
 * Converts registration data between the form's FillingViewModel and a Profile, builds the trimmed
 * request model for client registration, and stores login results in the shared AuthDataContext.
 * Both model builders stamp the device's current raw time-zone offset in whole hours.
 * createViewModel also resolves display names for the country and region through LocationManager.
 * Only updateAuthDataContext reads the injected context, to learn whether the real or the demo
 * account was chosen.
 */
package org.fendarel.libertex.navigation.registration.backend;

import android.content.Context;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.db.dao.LocationManager;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.terminal.countries.Country;
import org.fendarel.libertex.domain.model.terminal.countries.Region;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.navigation.registration.models.FillingViewModel;
import org.fendarel.libertex.navigation.registration.models.StorageRegistrationForm;

@EBean
public class UserSegment
{
    @RootContext
    Context mContext;

    /**
     * Copies the form's fact country, region and city into the profile's country, region and city,
     * with no trimming or checks.
     */
    Profile createProfile(FillingViewModel viewModel)
    {
        final Profile profile = new Profile();
        profile.setEmail(viewModel.getEmail());
        profile.setBirthday(viewModel.getBirthDay());
        profile.setFirstName(viewModel.getFirstName());
        profile.setLastName(viewModel.getLastName());
        profile.setCountryIso3(viewModel.getFactCountryIso3());
        profile.setRegionId(viewModel.getFactRegionId());
        profile.setCity(viewModel.getFactCity());
        profile.setPhone(viewModel.getPhone());
        profile.setPassport(viewModel.getPassport());
        return profile;
    }

    FillingViewModel createViewModel(Profile profile)
    {
        FillingViewModel registrationData = new FillingViewModel();

        registrationData.setEmail(profile.getEmail());
        registrationData.setBirthDay(profile.getBirthday());
        registrationData.setFirstName(profile.getFirstName());
        registrationData.setLastName(profile.getLastName());

        registrationData.setFactCountryIso3(profile.getCountryIso3());
        registrationData.setFactRegionId(profile.getRegionId());
        registrationData.setFactCity(profile.getCity());
        registrationData.setPhone(profile.getPhone());
        // isPhoneConfirmed comes only from the profile, and createProfile does not write it back.
        registrationData.setIsPhoneConfirmed(profile.getIsPhoneConfirmed());

        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        // The raw offset ignores daylight saving, and the hours conversion truncates toward zero:
        // +5:30 is 19,800,000 ms and becomes "5", while -3:30 becomes "-3".
        registrationData.setTimezoneOffset(String.valueOf(TimeUnit.HOURS.convert(mTimeZone.getRawOffset(), TimeUnit.MILLISECONDS)));

        findLocationData(profile, registrationData);

        return registrationData;
    }

    private void findLocationData(Profile profile, FillingViewModel registrationData)
    {
        String countryISO3 = profile.getCountryIso3();
        Integer regionId = profile.getRegionId();

        // A null or empty ISO3 skips the country lookup, and a lookup that finds nothing leaves
        // the name unset.
        if (countryISO3 != null && !countryISO3.isEmpty()) {

            final Country langsCountries = LocationManager.getInstance().getCountryByISO3(countryISO3);
            if (langsCountries != null) {
                registrationData.setCountryName(langsCountries.getText());
            }
        }

        // A region id of 0 is treated the same as a missing one.
        if (regionId != null && regionId != 0) {
            final Region langsRegions = LocationManager.getInstance().getRegionByFxBankId(regionId);
            if (langsRegions != null) {
                registrationData.setRegionName(langsRegions.getText());
                // regionId receives the looked-up Region's own id, which is separate from the fact
                // region id copied from the profile.
                registrationData.setRegionId(langsRegions.getId());
            }
        }
    }

    FillingViewModel createRegisterClient(boolean isRealAccount, FillingViewModel model)
    {
        FillingViewModel registrationData = new FillingViewModel();

        registrationData.setPassword(model.getPassword());
        registrationData.setEmail(model.getEmail());
        registrationData.cryptPassword();
        // Birthday starts as null and is filled in only for a real account whose form birthday is
        // non-null.
        registrationData.setBirthDay(null);

        // For a real account, the trim calls need a non-null city, country, first name, last name
        // and phone. For demo, city and country must be non-null, and the phone is copied as is.
        if (isRealAccount) {
            registrationData.setFactCity(model.getFactCity().trim());
            registrationData.setFactRegionId(model.getFactRegionId());
            registrationData.setFactCountryIso3(model.getFactCountryIso3().trim());
            registrationData.setFirstName(model.getFirstName().trim());
            registrationData.setLastName(model.getLastName().trim());
            registrationData.setPhone(model.getPhone().trim());
            if (model.getBirthDay() != null) {
                registrationData.setBirthDay(model.getBirthDay().trim());
            }

        } else {
            // Demo sends age instead of names and birthday.
            registrationData.setAge(model.getAge());
            registrationData.setPhone(model.getPhone());
            registrationData.setFactCity(model.getFactCity().trim());
            registrationData.setFactRegionId(model.getFactRegionId());
            registrationData.setFactCountryIso3(model.getFactCountryIso3().trim());
        }

        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        registrationData.setTimezoneOffset(String.valueOf(TimeUnit.HOURS.convert(mTimeZone.getRawOffset(), TimeUnit.MILLISECONDS)));
        return registrationData;
    }

    public void updateAuthDataContext(LoginToLibertexResponseData response, FillingViewModel userData)
    {
        AccountType accType;
        String suid;

        // Needs mContext, which UserSegment_ sets on creation. The stored choice, not the
        // response, picks the account type.
        final boolean isRealAccount = StorageRegistrationForm.getInstance(mContext).getIsRealAccount();
        if (isRealAccount) {
            accType = AccountType.Real;
            suid = response.getRealSUID();
        } else {
            accType = AccountType.Demo;
            suid = response.getDemoSUID();
        }

        final AuthDataContext context = AuthDataContext.getInstance();
        // Both the real and demo ids are stored whatever the choice. Only the SUID and the account
        // type depend on it.
        context.setRealId(response.getRealId());
        context.setDemoId(response.getDemoId());
        // The display name is last name then first name, so lastName L and firstName F give "L F".
        // A null name prints as "null".
        context.setLoginContext(suid, accType.toString(), userData.getEmail(), String.format(
                "%s %s", userData.getLastName(), userData.getFirstName()
        ));
    }
}
