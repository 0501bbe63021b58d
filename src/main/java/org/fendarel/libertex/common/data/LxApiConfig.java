/*
 * Holds the host, port, path and credential strings for one API environment and turns them into
 * full URLs and HTTP Basic header values. Every URL builder shares one base of scheme, host and
 * optional port, then appends a path suffix. The header builders prefix "Basic " to the Base64 of
 * a stored credential string.
 */
package org.fendarel.libertex.common.data;

import android.util.Base64;

import org.jetbrains.annotations.Contract;

/**
 * Descriptor of API
 */
public final class LxApiConfig {
    private String real;
    private String demo;
    private String basic;
    private String backend;
    private String port;
    private String datalayer_url;
    private String configName;
    private String scheme;
    private String url;
    private String fxb_url;
    private String fxb_basic_auth;
    private String fxb_basic_reg;
    private String fxb_basic_api;
    private String fxb_basic_terminal;
    private String fxb_basic_v3;
    private String fxb_basic_payment;
    private String fxb_basic_profile;


    public String getName() {
        return configName;
    }

    public String buildBasic() {
        // NO_WRAP keeps the Base64 output on one line so it can go into a header value; getBytes
        // uses the platform default charset, and a null field throws.
        return "Basic " + Base64.encodeToString(basic.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicAuth() {
        return "Basic " + Base64.encodeToString(fxb_basic_auth.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicV3() {
        return "Basic " + Base64.encodeToString(fxb_basic_v3.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicRegistration() {
        return "Basic " + Base64.encodeToString(fxb_basic_reg.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicPublicApi() {
        return "Basic " + Base64.encodeToString(fxb_basic_api.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicTerminal() {
        return "Basic " + Base64.encodeToString(fxb_basic_terminal.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicPayment() {
        return "Basic " + Base64.encodeToString(fxb_basic_payment.getBytes(), Base64.NO_WRAP);
    }

    public String buildFxBasicProfile() {
        return "Basic " + Base64.encodeToString(fxb_basic_profile.getBytes(), Base64.NO_WRAP);
    }

    @Contract(pure = true)
    public String obtainFxBankUrl() {
        return fxb_url;
    }

    public String obtainDataLayerUrl() {
        return scheme + "://" + url + (port.equals("0") ? "" : ":" + port);
    }

    /**
     * Builds demo API URL
     *
     * @return string
     */
    public String buildDemoUrl() {
        // Same base as obtainDataLayerUrl with the demo path appended.
        return scheme + "://" + url + (port.equals("0") ? "" : ":" + port) + demo;
    }

    /**
     * Builds real API URL
     *
     * @return string
     */
    public String buildRealUrl() {
        // Same base with the real path appended.
        return scheme + "://" + url + (port.equals("0") ? "" : ":" + port) + real;
    }

    public String buildTermUrl() {
        // Same base with the backend path appended.
        return scheme + "://" + url + (port.equals("0") ? "" : ":" + port) + backend;
    }

    public String getPort() {
        return port;
    }
}
