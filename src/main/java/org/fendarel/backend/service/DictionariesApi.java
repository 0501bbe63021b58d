/*
 * Declares the REST endpoints Retrofit turns into HTTP GET calls for dictionaries, instrument
 * ratings and descriptions, schedules, server settings and feature lists. Most resources come as a
 * data path and an info path. Many are offered twice: a synchronous form that returns the parsed
 * body and blocks the calling thread, and a void form that takes a Callback and delivers the
 * result or error asynchronously. Several overloads also differ in path by adding a store or
 * locale segment, so choosing an overload also chooses the URL.
 */
package org.fendarel.backend.service;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesData;
import org.fendarel.libertex.domain.model.terminal.countries.CountriesInfo;
import org.fendarel.libertex.domain.model.terminal.countries.TopCountryDataResult;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeInfo;
import org.fendarel.libertex.domain.model.terminal.feature.Feature;
import org.fendarel.libertex.domain.model.terminal.info.DescriptionInfo;
import org.fendarel.libertex.domain.model.terminal.info.ManagerDataInfo;
import org.fendarel.libertex.domain.model.terminal.info.RatingInfo;
import org.fendarel.libertex.domain.model.terminal.info.TradingDataInfo;
import org.fendarel.libertex.domain.model.terminal.instrument.PopularResult;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesInfo;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInfo;
import org.fendarel.libertex.domain.model.terminal.presets.PresetsInvestData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingDescriptionData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingManagerData;
import org.fendarel.libertex.domain.model.terminal.rating.RatingTradingData;
import org.fendarel.libertex.domain.model.terminal.schedule.ScheduleData;
import org.fendarel.libertex.domain.model.terminal.schedule.SchedulesInfo;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingData;
import org.fendarel.libertex.domain.model.terminal.setting.ServerSettingsInfo;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsInfo;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Timeout;

/**
 * Rest client
 */
@SuppressWarnings({"UnusedParameters", "UnusedDeclaration"})
public interface DictionariesApi {

    // This synchronous form has no locale segment, while the callback form below adds one, so the
    // two overloads request different URLs.
    @GET("/dicts/all/country_region_city/data")
    @Timeout(30 * 1000)
    CountriesData getCountriesData();

    // The storeId argument fills the {locale} segment; only the Path value, not the parameter
    // name, decides which placeholder is replaced.
    @GET("/dicts/all/country_region_city/{locale}/data")
    @Timeout(30 * 1000)
    void getCountriesData(@Path("locale") String storeId, Callback<CountriesData> callback);

    // Same split as the data pair: this form has no locale, and the callback form adds it.
    @GET("/dicts/all/country_region_city/info")
    @Timeout(30 * 1000)
    CountriesInfo getCountriesInfo();

    @GET("/dicts/all/country_region_city/{locale}/info")
    @Timeout(30 * 1000)
    void getCountriesInfo(@Path("locale") String storeId, Callback<CountriesInfo> callback);

    // Both customize calls take the store id as the {locale} segment; unlike the countries calls,
    // the sync and callback forms share one path.
    @GET("/dicts/android/customize/{locale}/data")
    @Timeout(30 * 1000)
    CustomizeData getCustomizeData(@Path("locale") String storeId);

    // Same path as the synchronous form above; only how the result is delivered differs.
    @GET("/dicts/android/customize/{locale}/data")
    @Timeout(30 * 1000)
    void getCustomizeData(@Path("locale") String storeId, Callback<CustomizeData> callback);

    @GET("/dicts/android/customize/{locale}/info")
    @Timeout(30 * 1000)
    CustomizeInfo getCustomizeInfo(@Path("locale") String storeId);

    @GET("/dicts/android/customize/{locale}/info")
    @Timeout(30 * 1000)
    void getCustomizeInfo(@Path("locale") String storeId, Callback<CustomizeInfo> callback);

    // Shares the locale_description base with getRatingDescriptionData, which reads the matching
    // data path.
    @GET("/instruments/locale_description/{locale}/info")
    @Timeout(30 * 1000)
    DescriptionInfo getDescriptionInfo(@Path("locale") String locale);

