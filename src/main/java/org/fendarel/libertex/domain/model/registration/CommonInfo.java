/*
 * Device and broker details for a registration: fixed defaults for broker code, device type and
 * operating system, plus a three-letter language code. Every field has a setter to override it.
 */
package org.fendarel.libertex.domain.model.registration;

import java.util.Locale;

import org.fendarel.libertex.common.locale.LxLocale;

public class CommonInfo {
    private String brokerCode = "BVI";
    private String deviceType = "SMART PHONE";
    private String operationSystem = "ANDROID";
    /**
     * Computed once per instance from the JVM default locale through LxLocale when the object is
     * built, so a later change of locale shows only in a new CommonInfo.
     */
    private String langIso3 = LxLocale.instance().findIsoByLocaleCode(Locale.getDefault());

    public String getBrokerCode() {
        return this.brokerCode;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getLangIso3() {
        return this.langIso3;
    }

    public String getOperationSystem() {
        return this.operationSystem;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLangIso3(String langIso3) {
        this.langIso3 = langIso3;
    }

    public void setOperationSystem(String operationSystem) {
        this.operationSystem = operationSystem;
    }
}
