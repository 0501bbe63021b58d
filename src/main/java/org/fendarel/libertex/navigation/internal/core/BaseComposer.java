package org.fendarel.libertex.navigation.internal.core;

import de.greenrobot.event.EventBus;

import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.events.AuthEvent;
import org.fendarel.libertex.events.UnauthorizedEvent;
import org.fendarel.libertex.navigation.internal.events.EventSegment;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.xpoint.marketing.LxTealiumMonitor;

/**
 * Base class to all composers classes.
 * This is a lowest level to all composers classes.
 * Base responsibility for the basic configuration
 * configuration of composers.
 * <p/>
 * Each composer must implement the method:
 * {@link #subscribeEvent(org.fendarel.libertex.navigation.internal.events.UiEvent)}
 * To listen and process events that were sent from {@link EventSegment}
 */
@EBean
public abstract class BaseComposer<Event extends UiEvent, BaseViewModel extends ViewModel, State> implements Observer {

    /**
     * Интерфейс для State для Изменения состояний фрагментов.
     *
     * @param <BaseViewModel> ViewModel, которая связана с отображением
     */
    public interface ConsumerChangeState<BaseViewModel, State> {
        void onConsume(BaseViewModel model, State state);
    }


    protected Class mFragmentClass;

    @Bean
    protected EventSegment<Event> mEventSegment;

    @Bean
    public CommonSegment mCommonSegment;

    @Bean
    public PopupSegment popupSegment;

    public BaseViewModel mViewModel;

    public BaseModelFragment<State, BaseViewModel> currentFragment;

    public BaseModelFragment<State, BaseViewModel> getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(final BaseModelFragment<State, BaseViewModel> fragment) {
        this.currentFragment = fragment;
    }


    /**
     * Receives the UI events delivered through mEventSegment.
     */
    public abstract void subscribeEvent(final Event event);

    public abstract void subscribeEventError(final ErrorMessage event);

    public abstract void subscribeGetAccount(final AccountEvent.From.GetAccountData event);

    public abstract void subscribeHideCrouton(final UiEvent.HideCrouton event);


    /**
     * No-op by default. Subclasses override only the callbacks they need.
     */
    public void connected() { /* default implement */}

    public void disconnected() {/* default implement */}

    @Override
    public void update(Observable observable, Object o) {/* default implement */}

    /**
     * Invoked after {@link android.support.v4.app.Fragment} call the method {@link android.support.v4.app.Fragment#onStop()}.
     * <p/>
     * </p>
     * Used for unregister the event bus.
     */
    public void onStopComposer() {
        // Must stay paired with onStartComposer so the event subscription does not outlive the
        // fragment's visible span.
        if (mEventSegment != null) {
            mEventSegment.unregisterEvent();
        }
    }

    /**
     * EventBus finds this handler by the onEvent name and the parameter type, so it looks unused.
     */
    @SuppressWarnings("unused")
    public void onEvent(final org.fendarel.libertex.events.UnauthorizedEvent event) {
        EventBus bus = EventBus.getDefault();
        // The LxTealiumMonitor hook runs before the soft logout is posted.
        LxTealiumMonitor.aspectOf().ajc$before$org_fendarel_xpoint_marketing_LxTealiumMonitor$3$87ddbbc();
        bus.post(new AuthEvent.To.SoftLogout());
        // Finishes the activity only after the logout event has been posted. If getActivity(null)
        // returns null here, this throws.
        mCommonSegment.getActivity(null).finish();
    }

    /**
     * Invoked after {@link android.support.v4.app.Fragment} call the {@link android.support.v4.app.Fragment#onStart()}
     * Used for register the event bus.
     */
    public void onStartComposer() {
        // Registration is skipped when no EventSegment was injected.
        if (mEventSegment != null) {
            mEventSegment.register();
        }
    }
}