    @GET("/instruments/locale_description/{locale}/info")
    @Timeout(30 * 1000)
    void getDescriptionInfo(@Path("locale") String locale, Callback<DescriptionInfo> callback);

    /**
     * Получение списка фич
     *
     * @param platform
     * @param buildVersion
     * @param callback
     */
    @GET("/Dicts/{platform}/Feature/{bandle}/data")
    @Timeout(30 * 1000)
    void getFeature(@Path("platform") String platform, @Path("bandle") String buildVersion, Callback<Feature> callback);

    /**
     * Получение информации об актуальности фич.
     *
     * @param platform
     * @param buildVersion
     * @param callback
     */
    @GET("/Dicts/{platform}/Feature/{bandle}/info")
    @Timeout(30 * 1000)
    void getFeatureInfo(@Path("platform") String platform, @Path("bandle") String buildVersion, Callback<Info> callback);

    // Info path of the manager resource whose data path is read by getRatingManagerData; it takes
    // no locale or store segment.
    @GET("/instruments/info/manager/info")
    @Timeout(30 * 1000)
    ManagerDataInfo getManagerDataInfo();

    @GET("/instruments/info/manager/info")
    @Timeout(30 * 1000)
    void getManagerDataInfo(Callback<ManagerDataInfo> callback);

    // Messages follow the customize pattern: the store id fills {locale}, and the sync and
    // callback forms use identical paths.
    @GET("/dicts/android/messages/{locale}/data")
    @Timeout(30 * 1000)
    MessagesData getMessagesData(@Path("locale") String storeId);

    @GET("/dicts/android/messages/{locale}/data")
    @Timeout(30 * 1000)
    void getMessagesData(@Path("locale") String storeId, Callback<MessagesData> callback);

    @GET("/dicts/android/messages/{locale}/info")
    @Timeout(30 * 1000)
    MessagesInfo getMessagesInfo(@Path("locale") String storeId);

    @GET("/dicts/android/messages/{locale}/info")
    @Timeout(30 * 1000)
    void getMessagesInfo(@Path("locale") String storeId, Callback<MessagesInfo> callback);

    /**
     * Метод для получения информации об инструментах. Популярные
     * стираны инструментов
     * /Instruments/popular/data
     */
    @GET("/Instruments/popular/data")
    @Timeout(30 * 1000)
    PopularResult getPopularData();

    @GET("/Instruments/popular/{storeid}/data")
    @Timeout(30 * 1000)
    PopularResult getPopularData(@Path("storeid") String storeId);

    @GET("/Instruments/popular/{storeid}/data")
    @Timeout(30 * 1000)
    void getPopularData(@Path("storeid") String storeId, Callback<PopularResult> callback);

    // The only callback overload that requests the popular data path without a store segment.
    @GET("/Instruments/popular/data")
    @Timeout(30 * 1000)
    void getPopularData(Callback<PopularResult> callback);

    /**
     * Метод для получения информации об инструментах. Популярные
     * стираны инструментов
     * /Instruments/popular/info
     */
    @GET("/Instruments/popular/info")
    @Timeout(30 * 1000)
    Info getPopularInfo();

    // Returns the shared Info type, as the top country info calls do, rather than a
    // resource-specific class.
    @GET("/Instruments/popular/{storeid}/info")
    @Timeout(30 * 1000)
    Info getPopularInfo(@Path("storeid") String storeId);

    @GET("/Instruments/popular/{storeid}/info")
    @Timeout(30 * 1000)
    void getPopularInfo(@Path("storeid") String storeId, Callback<Info> callback);

    // Callback form of the popular info path without a store segment.
    @GET("/Instruments/popular/info")
    @Timeout(30 * 1000)
    void getPopularInfo(Callback<Info> callback);

    /**
     * Получение списка страни предустоновок инвестирования
     * "/dicts/all/presets_summ_inv/data"
     * - Resource: presets_summ_inv
     * - Варианты платформ
     * All
     * - Варианты версий
     * Data
     */
    @GET("/dicts/all/presets_summ_inv/data")
    @Timeout(30 * 1000)
    PresetsInvestData getPresetsInvestData();

