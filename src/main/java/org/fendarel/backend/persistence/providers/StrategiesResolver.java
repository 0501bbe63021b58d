/*
 * Keeps a per-dictionary update strategy map that is stored in preferences as JSON and shared by
 * every instance through a static field. initMap loads it, either through runCheck when the bean
 * is injected or through checkStrategyVolatile, and entries marked ON_START are then dropped.
 * fixateStrategy records strategies in memory, checkStrategy reads them, and writeChanges saves
 * the whole map. reset, clear and checkStrategyVolatile lock on the class but runCheck locks only
 * its instance, so the two reload paths do not exclude each other.
 */
package org.fendarel.backend.persistence.providers;

import android.content.Context;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.fendarel.backend.EDictionary;
import org.fendarel.backend.UpdateStrategy;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.network.policy.GsonFactory;

@EBean
public class StrategiesResolver {

    /**
     * Static, so one map serves all instances; it stays null until initMap first runs.
     */
    private static Map<EDictionary, UpdateStrategy> STRATEGY_MAP;

    @AfterInject
    void onInject() {
        // Runs once the generated subclass has set the bean up, so every new instance reloads the
        // shared map from preferences.
        runCheck();
    }

    synchronized void runCheck () {
        final boolean isLoaded = initMap();
        if (isLoaded) {
            final Set<EDictionary> keys =
                    STRATEGY_MAP.keySet();
            // Iteration over a ConcurrentHashMap key set is weakly consistent, so removing entries
            // while streaming over the keys does not throw ConcurrentModificationException.
            Stream.of(keys).filter(key -> STRATEGY_MAP.get(key) == UpdateStrategy.ON_START).
                    forEach(key -> STRATEGY_MAP.remove(key));
        }
    }

    public void fixateStrategy(EDictionary type, Info info) {
        if (info != null) {
            final UpdateStrategy strategy = info.getUpdateStrategy();
            // Changes only the in-memory map; writeChanges must run for the value to be saved.
            STRATEGY_MAP.put(type, strategy);
        }
    }

    boolean checkStrategy(EDictionary type) {
        boolean result = false;
        if (STRATEGY_MAP.size() >0 ) {
            final UpdateStrategy uStrategy = STRATEGY_MAP.get(type);
            // Example: ON_START gives true, REGULAR gives false, and a type with no entry gives
            // false.
            if (uStrategy != null && !uStrategy.equals(UpdateStrategy.REGULAR))
                result = true;
        }
        return result;
    }

    void writeChanges() {
        final Gson gson  = GsonFactory.provideGson();
        final String json = gson.toJson(STRATEGY_MAP);
        PrefUtils.getDictPref().getUpdateStrategyMap().put(json);
    }

    private static boolean initMap() {
        final String json = PrefUtils.getDictPref().getUpdateStrategyMap().get();
        final Type token = new TypeToken<ConcurrentHashMap<EDictionary, UpdateStrategy>>(){}.getType();
        final Gson gson = GsonFactory.provideGson();
        final Map<EDictionary, UpdateStrategy> map = gson.fromJson(json, token);
        // A stored map that is empty is swapped for a fresh ConcurrentHashMap but still counts as
        // loaded. A null result, meaning no stored JSON, also leaves an empty map but returns
        // false, so callers skip the ON_START pruning.
        STRATEGY_MAP =  (map != null && !map.isEmpty()) ? map : new ConcurrentHashMap<>();
        return map!= null;
    }

    public static synchronized void reset() {
        PrefUtils.getDictPref().loadLocal().put(true);
        PrefUtils.clearDictPref();
        // Covers reset running before any load has set the map.
        if (STRATEGY_MAP != null)
            STRATEGY_MAP.clear();
    }

    static synchronized void clear(final Context context) {
        PrefUtils.getDictPref().loadLocal().put(true);
        STRATEGY_MAP.clear();
    }

    /**
     * Reloads the stored strategies and drops those marked ON_START;
     * falls back to clearing them if the stored map holds unexpected types.
     */
    static synchronized void checkStrategyVolatile(final Context context) {
        final boolean isLoaded = initMap();
        if (isLoaded) {
            try {
                final Set<EDictionary> keys =
                        STRATEGY_MAP.keySet();
                Stream.of(keys).filter(key -> STRATEGY_MAP.get(key) == UpdateStrategy.ON_START).
                        forEach(key -> STRATEGY_MAP.remove(key));
            } catch (ClassCastException cce) {
                // Empties the map loaded just above rather than reloading it.
                clear(context);
            }
        }
    }
}
