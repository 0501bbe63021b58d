/*
 * Coordinates the main screen. Triggers from fire and from posted MainEvents go to
 * mStateSegment.updateState, and the package-private handlers below act on them by swapping the
 * current fragment, opening activities or running invest actions, most of them passing
 * EventTrigger.Idle back afterwards. One MainModel in mViewModel, created lazily by initModel,
 * holds account, rating, profile and error data and is pushed to currentFragment through onConsume
 * with a State value. initialize binds the activity and segments once after injection, while
 * onStartComposer and onStopComposer register and unregister the event segment with the screen's
 * lifecycle. Account switching runs through a SwitchAccountExecutor whose callbacks cover failure,
 * success and the case with no SUID.
 */
package org.fendarel.libertex.navigation.main.backend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.UiThread;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.Observable;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LifecycleHandler;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.common.network.bansetting.LxBanSettingHandler;
import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.domain.model.rest.entity.position.CurrencyPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.ManagerPosition;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.dto.LoginToLibertexResponseData;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.confirm.ConfirmActivity_;
import org.fendarel.libertex.navigation.internal.core.BackPressedSegment;
import org.fendarel.libertex.navigation.internal.core.BaseComposer;
import org.fendarel.libertex.navigation.internal.core.SwitchAccountExecutor;
import org.fendarel.libertex.navigation.internal.events.DetailsEvent;
import org.fendarel.libertex.navigation.internal.events.EventModel;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.UiEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.main.MainActivity;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.PopularListFragment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.PositionsListFragment_;
import org.fendarel.libertex.navigation.main.ui.segments.ActionSegment;
import org.fendarel.libertex.navigation.main.ui.segments.DrawerSegment;
import org.fendarel.libertex.navigation.registration.FillingActivity_;
import org.fendarel.libertex.navigation.search.SearchActivity_;
import org.fendarel.rmng.model.thread.Quote;

@EBean
public class MainComposer extends BaseComposer<MainEvents, MainModel, State> {
    /**
     * Receives the triggers from fire and subscribeEvent, and the Idle trigger that the handlers
     * send back.
     */
    @Bean
    MainStateSegment mStateSegment;
    /**
     * Used only when the drawer is closed; see onBackPressed.
     */
    @Bean
    BackPressedSegment mBackPressedSegment;
    /**
     * Runs the invest, edit, close and reinvest actions; bound to this composer in initialize.
     */
    @Bean
    ActionSegment mActionSegment;

    /**
     * Closed before fragment, search and account switches, and checked first on a back press.
     */
    @Bean
    DrawerSegment mDrawerSegment;

    @RootContext
    MainActivity mContext;

    //**********************************************
    // * initialize
    //**********************************************
    public void fire(EventTrigger eventState) {
        // Sends a trigger that carries no data; the event model passed on is null.
        mStateSegment.updateState(eventState, null);
    }

    /**
     * The activity is handed to the common segment first, the state segment starts in State.Idle,
     * and the model is created before the composer is given to LxBanSettingHandler.
     */
    @AfterInject
    public void initialize() {
        mCommonSegment.setCurrentActivity(mContext);
        mStateSegment.init(this, State.Idle);
        mEventSegment.init(this);
        mActionSegment.init(this);
        initModel();
        LxBanSettingHandler.addNewComposer(this);
    }

    /**
     * Creates the model only when none exists, so account data, ratings and profile set earlier
     * survive the repeated calls from subscribers and onStartComposer.
     */
    void initModel() {
        if (mViewModel == null) {
            mViewModel = new MainModel();
        }
    }

    //**********************************************
    // * subscribers
    //**********************************************
    @Override
    public void subscribeHideCrouton(UiEvent.HideCrouton hideCrouton) {
        mCommonSegment.hideCrouton();
    }

    /**
     * Posted MainEvents are not filtered here; each one's trigger and payload go straight to the
     * state segment.
     */
    @Override
    public void subscribeEvent(final MainEvents event) {
        mStateSegment.updateState(event.getEventTrigger(), event.getEventModel());
    }

    /**
     * The account info is stored in the model even when no fragment exists yet; in that case it
     * reaches the fragment later through buildFragment in initFragment.
     */
    @Override
    public void subscribeGetAccount(AccountEvent.From.GetAccountData event) {
        initModel();
        mViewModel.setAccountModel(event.getAccountInfo());
        if (currentFragment != null)
            currentFragment.onConsume(State.UpdateUi, mViewModel);
    }