    /**
     * Получение списка страни предустоновок инвестирования
     * "/dicts/all/presets_summ_inv/data"
     * - Resource: presets_summ_inv
     * - Варианты платформ
     * All
     * - Варианты версий
     * Data
     *
     * @param callback
     */
    @GET("/dicts/all/presets_summ_inv/data")
    @Timeout(30 * 1000)
    void getPresetsInvestData(Callback<PresetsInvestData> callback);

    /**
     * Получение актуальности страни предустоновок инвестирования
     * "/dicts/all/presets_summ_inv/info"
     * - Resource: presets_summ_inv
     * - Варианты платформ
     * All
     * - Варианты версий
     * Info
     */
    @GET("/dicts/all/presets_summ_inv/info")
    @Timeout(30 * 1000)
    PresetsInfo getPresetsInfo();

    /**
     * Получение актуальности страни предустоновок инвестирования
     * "/dicts/all/presets_summ_inv/info"
     * - Resource: presets_summ_inv
     * - Варианты платформ
     * All
     * - Варианты версий
     * Info
     *
     * @param callback
     */
    @GET("/dicts/all/presets_summ_inv/info")
    @Timeout(30 * 1000)
    void getPresetsInfo(Callback<PresetsInfo> callback);

    // Rating data and rating info share the /instruments/rating base, while rating description,
    // manager and trading data live under other paths.
    @GET("/instruments/rating/data")
    @Timeout(30 * 1000)
    void getRatingData(Callback<RatingData> callback);

    @GET("/instruments/rating/data")
    @Timeout(30 * 1000)
    RatingData getRatingData();

    // Reads the data side of locale_description, whose info side is getDescriptionInfo; the store
    // id fills {locale}.
    @GET("/instruments/locale_description/{locale}/data")
    @Timeout(30 * 1000)
    RatingDescriptionData getRatingDescriptionData(@Path("locale") String storeId);

    @GET("/instruments/locale_description/{locale}/data")
    @Timeout(30 * 1000)
    void getRatingDescriptionData(@Path("locale") String storeId, Callback<RatingDescriptionData> callback);

    @GET("/instruments/rating/info")
    @Timeout(30 * 1000)
    RatingInfo getRatingInfo();

    @GET("/instruments/rating/info")
    @Timeout(30 * 1000)
    void getRatingInfo(Callback<RatingInfo> callback);

    // Data side of the manager resource; its info side is getManagerDataInfo.
    @GET("/instruments/info/manager/data")
    @Timeout(30 * 1000)
    RatingManagerData getRatingManagerData();

    @GET("/instruments/info/manager/data")
    @Timeout(30 * 1000)
    void getRatingManagerData(Callback<RatingManagerData> callback);

    // Trading data comes either without a segment or with {infocode}; the matching info calls are
    // the getTradingDataInfo overloads.
    @GET("/instruments/info/trade/data")
    @Timeout(30 * 1000)
    RatingTradingData getRatingTradingData();

    @GET("/instruments/info/trade/{infocode}/data")
    @Timeout(30 * 1000)
    RatingTradingData getRatingTradingData(@Path("infocode") String storeId);

    // The kmStoreId argument fills {infocode} exactly as storeId does in the synchronous overload
    // above.
    @GET("/instruments/info/trade/{infocode}/data")
    @Timeout(30 * 1000)
    void getRatingTradingData(@Path("infocode") String kmStoreId, Callback<RatingTradingData> callback);

    @GET("/instruments/info/trade/data")
    @Timeout(30 * 1000)
    void getRatingTradingData(Callback<RatingTradingData> callback);

    // Schedule data and info have fixed paths with no locale or store segment, so each pair
    // differs only between blocking and callback delivery.
    @GET("/schedule/nextworkhours/data")
    @Timeout(30 * 1000)
    ScheduleData getSchedulesData();

    @GET("/schedule/nextworkhours/data")
    @Timeout(30 * 1000)
    void getSchedulesData(Callback<ScheduleData> callback);

    @GET("/schedule/nextworkhours/info")
    @Timeout(30 * 1000)
    SchedulesInfo getSchedulesInfo();

