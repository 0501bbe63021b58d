/*
 * Intent extra keys for the confirmation screen plus a validation error key; ConfirmActivity reads
 * FIELD_ENGAGEMENT_VALIDATION as a boolean.
 */
package org.fendarel.libertex.navigation.confirm;

import org.fendarel.libertex.navigation.internal.ui.CommonConstants;

@SuppressWarnings("WeakerAccess")
public interface ConfirmConstants extends CommonConstants {

    String FIELD_PROCESS_PAYMENT = "field_process_payment";
    String FIELD_KEY_CODE = "field_key_code";
    String FIELD_PROFILE = "field_profile";
    String FIELD_REQUEST_ID = "field_request_id";
    String FIELD_ENGAGEMENT_VALIDATION = "field_engagement_validation";


    String VALIDATION_ERROR = "validation_error";
}
