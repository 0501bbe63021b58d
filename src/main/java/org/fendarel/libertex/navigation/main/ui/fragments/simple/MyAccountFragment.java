/*
 * Shows the balance screen for the current trading account: balance figures, a bonus panel, and
 * the switch, refill and withdraw actions. Once views are injected, afterViews sets the toolbar
 * and static labels in translateUI, which ends by calling updateUI. updateUI runs again whenever
 * onConsume receives UpdateUi or BanSettingCome from the model. The figures come from
 * formDataModel's account model, while the bonus choices depend on auth preferences and feature
 * flags. The refill and bonus flows disable buttons, and enableAllButton turns them back on in
 * onStart or when the welcome popup is dismissed.
 */
package org.fendarel.libertex.navigation.main.ui.fragments.simple;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.authpreference.AuthDataContext;
import org.fendarel.libertex.domain.model.rest.account.AccountType;
import org.fendarel.libertex.domain.model.terminal.feature.FeatureEnum;
import org.fendarel.libertex.events.FxBankPaymentsEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.internal.events.MainEvents;
import org.fendarel.libertex.navigation.internal.events.RegistrationEvent;
import org.fendarel.libertex.navigation.internal.ui.BaseActivity;
import org.fendarel.libertex.navigation.internal.ui.BaseModelFragment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;
import org.fendarel.libertex.navigation.main.MainActivity_;
import org.fendarel.libertex.navigation.main.backend.State;
import org.fendarel.libertex.navigation.main.model.MainModel;
import org.fendarel.libertex.navigation.main.ui.segments.QuotesSegment;
import org.fendarel.libertex.navigation.popups.PopupSegment;
import org.fendarel.libertex.navigation.registration.RegistrationType;

@EFragment(R.layout.fragment_my_account)
public class MyAccountFragment extends BaseModelFragment<State, MainModel> {

    @ViewById
    TextView account;
    @ViewById
    TextView freeFund;

    @ViewById
    TextView invested;

    @ViewById
    TextView totalPL;

    @ViewById
    TextView total;

    @ViewById
    ImageView imgaeBonus;
    @ViewById
    TextView bonus;

    @ViewById
    TextView tvBonusMoney;
    /**
     * The container for the bonus amounts, visible only through showBonusInfo and hidden by
     * hideBonusInfo.
     */
    @ViewById
    RelativeLayout bonusContent;
    @ViewById
    TextView accountLabel;

    @ViewById
    Button buttonSwitchAccount;

    @ViewById
    Button buttonWithdraw;
    @ViewById
    TextView tvInfoWelcomeBonus;

    @ViewById
    TextView tvMoreInfo;

    @ViewById
    ImageView imageViewWhiteArrow;

    @ViewById
    TextView tvBonusDay;

    @ViewById
    TextView freeFundLabel;

    /**
     * Holds the refill and withdraw buttons; shown only when the account is not a known non-Real
     * account.
     */
    @ViewById
    LinearLayout blockRealButtonsMoney;

    @ViewById
    TextView investedLabel;

    @ViewById
    TextView totalPLLabel;

    @ViewById
    TextView totalLabel;

    @ViewById
    TextView labelBonus;

    @ViewById
    Button buttonRefillBalance;

    /**
     * Disabled by clickButtonRefill together with relWelcomeBonus, and re-enabled by
     * enableAllButton.
     */
    @ViewById
    LinearLayout relMoreInfoBonus;

    @ViewById
    LinearLayout relWelcomeBonus;

    @Bean
    QuotesSegment quoteSegment;

    /**
     * Refreshed from the server settings each time the engagement text is built, and used only as
     * the number formatted into that text.
     */
    private int engagementBonusSize;

    @AfterViews
    public void afterViews() {
        activity = getActivity();
        mCommonSegment.setToolbarTitle(mCommonSegment.el(R.string.title_bill));
        translateUI();
        initToolbar();
        // moreInfoBonusClick leaves the refill button disabled, so it is turned back on whenever
        // the views are rebuilt.
        buttonRefillBalance.setEnabled(true);
    }

