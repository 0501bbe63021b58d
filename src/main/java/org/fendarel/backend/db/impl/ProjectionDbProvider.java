/*
 * Maps each dictionary kind to the decorator that projects that kind's data into the database,
 * with one instance per kind built when the class loads. AndroidAnnotations makes the provider an
 * app-wide singleton, and its generated subclass fills mPrefs with dictionary preferences. Callers
 * reach a decorator only through getDecorator, which casts it to the data type they ask for.
 */
package org.fendarel.backend.db.impl;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.fendarel.backend.EDictionary;
import org.fendarel.backend.db.DictsDbDecorator;
import org.fendarel.backend.service.DictionaryPreferences_;

@EBean(scope = EBean.Scope.Singleton)
public class ProjectionDbProvider {

    /**
     * MANAGER, TRADING, DESCRIPTION, LOCATION and UNKNOWN have no entry, so getDecorator returns
     * null for them. ImmutableMap.Builder.build throws if the same key is put twice.
     */
    private static final Map<EDictionary, DictsDbDecorator> DECORATORS =
            new ImmutableMap.Builder<EDictionary, DictsDbDecorator>()
                    .put(EDictionary.MESSAGES, new UpdateMessagesDecoratorImpl())
                    .put(EDictionary.UI_ELEMENTS, new UpdateUiElementsDecoratorImpl())
                    .put(EDictionary.CUSTOMIZE, new UpdateCustomizesDecoratorImpl())
                    .put(EDictionary.SERVER_SETTING, new UpdateServerSettingDecoratorImpl())
                    .put(EDictionary.TOPCOUNTRIES, new UpdateTopCountryDecoratorImpl())
                    .put(EDictionary.SCHEDULE, new UpdateSchedulesDecoratorImpl())
                    .put(EDictionary.COUNTRIES, new UpdateCountriesDecoratorImpl())
                    .put(EDictionary.PRESETS, new UpdatePresetsDecoratorImpl())
                    .put(EDictionary.RATINGS, new UpdateRatingsDecoratorImpl())
                    .put(EDictionary.RATINGS_CLEAR, new UpdateClearRatingsDecoratorImpl())
                    .put(EDictionary.MANAGER_DATA, new UpdateManagerDataLoaderDecoratorImpl())
                    .put(EDictionary.TRADING_DATA, new UpdateTradingDataLoaderDecoratorImpl())
                    .put(EDictionary.DESCRIPTION_DATA, new UpdateDescriprionDataLoaderDecoratorImpl())
                    .put(EDictionary.POPULAR, new UpdatePopularDecoratorImpl())
                    .put(EDictionary.FEATURY, new UpdateFeatureDecoratorImpl())
                    .build();

    /**
     * Set by init_() in ProjectionDbProvider_, not by any code in this class.
     */
    @Pref
    protected DictionaryPreferences_ mPrefs;

    /**
     * The stored decorator is returned as raw DictsDbDecorator and cast to DictsDbDecorator<D>
     * without a check, so the caller must pick the D that matches the kind. An unmapped kind, or a
     * null type, yields null.
     */
    @SuppressWarnings("unchecked")
    public synchronized <D> DictsDbDecorator<D> getDecorator(final EDictionary type) {
        return DECORATORS.get(type);
    }
}
