/*
 * Events fed to the registration composer's fire method. FillingActivity sends RegistrationInit or
 * OpeningAccountInit at creation and BackPressed from the back key, while the other values name
 * request results, status changes and button clicks.
 */
package org.fendarel.libertex.navigation.registration.backend;

public enum EventTrigger
{
    Idle,
    OpeningAccountInit,
    RegistrationInit,
    SendRequestRegisterClient,
    SendRequestUpdateProfile,
    UpdateViewModel,
    UpdateLocation,
    LoginToLibertexSuccess,
    LoginToLibertexFail,
    RequestUpdateProfileSuccess,
    ShowLocation,
    StatusCreated,
    StatusWait,
    StatusBad,
    SendCreateAccount,
    ValidationError,
    ValidationErrorUpdate,
    SaveFillingModel,
    ClickButtonPayment,
    ClickButtonStartWork,
    LoginToLibertexGetSuid,
    SwitchAccount,
    BackPressed,
    CancelRegistration,
    ProfileInfo,
    ShowActivity,
    GoToPayment;
}
