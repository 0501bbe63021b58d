/*
 * Drives dictionary loading through a state machine: fire hands triggers to
 * DictionaryStateSegment, whose entry actions call back into the package-private methods here,
 * which pass work on to DictionarySegment. A LoadDicts trigger leads to loadDicts, each outcome
 * method fires LoadFinish, and reaching LoadFinish stops persistence. The status expeditor has to
 * be set before loading so it can be passed to the service.
 */
package org.fendarel.libertex.navigation.internal.dicts;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.backend.persistence.IStatusExpeditor;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;

// @formatter:off
@EBean
public class DictionaryComposer
    extends BaseComposer<UiEvent, ViewModel, org.fendarel.libertex.navigation.internal.dicts.State> {

/////////////////////////////////
//  Dependency Injection
/////////////////////////////////

    @Bean DictionarySegment mDictSegment;
    @Bean DictionaryStateSegment mStateSegment;


/////////////////////////////////
//  Members
/////////////////////////////////

    private IStatusExpeditor mStatusExpeditor;

    @AfterInject public void initialize() {
        // Idle is the starting state, and from there only LoadDicts or Stop move the machine.
        mStateSegment.init(this, org.fendarel.libertex.navigation.internal.dicts.State.Idle);
        mDictSegment.init();
    }

/////////////////////////////////
//  Events
/////////////////////////////////

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton uiEvent) {
        mCommonSegment.hideCrouton();
    }

  // @formatter:on

    public void setStatusExpeditor(IStatusExpeditor statusExpeditor) {
        // Until this is called the field is null, and loadDicts passes that null on to the
        // segment.
        mStatusExpeditor = statusExpeditor;
    }

    public void fire(EventTrigger trigger) {
        mStateSegment.updateState(trigger, null);
    }

    @Override
    public void subscribeEvent(UiEvent UiEvent) {

    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData getAccountData) {

    }

    @Override
    public void subscribeEventError(ErrorMessage errorMessage) {

    }

    /**
     * A DictionaryPersistenceException is printed and not rethrown, so no trigger fires and the
     * machine stays in LoadDicts.
     */
    void loadDicts() {
        try {
            mDictSegment.loadDicts(mStatusExpeditor);
        } catch (DictionaryPersistenceException e) {
            e.printStackTrace();
        }
    }

    void loadDictsSuccess() {
        fire(EventTrigger.LoadFinish);
    }

    void loadDictsFail() {
        fire(EventTrigger.LoadFinish);
    }

    void finishLoading() {
        stopPersistence();
    }

    void stopPersistence() {
        mDictSegment.stopPersistence();
    }

    void networkError() {
        fire(EventTrigger.LoadFinish);
    }
}
