package org.fendarel.libertex.dto;

import java.io.Serializable;

/**
 * Login response listing errors and an id and SUID for both a real and a demo account, filled
 * through setters and read through getters. The int ids stay 0 when never set, and the class can
 * be written with Java serialization.
 */
public class LoginToLibertexResponseData implements Serializable {
    private String[] errors;
    private int realId;
    private int demoId;
    private String realSUID;
    private String demoSUID;

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public int getRealId() {
        return realId;
    }

    public void setRealId(int realId) {
        this.realId = realId;
    }

    public int getDemoId() {
        return demoId;
    }

    public void setDemoId(int demoId) {
        this.demoId = demoId;
    }

    public String getRealSUID() {
        return realSUID;
    }

    public void setRealSUID(String realSUID) {
        this.realSUID = realSUID;
    }

    public String getDemoSUID() {
        return demoSUID;
    }

    public void setDemoSUID(String demoSUID) {
        this.demoSUID = demoSUID;
    }
}