    @GET("/schedule/nextworkhours/info")
    @Timeout(30 * 1000)
    void getSchedulesInfo(Callback<SchedulesInfo> callback);

    // Server settings likewise use fixed data and info paths with no segment.
    @GET("/serversettings/data")
    @Timeout(30 * 1000)
    ServerSettingData getServerSettingData();

    @GET("/serversettings/data")
    @Timeout(30 * 1000)
    void getServerSettingData(Callback<ServerSettingData> callback);

    @GET("/serversettings/info")
    @Timeout(30 * 1000)
    ServerSettingsInfo getServerSettingInfo();

    @GET("/serversettings/info")
    @Timeout(30 * 1000)
    void getServerSettingInfo(Callback<ServerSettingsInfo> callback);

    // Top countries follow the popular pattern: with or without a storeid segment, each in
    // blocking and callback form.
    @GET("/dicts/all/top_countries/data")
    @Timeout(30 * 1000)
    TopCountryDataResult getTopCountryData();

    // The store id fills {storeid}, so this hits a different URL from the no-argument form.
    @GET("/dicts/all/top_countries/{storeid}/data")
    @Timeout(30 * 1000)
    TopCountryDataResult getTopCountryData(@Path("storeid") String storeId);

    @GET("/dicts/all/top_countries/{storeid}/data")
    @Timeout(30 * 1000)
    void getTopCountryData(@Path("storeid") String storeId, Callback<TopCountryDataResult> callback);

    @GET("/dicts/all/top_countries/data")
    @Timeout(30 * 1000)
    void getTopCountryData(Callback<TopCountryDataResult> callback);

    // Returns the shared Info type, like the popular info calls.
    @GET("/dicts/all/top_countries/info")
    @Timeout(30 * 1000)
    Info getTopCountryInfo();

    @GET("/dicts/all/top_countries/{storeid}/info")
    @Timeout(30 * 1000)
    Info getTopCountryInfo(@Path("storeid") String storeId);

    @GET("/dicts/all/top_countries/{storeid}/info")
    @Timeout(30 * 1000)
    void getTopCountryInfo(@Path("storeid") String storeId, Callback<Info> callback);

    @GET("/dicts/all/top_countries/info")
    @Timeout(30 * 1000)
    void getTopCountryInfo(Callback<Info> callback);

    // The {infocode} overloads below take the store id as that segment; this one requests the
    // plain info path.
    @GET("/instruments/info/trade/info")
    @Timeout(30 * 1000)
    TradingDataInfo getTradingDataInfo();

    @GET("/instruments/info/trade/{infocode}/info")
    @Timeout(30 * 1000)
    TradingDataInfo getTradingDataInfo(@Path("infocode") String storeId);

    @GET("/instruments/info/trade/{infocode}/info")
    @Timeout(30 * 1000)
    void getTradingDataInfo(@Path("infocode") String storeId, Callback<TradingDataInfo> callback);

    // Callback form of the trading info path without an {infocode} segment.
    @GET("/instruments/info/trade/info")
    @Timeout(30 * 1000)
    void getTradingDataInfo(Callback<TradingDataInfo> callback);

    /**
     * Получение названий форм
     *
     * @param storeId
     */
    @GET("/dicts/android/ui_elements/{locale}/data")
    UiElementsData getUiElementsData(@Path("locale") String storeId);

    /**
     * Получение названий форм
     *
     * @param storeId
     * @param callback
     */
    @GET("/dicts/android/ui_elements/{locale}/data")
    void getUiElementsData(@Path("locale") String storeId, Callback<UiElementsData> callback);

    /**
     * Получение актуальности
     *
     * @param storeId
     */
    @GET("/dicts/android/ui_elements/{locale}/info")
    @Timeout(30 * 1000)
    UiElementsInfo getUiElementsInfo(@Path("locale") String storeId);

    /**
     * Получение актуальности
     *
     * @param storeId
     * @param callback
     */
    @GET("/dicts/android/ui_elements/{locale}/info")
    @Timeout(30 * 1000)
    void getUiElementsInfo(@Path("locale") String storeId, Callback<UiElementsInfo> callback);
}
