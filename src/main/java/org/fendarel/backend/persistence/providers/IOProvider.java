/*
 * Reads bundled dictionary JSON from the app's assets and maps each file to its domain model with
 * a shared Gson. Locale-independent dictionaries live at folder + "data.json". Localized ones live
 * at folder + lowercase locale + "/data.json". init sets the locale, so it must be called before
 * readUiElement, readDescriptionData, readMessageData, readCustomizeData or readCountry. The other
 * readers do not depend on init.
 */
package org.fendarel.backend.persistence.providers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.locale.LxLocale;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;

@EBean
public class IOProvider {

    /**
     * Leading slash separates the locale segment from the file name in localized paths.
     */
    private static final String DATA = "/data.json";

    /**
     * Appended directly to folder constants, which already end with a slash.
     */
    private static final String DATA_WITHOUT_SLASH = "data.json";

    /**
     * Gson instances are thread-safe, so one static instance serves every reader.
     */
    public static final Gson GSON = new Gson();

    /**
     * Locale folder segment used by the localized readers.
     */
    private String mCurrentLocale = "";

    public void init() {
        // Picks the supported locale nearest to the device default and lowercases it. If that
        // yields "EN", readMessageData opens "messages/en/data.json".
        mCurrentLocale = LxLocale.instance().getNearestDefault(Locale.getDefault()).toLowerCase();
    }

    private static final String UIELEMENT_FILE = "ui_elements/";
    private static final String POPULAR_FILE = "popular/";
    private static final String TOPCOUNTRY_FILE = "topcountry/";
    private static final String RATING_FILE = "ratings/";
    private static final String PRESETS_FILE = "presets/";
    private static final String SCHEDULE_FILE = "schedule/";
    private static final String SERVER_SETTING_FILE = "setversetting/";
    private static final String MANAGER_FILE = "manager/";
    private static final String TRADE_FILE = "trading/";
    private static final String DESCRIPTION_FILE = "description/";
    private static final String MESSAGE_FILE = "messages/";
    private static final String CUSTOMIZE_FILE = "customize/";
    private static final String COUNTRY_FILE = "country_region_city/";

    /**
     * The path is relative to the assets root, and the application singleton's context supplies
     * the asset manager. A missing asset raises IOException. Text is decoded as UTF-8. The cast
     * throws ClassCastException when the top-level JSON value is not an object.
     */
    public static JsonObject readJsonFile(String file) throws IOException {
        JsonReader readerJson = null;
        InputStream is = null;
        InputStreamReader streamReader = null;
        try {
            is = LxApplication_.getInstance().getApplicationContext().getAssets().open(file);
            JsonParser parser = new JsonParser();
            streamReader = new InputStreamReader(is, "UTF-8");
            readerJson = new JsonReader(streamReader);
            return (JsonObject) parser.parse(readerJson);
        } finally {
            if (streamReader != null)
                streamReader.close();
            if (is != null)
                is.close();
            if (readerJson != null)
                readerJson.close();
        }
    }

    /**
     * Localized: the path includes mCurrentLocale.
     */
    public UiElementsData readUiElement() throws IOException {
        JsonObject jsonObject = readJsonFile(UIELEMENT_FILE + mCurrentLocale + DATA);
        // Gson maps the parsed tree onto the model through the instrumentation wrapper. Fields
        // absent from the JSON are left at their defaults.
        return GsonInstrumentation.fromJson(GSON, jsonObject, UiElementsData.class);
    }

    /**
     * Not localized: the same file is used for every locale.
     */
    public PopularResult readPopular() throws IOException {
        JsonObject jsonObject = readJsonFile(POPULAR_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, PopularResult.class);
    }

    public TopCountryDataResult readTopCountry() throws IOException {
        JsonObject jsonObject = readJsonFile(TOPCOUNTRY_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, TopCountryDataResult.class);
    }

    /**
     * Not localized, unlike the rating descriptions read by readDescriptionData.
     */
    public RatingData readRatingData() throws IOException {
        JsonObject jsonObject = readJsonFile(RATING_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, RatingData.class);
    }

    public PresetsInvestData readPresetData() throws IOException {
        JsonObject jsonObject = readJsonFile(PRESETS_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, PresetsInvestData.class);
    }

    public ScheduleData readSchedule() throws IOException {
        JsonObject jsonObject = readJsonFile(SCHEDULE_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, ScheduleData.class);
    }

    public ServerSettingData readServerSettingData() throws IOException {
        JsonObject jsonObject = readJsonFile(SERVER_SETTING_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, ServerSettingData.class);
    }

    public RatingManagerData readManagerRatingData() throws IOException {
        JsonObject jsonObject = readJsonFile(MANAGER_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, RatingManagerData.class);
    }

    public RatingTradingData readTradingRatingData() throws IOException {
        JsonObject jsonObject = readJsonFile(TRADE_FILE + DATA_WITHOUT_SLASH);
        return GsonInstrumentation.fromJson(GSON, jsonObject, RatingTradingData.class);
    }

    /**
     * Localized, like the messages, customize and country readers below.
     */
    public RatingDescriptionData readDescriptionData() throws IOException {
        JsonObject jsonObject = readJsonFile(DESCRIPTION_FILE + mCurrentLocale + DATA);
        return GsonInstrumentation.fromJson(GSON, jsonObject, RatingDescriptionData.class);
    }

    public MessagesData readMessageData() throws IOException {
        JsonObject jsonObject = readJsonFile(MESSAGE_FILE + mCurrentLocale + DATA);
        return GsonInstrumentation.fromJson(GSON, jsonObject, MessagesData.class);
    }

    public CustomizeData readCustomizeData() throws IOException {
        JsonObject jsonObject = readJsonFile(CUSTOMIZE_FILE + mCurrentLocale + DATA);
        return GsonInstrumentation.fromJson(GSON, jsonObject, CustomizeData.class);
    }

    /**
     * The folder holds country, region and city data per locale.
     */
    public CountriesData readCountry() throws IOException {
        JsonObject jsonObject = readJsonFile(COUNTRY_FILE + mCurrentLocale + DATA);
        return GsonInstrumentation.fromJson(GSON, jsonObject, CountriesData.class);
    }
}
