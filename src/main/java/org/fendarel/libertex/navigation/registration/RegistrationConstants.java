/*
 * Shared keys and codes for the registration screens: string keys for extras and saved values,
 * locale codes, codes for where input came from, and the register-type values read by
 * FillingActivity.getRegisterType.
 */
package org.fendarel.libertex.navigation.registration;

import org.fendarel.libertex.navigation.internal.ui.CommonConstants;

public interface RegistrationConstants extends CommonConstants
{
    String FIELD_USER_PLACE = "user_place";
    String FIELD_INPUT_FROM = "type_input_from";

    String RUS = "ru_ru";
    String ENG = "en_us";
    String SPA = "es_es";
    String CHI = "zh-hans";

    String TYPE_REGISTER = "type_register_from";
    String VALIDATION_ERROR = "validation_error";
    String SHOULD_UPDATE_DEFAULT = "should_update_default";

    String ACCOUNT_ID = "account_id";

    String LOGIN_TO_LIBERTEX_RESPONSE = "login_to_libertex";


    int INPUT_FROM_LOGIN = 10;
    int INPUT_FROM_MY_ACCOUNT = 20;
    int INPUT_FROM_PREVIEW = 30;
    int INPUT_FROM_PAYMENT = 40;

    /**
     * These are the values stored under TYPE_REGISTER. A missing extra reads as -1, which matches
     * none of them.
     */
    int REGISTER_REAL = 1;
    int REGISTER_DEMO = 0;
    int FILLING = 2;

    String PROFILE = "profile";
}