    // TODO Добавить метод для вывода error в действиях для Invest
    @Override
    public void subscribeEventError(ErrorMessage errorMessage) {
        // The state goes back to Idle and the progress is hidden before the popup appears. noSuid
        // also uses this path for error 6101.
        mStateSegment.updateState(EventTrigger.Idle, null);
        mContext.hideProgress();
        DialogPlus showErrorPopup = popupSegment.showErrorPopup(errorMessage, mContext);
        // The popup's negative button is wired only to dismiss it.
        Button okBtn = (Button) showErrorPopup.getFooterView().findViewById(R.id.negativeBtn);
        okBtn.setOnClickListener(v -> showErrorPopup.dismiss());
        // The message is stored in the model so the current fragment can show its own error state
        // with State.ErrorCome.
        mViewModel.setMessage(errorMessage);
        if (currentFragment != null)
            currentFragment.onConsume(State.ErrorCome, mViewModel);
    }

    /**
     * The base handling runs first, then the shown fragment gets the network state with the shared
     * model; connected mirrors this with State.NetworkConnection.
     */
    @Override
    public void disconnected() {
        super.disconnected();
        currentFragment.onConsume(State.NetworkDisconnected, mViewModel);
    }

    @Override
    public void connected() {
        super.connected();
        currentFragment.onConsume(State.NetworkConnection, mViewModel);
    }