    private void initToolbar() {
        // Hides the sort, setting and balance menu items for this screen. This needs the host to
        // be the main activity class that exposes the action bar segment.
        mCommonSegment.getActivity(MainActivity_.class)
                .getActionBarSegment()
                .config()
                .hide(R.id.sortButton, R.id.settingButton, R.id.balanceButton)
                .buildMenu();
    }

    /**
     * Sets localized labels and the bonus intro, then refreshes values through updateUI. A
     * NullPointerException at any step is swallowed, and every later step, updateUI included, is
     * then skipped.
     */
    private void translateUI() {
        try {
            buttonWithdraw.setText(mCommonSegment.el(R.string.withdraw_money));
            buttonRefillBalance.setText(mCommonSegment.el(R.string.add_money));
            accountLabel.setText(mCommonSegment.el(R.string.real_account));
            investedLabel.setText(mCommonSegment.el(R.string.investitions));
            freeFundLabel.setText(mCommonSegment.el(R.string.freeFund));
            totalPLLabel.setText(mCommonSegment.el(R.string.curr_gain));
            // A missing account model counts as Real here, so the label falls back to the real
            // account text.
            if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getAccountType() != AccountType.Real) {
                accountLabel.setText(mCommonSegment.el(R.string.demo_account));
            } else {
                accountLabel.setText(mCommonSegment.el(R.string.real_account));
            }
            totalLabel.setText(mCommonSegment.el(R.string.total));
            buttonSwitchAccount.setText(mCommonSegment.el(R.string.button_switch_to_real));
            labelBonus.setText(mCommonSegment.el(R.string.bonus));
            // Unlike initBonusBlock, this checks the welcome bonus before the engagement bonus.
            // The engagement text may therefore be overwritten later by initBonusBlock.
            if (PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus)) {
                tvInfoWelcomeBonus.setText(mCommonSegment.el(R.string.info_welcome_bonus));
                tvMoreInfo.setText(mCommonSegment.el(R.string.more_info_welcome_bonus));
                imgaeBonus.setImageResource(R.drawable.welcome_bonus_icon_menu);
            } else {
                // The engagement text is only set when server settings exist, but the red link
                // text and the icon are set in either case.
                if (mCommonSegment != null && mCommonSegment.getServerSetting() != null) {
                    engagementBonusSize = mCommonSegment.getServerSetting().getEngagementBonusSize();
                    String engagementBonus = String.format(mCommonSegment.el(R.string.info_engagement_bonus), engagementBonusSize);
                    tvInfoWelcomeBonus.setText(Html.fromHtml(engagementBonus));
                }
                tvMoreInfo.setTextColor(activity.getResources().getColor(R.color.red));
                tvMoreInfo.setText(mCommonSegment.el(R.string.more_info_engagement_bonus));
                imgaeBonus.setImageResource(R.drawable.engagement_bonus_icon_menu);
            }
            // Starts the bonus text at a formatted zero; initWelcomeBonus replaces it when the
            // account has a non-zero bonus.
            bonus.setText(FormatterBuilder.getCurrency().format(BigDecimal.ZERO));
            updateUI();
        } catch (NullPointerException e) {

        }
    }

    /**
     * The annotation makes the body run on the UI thread, so onConsume and translateUI can both
     * call it without switching threads themselves.
     */
    @UiThread
    void updateUI() {
        initBlockBalance();
        // Both the real-money block and the switch button are hidden first, so that only the
        // branch below decides which of them reappear.
        hideBlocksAndButtons();
        initBonusBlock();
        // For a Demo account only the switch-to-real button shows. A Real account, or a null
        // account model, gets the refill and withdraw block plus the switch-to-demo button.
        if ((formDataModel.getAccountModel() != null && !AccountType.Real.equals(formDataModel.getAccountModel().getAccountType()))) {
            showButtonSwitchToReal();
        } else {
            showRealButtons();
            showButtonSwitchToDemo();
        }

    }

    /**
     * Fills the invested, free funds, P/L and total views from the account model. The free amount
     * is computed by LxMathematica from the whole model, not read from a single getter.
     */
    private void initBlockBalance() {
        try {
            if (formDataModel != null) {
                updateAccountInfo();
                if (formDataModel.getAccountModel() != null) {
                    invested.setText(FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getInvestMargin()));
                    freeFund.setText(FormatterBuilder.getCurrency().format(
                            LxMathematica.freeDeposit(formDataModel.getAccountModel())));

                    totalPL.setText(FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getFullPL()));

                    // A negative P/L turns the value red with the loss label. For example, -5
                    // compares as -1 and takes this branch, while 0 or any positive value shows
                    // green with the gain label.
                    if (formDataModel.getAccountModel().getFullPL().compareTo(BigDecimal.ZERO) == -1) {
                        initTotalPl(R.color.text_red, R.string.curr_loss);

                    } else {
                        initTotalPl(R.color.text_green, R.string.curr_gain);
                    }
                    total.setText(FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getFullDeposit()));
                }
            }
        } catch (NullPointerException e) {
        }
    }

    private void hideBlocksAndButtons() {
        blockRealButtonsMoney.setVisibility(View.GONE);
        buttonSwitchAccount.setVisibility(View.GONE);
    }

    /**
     * Picks one bonus panel. The engagement branch shows the panel without the arrow, the welcome
     * branch leaves the details to initWelcomeBonus, and the last branch hides both.
     */
    private void initBonusBlock() {
        if ((mCommonSegment != null && mCommonSegment.getServerSetting() != null)) {
            // The engagement bonus is checked before the welcome bonus here, as in
            // moreInfoBonusClick. If server settings are null, the bonus views keep their current
            // visibility.
            if (PrefUtils.getAuthPref().engagementBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus)) {
                engagementBonusSize = mCommonSegment.getServerSetting().getEngagementBonusSize();
                String engagementBonus = String.format(mCommonSegment.el(R.string.info_engagement_bonus), engagementBonusSize);
                tvInfoWelcomeBonus.setText(Html.fromHtml(engagementBonus));
                initEngagementBonus();
            } else if (PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus)) {
                initWelcomeBonus();
            } else {
                relWelcomeBonus.setVisibility(View.GONE);
                imageViewWhiteArrow.setVisibility(View.GONE);
            }
        }
    }

    private void initEngagementBonus() {
        relWelcomeBonus.setVisibility(View.VISIBLE);
        imageViewWhiteArrow.setVisibility(View.GONE);
    }

    /**
     * Shows the welcome panel only when getCustomerAccountIsDepositInReal returns 0. Any other
     * value hides it. The amounts and end date below are refreshed in either case.
     */
    private void initWelcomeBonus() {
        if (AuthDataContext.getInstance().getCustomerAccountIsDepositInReal() == 0) {
            if (PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus)) {
                relWelcomeBonus.setVisibility(View.VISIBLE);
                // The arrow is hidden for a known non-Real account; a Real account or a null model
                // shows it.
                if (formDataModel.getAccountModel() != null && !AccountType.Real.equals(formDataModel.getAccountModel().getAccountType())) {
                    imageViewWhiteArrow.setVisibility(View.GONE);
                } else {
                    imageViewWhiteArrow.setVisibility(View.VISIBLE);
                }
            } else {
                relWelcomeBonus.setVisibility(View.GONE);
                imageViewWhiteArrow.setVisibility(View.GONE);
            }
            // The amounts container is hidden first and reopened below only if there is something
            // to show.
            hideBonusInfo();
        } else {
            relWelcomeBonus.setVisibility(View.GONE);
            imageViewWhiteArrow.setVisibility(View.GONE);
        }
        // Both amounts must be non-null, and at least one must be non-zero. For example, bonus 0
        // with bonus money 10 calls showBonusInfo, which can still hide the container depending on
        // flags and account type.
        if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getBonusMoney() != null &&
                formDataModel.getAccountModel().getBonus() != null) {
            if (formDataModel.getAccountModel().getBonus().compareTo(BigDecimal.ZERO) != 0 ||
                    formDataModel.getAccountModel().getBonusMoney().compareTo(BigDecimal.ZERO) != 0) {
                showBonusInfo();
            }
        }

        // The bonus text shows the value when it is non-zero; otherwise it is reset to a formatted
        // zero.
        if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getBonus() != null && formDataModel.getAccountModel().getBonus().compareTo(BigDecimal.ZERO) != 0) {
            bonus.setText(FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getBonus()));
        } else {
            bonus.setText(FormatterBuilder.getCurrency().format(BigDecimal.ZERO));
        }

        if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getBonusMoney() != null
                && formDataModel.getAccountModel().getBonusMoney().compareTo(BigDecimal.ZERO) != 0) {
            tvBonusMoney.setText(FormatterBuilder.getCurrency().format(formDataModel.getAccountModel().getBonusMoney()));
        } else {
            tvBonusMoney.setText(FormatterBuilder.getCurrency().format(BigDecimal.ZERO));
        }

        if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getBonusEndTime() != null) {
            // the localized template uses %f as the day-count placeholder
            String date = mCommonSegment.el(R.string.end_data_bonus).replaceAll("%f", "%s");
            // The expiration text from calculateExpirationDate fills the placeholder, and the row
            // is made visible.
            tvBonusDay.setText(String.format(date, FormatterBuilder.calculateExpirationDate(formDataModel.getAccountModel().getBonusEndTime())));
            tvBonusDay.setVisibility(View.VISIBLE);
        } else {
            // Hidden while there is no end time; shown again once one arrives.
            tvBonusDay.setVisibility(View.GONE);
        }
    }

    @Click(R.id.buttonSwitchAccount)
    public void clickButtonSwitchAccount() {
        // Only posts the switch request; the screen refreshes when the model later reports
        // UpdateUi.
        bus.post(new MainEvents.Gui.SwitchAccount());
    }

    @Click(R.id.tvBonusMoney)
    public void clickTvBonusMoney() {
        // The activity must be a BaseActivity, or this cast throws.
        mCommonSegment.showWebPage("https://secure.broker.example/fx?plugin=trade_account_list&subsystem=trade_info",
                (BaseActivity) activity);
    }

    /**
     * Blocks the bonus panel and shows progress while the payment request for the current account
     * model is posted. The panel is re-enabled through enableAllButton, for example in onStart.
     */
    @Click(R.id.buttonRefillBalance)
    public void clickButtonRefill() {
        relMoreInfoBonus.setEnabled(false);
        relWelcomeBonus.setClickable(false);
        showProgress(mCommonSegment.el(R.string.info_is_loading));
        bus.post(new FxBankPaymentsEvent(formDataModel.getAccountModel()));
    }

    /**
     * Disables refill first. If neither flag qualifies, nothing opens and the button stays off
     * until enableAllButton runs.
     */
    @Click(R.id.moreInfoBonus)
    public void moreInfoBonusClick() {
        buttonRefillBalance.setEnabled(false);
        buttonRefillBalance.setClickable(false);
        // Engagement bonus is checked first, as in initBonusBlock, so when both flags qualify the
        // engagement flow opens.
        if (PrefUtils.getAuthPref().engagementBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.EngagementBonus)) {
            openEngagementBonus();
        } else if (PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus)) {
            openWelcomeBonus();
        }
    }

    private void openEngagementBonus() {
        showProgress(mCommonSegment.el(R.string.info_is_loading));

        // Requests the profile for the create-account flow; progress stays visible until that flow
        // handles the response.
        bus.post(new RegistrationEvent.To.GetProfile(RegistrationType.CreateAccount));
    }

    /**
     * Shows the welcome popup, and dismissing it re-enables every button. Its footer action
     * chooses by account type: a Demo account is asked to switch, and any other type goes straight
     * into the refill flow.
     */
    private void openWelcomeBonus() {
        PopupSegment popupSegmentWelcom = popupSegment.getWelcomeBonusPopup(activity);
        popupSegmentWelcom.setDismissListener((dialog1 -> {
            enableAllButton();
        }));
        final DialogPlus dialog = popupSegmentWelcom.showDialog(activity);
        TextView getBonusTv = (TextView) dialog.getFooterView().findViewById(R.id.getBonusTv);
        getBonusTv.setOnClickListener((view -> {
            dialog.dismiss();
            if (AuthDataContext.getInstance().getAccountType().equals(AccountType.Demo)) {
                bus.post(new MainEvents.Gui.SwitchAccount());
            } else {
                clickButtonRefill();
            }
        }));
    }

    private void enableAllButton() {
        buttonRefillBalance.setEnabled(true);
        buttonRefillBalance.setClickable(true);
        relMoreInfoBonus.setEnabled(true);
        relWelcomeBonus.setClickable(true);
    }

    @Click(R.id.buttonWithdraw)
    public void clickButtonWithDraw() {
        // A null or empty withdraw link falls back to a message popup instead of a web page.
        String withdrawUrl = mCommonSegment.getLink("myBalance.withdrawFundsURL", true);
        if (withdrawUrl == null || withdrawUrl.equals("")) {
            popupSegment.showWithDraw(mCommonSegment.el(R.string.withdraw_message), activity );
        } else {
            mCommonSegment.showWebPage(withdrawUrl, (BaseActivity) activity);
        }
    }

    private void hideBonusInfo() {
        bonusContent.setVisibility(View.GONE);
    }

    /**
     * Shows the amounts only while the welcome flag is set and its feature is not allowed, and the
     * account is Real or unknown. Every other case hides them.
     */
    private void showBonusInfo() {
        if (PrefUtils.getAuthPref().welcomeBonus().get() && !PrefUtils.getIsAllow(FeatureEnum.WelcomeBonus) &&
                (formDataModel.getAccountModel() == null || formDataModel.getAccountModel().getAccountType() == AccountType.Real)) {
            bonusContent.setVisibility(View.VISIBLE);
        } else {
            hideBonusInfo();
        }
    }

    private void showRealButtons() {
        blockRealButtonsMoney.setVisibility(View.VISIBLE);
    }


    /**
     * Clears the switch button before showing it again with the demo label, so the same button
     * serves both directions.
     */
    private void showButtonSwitchToDemo() {
        hideSwitchAndRegisterButtons();
        buttonSwitchAccount.setVisibility(View.VISIBLE);
        buttonSwitchAccount.setText(mCommonSegment.el(R.string.button_switch_to_demo));
    }

    private void showButtonSwitchToReal() {
        hideSwitchAndRegisterButtons();
        buttonSwitchAccount.setVisibility(View.VISIBLE);
        buttonSwitchAccount.setText(mCommonSegment.el(R.string.button_switch_to_real));
    }

    private void hideSwitchAndRegisterButtons() {
        buttonSwitchAccount.setVisibility(View.GONE);
    }


    /**
     * Does nothing without an activity, because resources are needed for the color. A missing
     * common segment is obtained from the activity before the label text is looked up.
     */
    private void initTotalPl(int idColor, int idText) {
        if (activity != null) {
            totalPL.setTextColor(activity.getResources().getColor(idColor));
            if (mCommonSegment == null) {
                mCommonSegment = CommonSegment_.getInstance_(activity);
            }
            totalPLLabel.setText(mCommonSegment.el(idText));
        }
    }

    private void updateAccountInfo() {
        try {
            if (formDataModel != null) {
                // A null account model gets the real account label, the same as in translateUI.
                if (formDataModel.getAccountModel() != null && formDataModel.getAccountModel().getAccountType() != AccountType.Real) {
                    accountLabel.setText(mCommonSegment.el(R.string.demo_account));
                } else {
                    accountLabel.setText(mCommonSegment.el(R.string.real_account));
                }
                if (formDataModel != null && formDataModel.getAccountModel() != null &&
                        formDataModel.getAccountModel().getAccountName() != null) {
                    // Only updated when a name exists; otherwise the account view keeps its
                    // previous text.
                    account.setText("\u2116 "+formDataModel.getAccountModel().getAccountName());
                }

            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onConsume(State response, MainModel viewModel) {
        // UpdateUi and BanSettingCome both refresh the whole screen. ConfirmState instead asks the
        // host through the bus to show the confirmation screen. Any other state is ignored.
        switch (response) {
            case UpdateUi:
                updateUI();
                break;
            case ConfirmState:
                switchToConfirm();
                break;
            case BanSettingCome:
                updateUI();
                break;
        }
    }

    private void switchToConfirm() {
        bus.post(new MainEvents.Gui.ShowConfirmFrm());
    }


    /**
     * Re-enables the buttons that the refill or bonus flows disabled before the user left the
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        enableAllButton();
    }
}
