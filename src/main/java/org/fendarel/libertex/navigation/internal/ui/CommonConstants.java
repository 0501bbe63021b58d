/*
 * Groups shared constant values: three delay lengths, three activity codes and the key for a field
 * error message.
 */
package org.fendarel.libertex.navigation.internal.ui;

public interface CommonConstants {

    // DELAY
    long DELAY_1000L = 1000;
    long DELAY_2000L = 2000;
    long DELAY_5000L = 5000;

    // ACTIVITY CODE
    int ACTIVITY_CODE_FAIL = 100;
    int ACTIVITY_CODE_MAIN = 10;
    int ACTIVITY_CODE_UNDEFINED = -1;

    String FIELD_ERROR_MESSAGE = "field_error_message";

}
