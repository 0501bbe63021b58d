/*
 * Shared constants for limit editing: default floor and roof bounds, touch-repeat timings in
 * milliseconds read by ChunkTimer, a toast delay and an UNKNOWN value of minus one.
 */
package org.fendarel.libertex.limwatcher;

import java.math.BigDecimal;

public interface LimConstants {

    double DEF_ROOF_LIMIT_TP = 1000000,
            DEF_FLOOR_LIMIT = 0.1,
            DEF_CHUNCK_AMOUNT_FACTOR = 0.05;
    int WHOLE_NUMBER = 9, STOP_LOSS_MAX = 100;

    BigDecimal UNKNOWN = BigDecimal.valueOf(-1);

    long LONG_TOUCH = 5000,
            MIN_STEP_TOUCH = 50,
            MAX_STEP_TOUCH = 100;

    int DELAY_SUPER_TOAST_LIMIT = 2000;

    double DEF_VALUE_AMOUNT = 0.3;

}
