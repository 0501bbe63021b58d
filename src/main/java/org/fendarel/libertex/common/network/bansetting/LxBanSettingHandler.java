/*
 * Routes ban-setting events from the default EventBus to the composers whose features they switch.
 * addNewComposer keeps one BanSettingObserver per composer kind in a static map, seeds it from the
 * stored preference and adds the composer as its observer. Each onEvent then updates that
 * observer, which notifies the composer. Events arrive only after connect has created the single
 * instance, which registers with the bus.
 */
package org.fendarel.libertex.common.network.bansetting;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.events.BanSettingEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.invest.backend.InvestComposer;
import org.fendarel.libertex.navigation.main.backend.MainComposer;
import org.fendarel.libertex.navigation.refill.backend.RefillComposer;
import org.fendarel.libertex.utils.Singleton;

public class LxBanSettingHandler{

    private static final transient Singleton<LxBanSettingHandler> sInstance = new Singleton<LxBanSettingHandler>() {
        @Override
        protected LxBanSettingHandler create() {
            return new LxBanSettingHandler();
        }
    };

    /**
     * Keyed by composer class and shared across the process; holds at most three entries, one for
     * each kind matched in addNewComposer.
     */
    private static HashMap<Class, BanSettingObserver> listFragmentBase = new HashMap<Class, BanSettingObserver>();

    /**
     * Matches by class-name text, so a subclass whose name starts with the same text also matches:
     * "class ...RefillComposer_" contains "class ...RefillComposer". Each call builds a new
     * observer and replaces the map entry, so a composer added earlier stops being notified.
     * Composers that match no kind are ignored.
     */
    public static void addNewComposer(BaseComposer fragment) {
        if (fragment.getClass().toString().contains(RefillComposer.class.toString())) {
            BanSettingObserver creditcardObserver = new BanSettingObserver(PrefUtils.getAuthPref().payCreditcard().get());
            listFragmentBase.put(RefillComposer.class, creditcardObserver);
            creditcardObserver.addObserver(fragment);
        } else if (fragment.getClass().toString().contains(MainComposer.class.toString())) {
            BanSettingObserver creditcardObserver = new BanSettingObserver(PrefUtils.getAuthPref().accessManagerInvestInstrument().get());
            listFragmentBase.put(MainComposer.class, creditcardObserver);
            creditcardObserver.addObserver(fragment);
        } else if (fragment.getClass().toString().contains(InvestComposer.class.toString())) {
            BanSettingObserver creditcardObserver = new BanSettingObserver(PrefUtils.getAuthPref().enableLimitRate().get());
            listFragmentBase.put(InvestComposer.class, creditcardObserver);
            creditcardObserver.addObserver(fragment);
        }
    }

    /**
     * The guard stops double registration, and EventBus finds the onEvent methods by their name.
     */
    private LxBanSettingHandler(){
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Creates the instance only on the first call. Until then no events are handled, though
     * addNewComposer still fills the map.
     */
    public static synchronized void connect() {
        sInstance.get();
    }

    /**
     * If no MainComposer has been added, the event has no effect. Three event types share this
     * observer, so whichever arrives last sets its state.
     */
    public void onEvent(BanSettingEvent.AccessManagerInvestInstrument request) {
        if (listFragmentBase.get(MainComposer.class) != null) {
            // Applies the state carried by the event.
            listFragmentBase.get(MainComposer.class).changeEnabled(request.isEnabled());
        }
    }

    /**
     * Limit rate and time order events drive the same Invest observer, even though it was seeded
     * from enableLimitRate alone.
     */
    public void onEvent(BanSettingEvent.EnableLimitRate request) {
        if (listFragmentBase.get(InvestComposer.class) != null) {
            listFragmentBase.get(InvestComposer.class).changeEnabled(request.isEnabled());
        }
    }

    public void onEvent(BanSettingEvent.EnableTimeOrder request) {
        if (listFragmentBase.get(InvestComposer.class) != null) {
            listFragmentBase.get(InvestComposer.class).changeEnabled(request.isEnabled());
        }
    }
    /**
     * Credit card and Qiwi events share the Refill observer, which was seeded from payCreditcard;
     * the last event of either kind wins.
     */
    public void onEvent(BanSettingEvent.PayCreditcard request) {
        if (listFragmentBase.get(RefillComposer.class) != null) {
            listFragmentBase.get(RefillComposer.class).changeEnabled(request.isEnabled());
        }
    }
    public void onEvent(BanSettingEvent.PayQiwi request) {
        if (listFragmentBase.get(RefillComposer.class) != null) {
            listFragmentBase.get(RefillComposer.class).changeEnabled(request.isEnabled());
        }
    }

    public void onEvent(BanSettingEvent.WelcomeBonus request) {
        if (listFragmentBase.get(MainComposer.class) != null) {
            listFragmentBase.get(MainComposer.class).changeEnabled(request.isEnabled());
        }
    }

    public void onEvent(BanSettingEvent.EngagementBonus request) {
        if (listFragmentBase.get(MainComposer.class) != null) {
            listFragmentBase.get(MainComposer.class).changeEnabled(request.isEnabled());
        }
    }

}
