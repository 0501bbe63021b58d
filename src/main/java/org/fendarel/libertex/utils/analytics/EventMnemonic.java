/*
 * Pairs each constant with a fixed string returned by getName. The strings for TRACKER_PREFICS and
 * ADJUST_PREFICS end in a dot; the others do not.
 */
package org.fendarel.libertex.utils.analytics;

public enum EventMnemonic {

    TRACKER_PREFICS ("TRACKER."),
    ADJUST_PREFICS ("ADJUST."),
    SECOND_DAY ("SECOND_DAY"),
    SUCCESS_REGISTER("SUCCESS_REGISTER"),
    CARD_ADD("CARD_ADD"),
    REGISTER_DEMO("REGISTER_DEMO"),
    REGISTER_REAL("REGISTER_REAL"),
    PURCHASE_ID ("PurchaseID"),
    DEMO_ACC_NUM ("DemoAccountNumber"),
    REAL_ACC_NUM ("LiveAccountNumber"),
    INITIAL_DATE ("InitialDate"),
    TRAKER_PLATFORM("PLATFORM"),
    TRAKER_REG_TYPE_DEMO("TYPE_DEMO"),
    TRAKER_REG_TYPE_REAL("TYPE_REAL"),
    ADJUST_PLATFORM_FIRST("PLATFORM.FIRST"),
    ADJUST_PLATFORM_SECOND("PLATFORM.SECOND"),
    ADJUST_REG_TYPE_DEMO_FIRST("TYPE_DEMO.FIRST"),
    ADJUST_REG_TYPE_DEMO_SECOND("TYPE_DEMO.SECOND"),
    ADJUST_REG_TYPE_REAL_FIRST("TYPE_REAL.FIRST"),
    ADJUST_REG_TYPE_REAL_SECOND("TYPE_REAL.SECOND");

    /**
     * Separate from Enum's private name: name() still returns the constant identifier, e.g.
     * DEMO_ACC_NUM, while getName returns DemoAccountNumber.
     */
    private String name;

    EventMnemonic(String evName) {
        name = evName;
    }

    public String getName() {
        return name;
    }
}
