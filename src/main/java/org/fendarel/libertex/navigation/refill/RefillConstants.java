/*
 * Shared keys for intent extras and bundle fields in the refill flow, plus the font tags that wrap
 * error text.
 */
package org.fendarel.libertex.navigation.refill;

public interface RefillConstants {

    String ACCOUNT_INFO = "account_info";
    String PAYMENTS_METHODS = "payments_methods";
    String PAYMENTS_CARD = "pay_creditcard";
    String PAYMENTS_QIWI = "pay_qiwi";
    String CUSTOMIZE_ERROR_MSG_START = "<font color='white'>";
    String CUSTOMIZE_ERROR_MSG_END = "</font>";
    String PROFILE = "profile";

}
