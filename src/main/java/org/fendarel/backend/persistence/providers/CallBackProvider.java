/*
 * Routes results of dictionary downloads. A static immutable map holds one BaseCallback per listed
 * dictionary. init configures each callback with the locale, this provider as listener and the
 * REST provider, so every callback reports back here. On success the data is stored through the
 * projection database provider, and then only the status goes on to the outer listener. Failures
 * and obtainData go straight to the outer listener. init must run before any callback fires,
 * because it sets listener and the callbacks' configuration.
 */
package org.fendarel.backend.persistence.providers;

import android.util.Log;

import com.annimon.stream.Stream;
import com.google.common.collect.ImmutableMap;

import java.sql.SQLException;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.backend.EDictionary;
import org.fendarel.backend.db.impl.ProjectionDbProvider;
import org.fendarel.backend.persistence.providers.callbacks.BaseCallback;
import org.fendarel.backend.persistence.providers.callbacks.CountriesCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.CustomizeCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.DescriptionCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.FeatureCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.ListenerNetworkStatus;
import org.fendarel.backend.persistence.providers.callbacks.ManagerCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.MessagesCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.PopularCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.PresetCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.RatingCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.ScheduleCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.ServerSettingCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.TopCountryCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.TradingCallBackSegment;
import org.fendarel.backend.persistence.providers.callbacks.UiElementCallBackSegment;
import org.fendarel.backend.persistence.status.ProjectionStatus;
import org.fendarel.backend.persistence.status.TraverseStatus;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.terminal.common.Info;

@EBean(scope = EBean.Scope.Singleton)
public class CallBackProvider implements ListenerNetworkStatus {

    /**
     * Shared by every instance. RATINGS and RATINGS_CLEAR each get their own RatingCallBack
     * instance. A dictionary not put here has no callback.
     */
    private static final Map<EDictionary, BaseCallback> DECORATORS =
            new ImmutableMap.Builder<EDictionary, BaseCallback>()
                    .put(EDictionary.MESSAGES, new MessagesCallBackSegment.MessagesInfoCallBack())
                    .put(EDictionary.UI_ELEMENTS, new UiElementCallBackSegment.UiElementInfoCallBack())
                    .put(EDictionary.CUSTOMIZE, new CustomizeCallBackSegment.CustomizeInfoCallBack())
                    .put(EDictionary.SCHEDULE, new ScheduleCallBackSegment.ScheduleInfoCallBack())
                    .put(EDictionary.SERVER_SETTING, new ServerSettingCallBackSegment.ServerSettingInfoCallBack())
                    .put(EDictionary.COUNTRIES, new CountriesCallBackSegment.CountriesInfoCallBack())
                    .put(EDictionary.PRESETS, new PresetCallBackSegment.PresetInfoCallBack())
                    .put(EDictionary.RATINGS, new RatingCallBackSegment.RatingCallBack())
                    .put(EDictionary.RATINGS_CLEAR, new RatingCallBackSegment.RatingCallBack())
                    .put(EDictionary.MANAGER_DATA, new ManagerCallBackSegment.ManagerDataInfoCallBack())
                    .put(EDictionary.TRADING_DATA, new TradingCallBackSegment.TradingDataInfoCallBack())
                    .put(EDictionary.DESCRIPTION_DATA, new DescriptionCallBackSegment.DescriptionDataInfoCallBack())
                    .put(EDictionary.POPULAR, new PopularCallBackSegment.PopularInfoCallBack())
                    .put(EDictionary.TOPCOUNTRIES, new TopCountryCallBackSegment.TopCountryDataInfoCallBack())
                    .put(EDictionary.FEATURY, new FeatureCallBackSegment.FeatureCallBack())
                    .build();

    @Bean
    protected ProjectionDbProvider mDbProvider;

    @Bean
    protected RestProvider mRestProvider;

    /**
     * Outer listener, set only in init. Any callback arriving before init dereferences null.
     */
    protected ListenerNetworkStatus listener;
    protected String locale;

    @Bean
    protected StrategiesResolver mStrategiesResolver;

    protected String UID;

    /**
     * Calling onInject again rebuilds the REST client from the currently stored server index, so
     * the callbacks are configured with an up-to-date provider.
     */
    public void init(ListenerNetworkStatus listener, String local) {
        mRestProvider.onInject();
        this.listener = listener;
        this.locale = local;

        // Passing this as the listener makes every callback's results arrive in successCome,
        // failCome and obtainData below, not at the outer listener directly.
        Stream.of(DECORATORS.values()).forEach(item -> item.config()
                .setLocal(local)
                .setListener(this)
                .setRestProvider(mRestProvider));

        LxLog.e("qa dictionaty url from callback!!!! ", mRestProvider.getUrl());
    }

    /**
     * Returns null for a dictionary missing from the map. The cast of the raw BaseCallback to
     * BaseCallback<D> is unchecked, so a wrong D shows up only where the data is used.
     */
    public synchronized <D> BaseCallback<D> getDecorator(EDictionary name) {
        return DECORATORS.get(name);
    }

    @Override
    public void failCome(TraverseStatus status, TraverseExecutionException e, EDictionary name) {
        this.listener.failCome(status, e, name);
    }

    @Override
    public void successCome(TraverseStatus status, Object data, Info info, EDictionary name) {
        // Runs before the null checks, so the strategy is recorded even when nothing is projected.
        mStrategiesResolver.fixateStrategy(name, info);
        // Projection needs data, info and name to be present. Otherwise only the status is
        // forwarded.
        if (data != null && info != null && name != null)
            try {
                LxLog.e("qa successCome", name.toString());
                LxLog.e("qa successCome", data.getClass().toString());
                // Looks up the database decorator for the same dictionary, attaches the REST API
                // as its loader, and projects the data under info's UID.
                mDbProvider.getDecorator(name).attachLoader(mRestProvider.api()).project(data, info.getUID());
            } catch (SQLException e) {
                // A database error is reported as a ProjectionStatus failure. Execution then falls
                // through, so the listener gets this failCome and also the successCome below.
                listener.failCome(new ProjectionStatus(), new TraverseExecutionException(e.getMessage()), name);
            }
        // Data and info are replaced with null, so the listener never sees the payload.
        listener.successCome(status, null, null, name); // send to listener only status
    }

    @Override
    public void obtainData() {
        Log.e("loadingdb ", "obtain data in callback");
        this.listener.obtainData();
    }
}
