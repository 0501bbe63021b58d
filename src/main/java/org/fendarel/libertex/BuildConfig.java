package org.fendarel.libertex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ru.fendarel.libertex.lite";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "phoneProd";
    public static final int VERSION_CODE = 2314;
    public static final String VERSION_NAME = "1.0.2";
    // Fields from product flavor: phoneProd
    public static final String FLAVOR_device = "phone";
    public static final String FLAVOR_deploy = "prod";
    public static final String STORE = "gPlay";
    public static final String STORE_ID = "";
    public static final boolean STORE_LOG = false;
    public static final String DEFAULT_LANGUAGE = "ru_Ru";
    public static final boolean ANALYTICS_ALLOWED = true;
}