    //**********************************************
    // * logic
    //**********************************************
    void showFragment(EventModel events) {
        // The payload bundle holds the fragment class under extra.fragment.class and its arguments
        // under extra.args. initFragment also records both on the activity, so showDefault can
        // restore this fragment later.
        mDrawerSegment.closeDrawer();
        // The cast is unchecked, so a class of the wrong kind is not caught at this point.
        @SuppressWarnings("unchecked")
        final Class<? extends BaseModelFragment> serializable = (Class<? extends BaseModelFragment>) events.getBundle().getSerializable("extra.fragment.class");
        final Bundle fragmentArgs = events.getBundle().getParcelable("extra.args");
        initFragment(serializable, fragmentArgs);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void showSearch() {
        // The drawer and the fragment's details are closed before the search screen opens with no
        // arguments.
        mDrawerSegment.closeDrawer();
        currentFragment.onConsume(State.HideDetails, null);
        mCommonSegment.showActivity(SearchActivity_.class, Bundle.EMPTY, 50, false, false, 40, mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void switchAccount() {
        // Progress is shown and the state reset to Idle before the executor, already on the bus,
        // starts switching away from the current account type.
        mDrawerSegment.closeDrawer();
        mContext.showProgress();
        final SwitchAccountExecutor switchAccountExecutor = new SwitchAccountExecutor();
        // The executor joins the event bus here and is unregistered at the end of switchSuccess, in requestFail or in noSuid.
        mEventSegment.registerSubscriber(switchAccountExecutor);
        mStateSegment.updateState(EventTrigger.Idle, null);
        final AccountType accType = AuthDataContext.getInstance().getAccountType();
        // Demo gives true, so the success toast announces the real account; any other current type
        // gives false and the demo message.
        final boolean switchToReal = AccountType.Demo.equals(accType);

        switchAccountExecutor.startSwitchAccount(accType, new SwitchAccountExecutor.CallbackState() {
            // On failure the progress is hidden and the executor leaves the bus before the popup
            // is shown. Unlike subscribeEventError, the model and the fragment are left untouched;
            // the state was already reset when the switch began.
            @Override
            public void requestFail(ErrorMessage errorMessage) {
                LxLog.d("qa", "switchAccount requestFail*");
                mContext.hideProgress();
                switchAccountExecutor.unregister();
                final DialogPlus showErrorPopup = popupSegment.showErrorPopup(errorMessage, mContext);
                final Button negativeBtn = (Button) showErrorPopup.getFooterView().findViewById(R.id.negativeBtn);
                negativeBtn.setOnClickListener(v -> showErrorPopup.dismiss());
            }

            // The switch is not finished here; startSuccess waits until the app is visible and the
            // screen is on.
            @Override
            public void successSwitch(AccountInfo account) {
                startSuccess();
            }

            // Clearing the remembered fragment class has to come before showDefault, which would
            // otherwise rebuild the old fragment instead of choosing the default list for the new
            // account. currentFragment is then the fragment that showDefault built, and it is
            // redrawn once the drawer reflects the new account. Progress and the bus subscription
            // are released last.
            private void switchSuccess() {
                mContext.setFragmentClass(null, null);
                showDefault();
                final String accMess = switchToReal ? mCommonSegment.el(R.string.toast_switch_to_real) : mCommonSegment.el(R.string.toast_switch_to_demo);
                mCommonSegment.showSuperToast(R.layout.toast_info, accMess, "",
                        5000, mContext.getClass());
                mDrawerSegment.getAdapter().notifyDataSetChanged();
                mDrawerSegment.changeAccount();
                initModel();
                currentFragment.onConsume(State.UpdateUi, mViewModel);
                mContext.hideProgress();
                switchAccountExecutor.unregister();
            }

            // Finish the switch only while the app is visible and the screen is on, otherwise retry later
            private void startSuccess() {
                final PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                boolean isScreenOn = powerManager.isScreenOn();
                if (LifecycleHandler.isApplicationVisible() && isScreenOn) {
                    switchSuccess();
                } else {
                    // Checks again every 2000 ms with no limit on attempts; a Handler built with
                    // no arguments uses the current thread's looper.
                    new Handler().postDelayed(this::startSuccess, 2000);
                }
            }

            // The switchToReal parameter shadows the outer local, so the executor's value sets the
            // direction. The executor leaves the bus first. The bundle for the registration screen
            // records the direction (1 toward real, 0 toward demo) and input source 20.
            @Override
            public void noSuid(final boolean switchToReal,
                               final LoginToLibertexResponseData response) {
                LxLog.d("qa", "switchAccount successSwitch noSuid*");
                switchAccountExecutor.unregister();
                response.getDemoSUID();
                response.getRealSUID();
                final Bundle bundle = new Bundle();
                if (switchToReal) {
                    bundle.putInt("type_register_from", 1);
                } else {
                    bundle.putInt("type_register_from", 0);
                }
                bundle.putInt("type_input_from", 20);
                currentFragment.onConsume(State.HideDetails, null);
                // If the target side already has an id, error 6101 is shown instead of
                // registering. For example, switching to real with realId 5 gives the error, and
                // with realId 0 this screen closes and FillingActivity_ opens.
                if ((switchToReal && response.getRealId() != 0) || (!switchToReal && response.getDemoId() != 0)) {
                    subscribeEventError(new ErrorMessage(DictionaryManager.getInstance().getMessage(String.valueOf(6101)), 6101));
                } else {
                    mContext.finish();
                    mCommonSegment.showActivity(FillingActivity_.class, bundle,
                            100, false, false, 30, mContext);
                }
                mContext.hideProgress();
            }
        });
    }

    /**
     * Opens the class stored under "extra.activity.class", passing the whole bundle, including
     * that key, on to it; its "extra.should.finish" and "extra.clear.stack" flags finish this
     * screen or clear the stack.
     */
    void showActivity(EventModel<MainModel> events) {
        // Details are hidden and the state is reset before the new screen starts.
        currentFragment.onConsume(State.HideDetails, null);
        mStateSegment.updateState(EventTrigger.Idle, null);
        final Bundle data = events.getBundle();
        @SuppressWarnings("unchecked")
        final Class<? extends BaseActivity> serializable = (Class<? extends BaseActivity>) data.getSerializable("extra.activity.class");
        // getBoolean returns false for a missing key, so by default neither finishing nor stack
        // clearing happens.
        mCommonSegment.showActivity(serializable, data, 30, data.getBoolean("extra.should.finish"),
                data.getBoolean("extra.clear.stack"), 40, mContext);
        mContext.hideProgress();
    }

    void showDefault() {
        // A fragment class remembered by the activity is restored with its arguments. Without one,
        // the last sticky account event chooses the list: a nonzero invest-position count (say 3)
        // opens PositionsListFragment_ with null arguments, while a count of 0 or no sticky event
        // opens PopularListFragment_ with an empty bundle.
        if (mContext.getFragmentClass() != null) {
            initFragment(mContext.getFragmentClass(), mContext.getFragmentArgs());
        } else {
            AccountEvent.From.GetAccountData stickyEvent = mEventSegment.getStickyEvent(AccountEvent.From.GetAccountData.class);
            if (mViewModel == null) {
                initModel();
            }
            // The account goes into the model before initFragment, so the chosen fragment is built
            // with current data.
            if (stickyEvent != null && stickyEvent.getAccountInfo() != null) {
                this.mViewModel.setAccountModel(stickyEvent.getAccountInfo());
            }

            if (stickyEvent != null && stickyEvent.getAccountInfo() != null
                    && stickyEvent.getAccountInfo().getCountInvestPosition() != 0) {
                initFragment(PositionsListFragment_.class, null);
            } else {
                initFragment(PopularListFragment_.class, Bundle.EMPTY);
            }
        }
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void initFragment(Class<? extends BaseModelFragment> serializable, final Bundle fragmentArgs) {
        // The class and arguments are stored on the activity first, so showDefault can bring this
        // fragment back later. The new fragment is then built from the shared model.
        mContext.setFragmentClass(serializable, fragmentArgs);
        currentFragment = mCommonSegment.initFragment(serializable, fragmentArgs);
        currentFragment.buildFragment(mViewModel);
    }

    void loadDataFinish(EventModel<MainModel> events) {
        // Only the rating list is copied from the payload model; the rest of the shared model is
        // left as it was.
        mViewModel.setRatingList((events.getViewModel()).getRatingList());
        // With no fragment yet, the default one is built first so the onConsume below has a
        // target.
        if (currentFragment == null) {
            showDefault();
        }
        currentFragment.onConsume(State.LoadDataFinish, mViewModel);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void positionFinish() {
        // Same pattern as loadDataFinish without copying data: the default fragment is built when
        // none exists, then notified.
        if (currentFragment == null) {
            showDefault();
        }
        currentFragment.onConsume(State.PositionFinish, mViewModel);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void orderFinish() {
        // Same as positionFinish, but with State.OrderFinish.
        if (currentFragment == null) {
            showDefault();
        }
        currentFragment.onConsume(State.OrderFinish, mViewModel);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void goToInvest(EventModel<MainModel> events) {
        // hideDetails already resets the state to Idle, and it is reset again after the action.
        hideDetails();

        Bundle eventData = events.getBundle();
        // The item, balance and quote-arrived flag come from extra.item, extra.balance and
        // extra.quote.come.
        mActionSegment.goToInvest((RatingBase) eventData.getSerializable("extra.item"),
                (BigDecimal) eventData.getSerializable("extra.balance"),
                eventData.getBoolean("extra.quote.come"),
                mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void editInvest(EventModel events) {
        hideDetails();
        // The free deposit is computed from the account stored in the model, so it reflects the
        // last GetAccountData received.
        mActionSegment.processEdit((UniqueEntity) events.getBundle().getSerializable("extra.item"),
                LxMathematica.freeDeposit(mViewModel.getAccountModel()));
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void closeInvest(EventModel events) {
        hideDetails();
        // The item to close comes from extra.item.
        mActionSegment.processClose((UniqueEntity) events.getBundle().getSerializable("extra.item"), mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    @UiThread
    void hideDetails() {
        // The null check lets this run before any fragment exists; showDetails, downDetails and
        // upDetails call the fragment directly.
        if (currentFragment != null) {
            currentFragment.onConsume(State.HideDetails, null);
        }
        mStateSegment.updateState(EventTrigger.Idle, null); // TODO необходимо делать проход события с задержкой
    }

    @UiThread
    void hideDemo() {
        // Same as hideDetails, but with State.HideDemo.
        if (currentFragment != null) {
            currentFragment.onConsume(State.HideDemo, null);
        }
        mStateSegment.updateState(EventTrigger.Idle, null); // TODO необходимо делать проход события с задержкой
    }

    @UiThread
    void showDetails() {
        // Rotation is enabled on the common segment before the details are shown.
        mCommonSegment.enableRotate();
        currentFragment.onConsume(State.ShowDetails, null);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void downDetails() {
        currentFragment.onConsume(State.DownDetails, null);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void upDetails() {
        currentFragment.onConsume(State.UpDetails, null);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void reinvest(EventModel events) {
        // Details are hidden through a bus event, not through hideDetails. extra.balance here
        // holds a Quote, whereas goToInvest reads a BigDecimal under the same key, and extra.rate
        // supplies the rate.
        mEventSegment.sendEvent(new DetailsEvent.HideDetails());
        mActionSegment.processReinvest(
                (UniqueEntity) events.getBundle().getSerializable("extra.item"),
                (Quote) events.getBundle().getSerializable("extra.balance"),
                (BigDecimal) events.getBundle().getSerializable("extra.rate"),
                mContext);
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    /**
     * Reads the last sticky PositionsUpdate from the default EventBus directly rather than through
     * mEventSegment. It returns null when no update has been posted yet.
     */
    private Position findPosition(int id) {
        final AccountEvent.From.PositionsUpdate stickyEvent = EventBus.getDefault().getStickyEvent(AccountEvent.From.PositionsUpdate.class);
        Position position = null;
        if (stickyEvent != null) {
            position = stickyEvent.getPositions().findById(id);
        }
        return position;
    }

    /**
     * The state is reset before the lookup. A missing extra.invest.id reads as 0. Only a
     * CurrencyPosition shows a toast, and its current prolongation flag picks which of the two
     * texts appears.
     */
    void prolongationSuccess(EventModel events) {
        mStateSegment.updateState(EventTrigger.Idle, null);
        final Position position = findPosition(Integer.valueOf(events.getBundle().getInt("extra.invest.id")));

        if (position != null && position instanceof CurrencyPosition) {
            if (((CurrencyPosition) position).getIsProlongation()) {
                mCommonSegment.showSuperToast(R.layout.toast_info, mCommonSegment.el(R.string.prolongation_disabled),
                        mCommonSegment.el(R.string.operation_complete),
                        5000, MainActivity_.class);
            } else {
                mCommonSegment.showSuperToast(R.layout.toast_info, mCommonSegment.el(R.string.prolongation_enabled),
                        mCommonSegment.el(R.string.operation_complete),
                        5000, MainActivity_.class);
            }
        }
    }

    /**
     * Same flow as prolongationSuccess, for a ManagerPosition and its close-after-repayment flag.
     */
    void closeInvestAfterRepaymentSuccess(EventModel events) {
        mStateSegment.updateState(EventTrigger.Idle, null);
        final Position position = findPosition(Integer.valueOf(events.getBundle().getInt("extra.invest.id")));

        if (position != null && position instanceof ManagerPosition) {
            if (((ManagerPosition) position).getIsCloseAfterRepayment()) {
                mCommonSegment.showSuperToast(R.layout.toast_info,
                        mCommonSegment.el(R.string.closed_after_repayment_disabled),
                        mCommonSegment.el(R.string.operation_complete),
                        5000, MainActivity_.class);
            } else {
                mCommonSegment.showSuperToast(R.layout.toast_info,
                        mCommonSegment.el(R.string.closed_after_repayment_enabled),
                        mCommonSegment.el(R.string.operation_complete),
                        5000, MainActivity_.class);
            }
        }
    }

    void networkConnection() {
        // A fresh empty MainModel is passed instead of the shared one, so no account data travels
        // with this state.
        currentFragment.onConsume(State.NetworkConnection, new MainModel());
        mStateSegment.updateState(EventTrigger.Idle, null);
    }

    void verificationPhone(EventModel model) {
        // The profile is kept in the model for showConfirmFrg to read. This handler does not reset
        // the state to Idle.
        final Profile profile = (Profile) model.getBundle().getSerializable("profile");
        mViewModel.setProfile(profile);
        currentFragment.onConsume(State.ConfirmState, mViewModel);
    }

    void showConfirmFrg() {
        final Bundle bundle = new Bundle();
        // The profile must already be set by verificationPhone; without it null is sent under
        // field_profile. The state is not reset here either.
        bundle.putSerializable("field_profile", mViewModel.getProfile());
        bundle.putBoolean("field_engagement_validation", true);

        currentFragment.onConsume(State.HideDetails, null);
        mCommonSegment.showActivity(ConfirmActivity_.class, bundle, 0, false, false, 10, mContext);
        mContext.hideProgress();
    }

    /**
     * Observer callback: the observable and its data are ignored, and the shown fragment reacts to
     * State.BanSettingCome using the shared model.
     */
    @Override
    public void update(final Observable observable, final Object data) {
        currentFragment.onConsume(State.BanSettingCome, mViewModel);

    }

    //**********************************************
    // * BackPressed logic
    //**********************************************
    void onBackPressed() {
        // With the drawer open, a back press only closes it; otherwise the back-press segment
        // handles it.
        mStateSegment.updateState(EventTrigger.Idle, null);
        if (mDrawerSegment.isOpen()) {
            mDrawerSegment.closeDrawer();
        } else {
            mBackPressedSegment.onBackPressed();
        }
    }

    @Override
    public void onStopComposer() {
        // The composer stays off the bus while stopped. onStartComposer registers again and
        // replays the sticky account data, so account updates from that time still arrive.
        mEventSegment.unregisterEvent();
    }

    @Override
    public void onStartComposer() {
        // The activity is set again and the event segment re-bound before it registers, and the
        // model is made to exist. Account data that came while stopped is the last sticky one.
        mCommonSegment.setCurrentActivity(mContext);
        mEventSegment.init(this);
        mEventSegment.register();
        initModel();
        AccountEvent.From.GetAccountData account = mEventSegment.getStickyEvent(AccountEvent.From.GetAccountData.class);
        // No sticky account yet means the model keeps whatever account it already had.
        if (account != null) {
            subscribeGetAccount(account);
        }
    }

    //**********************************************
    // * getters
    //**********************************************
    public DrawerSegment getDrawerSegment() {
        return mDrawerSegment;
    }

    public MainActivity getActivity() {
        return mContext;
    }

    public MainModel getViewModel() {
        return mViewModel;
    }

    @Override
    public BaseModelFragment getCurrentFragment() {
        return currentFragment;
    }
}
