package org.fendarel.libertex.network.policy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

/**
 * The one Gson setup of the app, for the request and response bodies, the settings file and the
 * stored preferences. Field names are taken as written (PascalCase for the trading API, camelCase
 * for the bank API), the rest through @SerializedName. Dates use the servers' text form, the
 * pattern of LocalDateFormatUtils.
 */
public final class GsonFactory {

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private GsonFactory() {
    }

    public static Gson provideGson() {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    public static Converter provideGsonConverter() {
        return new GsonConverter(provideGson());
    }
}
