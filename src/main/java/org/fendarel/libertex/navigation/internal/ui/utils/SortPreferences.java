/*
 * Declares application-wide SharedPreferences entries for list sorting, periods and custom date
 * ranges. Each method names a key, and its annotation gives the value read before anything is
 * stored. Booleans default to false except seekBarOnOff, integers default to 0, 1 or 3, and
 * strings default to empty.
 */
package org.fendarel.libertex.navigation.internal.ui.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT)
public interface SortPreferences {
    @DefaultBoolean(true)
    boolean seekBarOnOff();

    @DefaultBoolean(false)
    boolean isPositionsAccedingDirection();

    @DefaultBoolean(false)
    boolean isMarketAccedingDirection();

    @DefaultInt(0)
    int getInstrumentType();

    /**
     * An empty string means no custom date or period has been saved yet, so readers must check for
     * it before they parse.
     */
    @DefaultString("")
    String getDateFormatFrom();

    @DefaultString("")
    String getDateFormatTo();

    /**
     * This period defaults to 3, while getPeriodReportFlow defaults to 0.
     */
    @DefaultInt(3)
    int getPeriod();

    @DefaultInt(0)
    int getInvDirection();

    @DefaultInt(1)
    int getCloseInvestOrder();

    @DefaultBoolean(false)
    boolean isCloseInvestAccedingDirection();

    @DefaultInt(1)
    int ordersOrder();

    @DefaultInt(1)
    int positionsOrder();

    @DefaultBoolean(false)
    boolean isOrdersAccedingDirection();

    @DefaultInt(0)
    int reportFlowOrder();

    @DefaultInt(0)
    int getPeriodReportFlow();

    @DefaultBoolean(false)
    boolean reportFlowAccedingDirection();

    @DefaultBoolean(false)
    boolean managerAccedingDirection();

    @DefaultString("")
    String getCustomStartPeriod();

    @DefaultString("")
    String getCustomReportStartPeriod();

    @DefaultString("")
    String getCustomReportEndPeriod();

    @DefaultString("")
    String getCustomEndPeriodEditText();

    @DefaultString("")
    String getCustomReportStartPeriodEditText();

    @DefaultString("")
    String getCustomStartPeriodEditText();

    @DefaultString("")
    String getCustomReportEndPeriodEditText();

    @DefaultString("")
    String getCustomEndPeriod();

    @DefaultInt(1)
    int managerOrder();

    @DefaultInt(1)
    int marketOreder();

    @DefaultInt(1)
    int ratingOrder();

}
