/*
 * States of the registration flow. Many mirror EventTrigger names, while some split one trigger
 * into outcomes, such as LoginToLibertexSuccessPayment and LoginToLibertexSuccessStartWork, or
 * StatusCreatedSuccess and StatusCreatedBad.
 */
package org.fendarel.libertex.navigation.registration.backend;

public enum State
{
    Idle,
    OpeningAccountInit,
    RegistrationInit,
    UpdateViewModel,
    UpdateLocationDefaul,
    UpdateLocation,
    UpdateViewModelFinish,
    BackPressed,
    ShowLocation,
    LoginToLibertexSuccessPayment,
    LoginToLibertexSuccessStartWork,
    SendRequestRegisterClient,
    SendRequestUpdateProfile,
    StatusCreatedSuccess,
    StatusWaiting,
    SendCreateAccount,
    StatusCreatedBad,
    ValidationError,
    SaveFillingModel,
    StartPayment,
    ClickButtonStartWork,
    LoginToLibertexGetSuid,
    SwitchAccount,
    CancelRegistration,
    ProfileInfo, ShowActivity, GoToPayment;
}
