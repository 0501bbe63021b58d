/*
 * Coordinates the search screen by building its SearchViewLayout, passing incoming SearchEvents
 * and activity triggers to SearchStateSegment, and doing the work the state machine runs when it
 * enters a state. An item click ends in showSearchItem, which closes the search activity and makes
 * the main activity current. It then sends, after a delay, a SwitchFragment event that carries the
 * chosen rating item. A back press ends in onBackPressed, which unregisters from events, hides the
 * keyboard and finishes the activity. initialize must run before any event, because it sets the
 * current activity, registers with the event segment and starts the machine in Idle.
 */
package org.fendarel.libertex.navigation.search.backend;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.Managers;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.domain.model.terminal.rating.Trading;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.SearchEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.ManagerListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment_;
import org.fendarel.libertex.navigation.search.SearchActivity;
import org.fendarel.libertex.navigation.search.SearchActivity_;
import org.fendarel.libertex.navigation.search.SearchConstants;
import org.fendarel.libertex.navigation.search.ui.SearchViewLayout;
import org.fendarel.libertex.navigation.search.ui.SearchViewLayout_;

@EBean
public class SearchComposer extends BaseComposer<SearchEvents, ViewModel, State> {

    @RootContext
    SearchActivity mContext;

    @Bean
    SearchStateSegment mStateSegment;

    private SearchViewLayout mSearchView;

    @Override
    public void subscribeEvent(SearchEvents event) {
        // The event's model goes along with its trigger, so an ItemClick event can hand its
        // EventModel to showSearchItem.
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    @Override
    public void subscribeEventError(ErrorMessage msg) {

    }

    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton event) {
        mCommonSegment.hideCrouton();
    }

    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {

    }

    @AfterInject
    public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);
        mEventSegment.init(this);
        // Idle must be the start state because it is the only state that permits ItemClick.
        mStateSegment.init(this, State.Idle);

        mSearchView = SearchViewLayout_.build(mContext);
    }

    public SearchViewLayout getContentView() {
        return mSearchView;
    }

    void showSearchItem(EventModel model) {
        try {
            // The search activity is closed before navigating, so the main activity becomes
            // current for the fragment switch that follows.
            onBackPressed();
            mCommonSegment.setCurrentActivity(mCommonSegment.getActivity(MainActivity_.class));
            RatingBase currentRatingBase = (RatingBase) model.getBundle().getSerializable(SearchConstants.SEARCH_ITEM);
            if (currentRatingBase instanceof Managers) {
                // Manager items always use group 1, while trading items take their group from
                // their trading data.
                int groupId = 1;
                goToFragment(currentRatingBase, groupId, ManagerListFragment_.class);
            } else if (currentRatingBase instanceof Trading) {
                int groupId = ((Trading) currentRatingBase).getTradingData().getGroupId();
                goToFragment(currentRatingBase, groupId, MarketListFragment_.class);
            }
        } catch (NullPointerException npe) {
            Toast.makeText(mContext, mCommonSegment.el(R.string.info_is_loading), Toast.LENGTH_LONG).show();
        }
    }

    private void goToFragment(RatingBase currentRatingBase, int groupId, Class className) {
        Bundle args = new Bundle();
        args.putSerializable("extra.search.item", currentRatingBase);
        // groupId is boxed to an Integer, which is what lets it be stored as a Serializable.
        args.putSerializable("extra.market.type", groupId);

        // The SwitchFragment event is posted 1000 ms later on the calling thread's looper, so it
        // goes out after the search activity has started finishing.
        new Handler().postDelayed(() -> mEventSegment.sendEvent(new MainEvents.Gui.SwitchFragment(className, args)), 1000);
    }
    /**
     * Reached both from the BackPressed state's entry action and at the start of showSearchItem.
     */
    void onBackPressed() {
        mEventSegment.unregisterEvent();
        mCommonSegment.hideKeyboard(mContext);
        mCommonSegment.removeActivity(SearchActivity_.class);
        mContext.finish();
    }

    public void fire(EventTrigger trigger) {
        // No model is passed, so this path fits parameterless triggers such as BackPressed.
        // ItemClick needs its EventModel and comes in through subscribeEvent instead.
        mStateSegment.updateState(trigger, null);
    }
}
