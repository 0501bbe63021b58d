/*
 * Shows the account summary: invested margin, free funds from LxMathematica.freeDeposit, total P/L
 * and full deposit, each formatted as currency. initViews sets the labels and takes the values
 * from the sticky account-data event, or zeros when none exists. update applies a given
 * AccountInfo and also colours the P/L. init stretches this view to MATCH_PARENT width, retrying
 * every 500 ms until layout params exist.
 */
package org.fendarel.libertex.navigation.main.ui.balance;

import android.content.Context;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.NumberFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxMathematica;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.events.AccountEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

@EViewGroup(R.layout.layout_balance)
public class BalanceView extends LinearLayout {

    @ViewById
    TextView totalPLLabel;
    @ViewById
    TextView totalPL;
    @ViewById
    TextView totalLabel;
    @ViewById
    TextView invested;
    @ViewById
    TextView freeFundLabel;
    @ViewById
    TextView investedLabel;
    @ViewById
    TextView freeFund;
    @ViewById
    TextView total;

    @Bean
    CommonSegment mCommonSegment;

    /**
     * Set in initViews; until then init finds it null and reschedules itself.
     */
    private BalanceView instance;
    /**
     * A Handler created without arguments posts to the Looper of the thread that constructs the
     * view.
     */
    private Handler mHandler = new Handler();
    private Runnable initTask = () -> init();

    public BalanceView(final Context context) {
        super(context);
    }

    @AfterViews
    void initViews() {
        instance = this;
        investedLabel.setText(mCommonSegment.el(R.string.investitions) + ":");
        freeFundLabel.setText(mCommonSegment.el(R.string.freeFund) + ":");

        AccountInfo accountInfo = null;
        AccountEvent.From.GetAccountData eventAccount = EventBus.getDefault().getStickyEvent(AccountEvent.From.GetAccountData.class);
        if (eventAccount != null) {
            accountInfo = eventAccount.getAccountInfo();
        }
        if (accountInfo != null) {
            // A negative P/L switches the label to curr_loss; zero or positive keeps curr_gain.
            if (accountInfo.getFullPL().compareTo(BigDecimal.ZERO) == -1) {
                totalPLLabel.setText(mCommonSegment.el(R.string.curr_loss) + ":");
            } else {
                totalPLLabel.setText(mCommonSegment.el(R.string.curr_gain) + ":");
            }
        } else {
            totalPLLabel.setText(mCommonSegment.el(R.string.curr_gain) + ":");
        }
        NumberFormat formatter = FormatterBuilder.getCurrency();
        if (accountInfo != null) {
            invested.setText(formatter.format(accountInfo.getInvestMargin()));
            freeFund.setText(formatter.format(LxMathematica.freeDeposit(accountInfo)));
            totalPL.setText(formatter.format(accountInfo.getFullPL()));
            total.setText(formatter.format(accountInfo.getFullDeposit()));
        } else {
            invested.setText(formatter.format(BigDecimal.ZERO));
            freeFund.setText(formatter.format(BigDecimal.ZERO));
            totalPL.setText(formatter.format(BigDecimal.ZERO));
            total.setText(formatter.format(BigDecimal.ZERO));
        }
        totalLabel.setText(mCommonSegment.el(R.string.total) + ":");
        // Deferred because layout params are normally absent until the view is attached to a
        // parent.
        mHandler.postDelayed(initTask, 500);

    }

    final void init() {
        if (instance != null && instance.getLayoutParams() != null) {
            instance.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            // There is no retry limit; the task keeps reposting every 500 ms while the view has no
            // layout params.
            mHandler.postDelayed(initTask, 500);
        }
    }

    public void update(final AccountInfo accountInfo) {
        // A null AccountInfo leaves every field unchanged.
        if (accountInfo != null) {
            int color;
            // Unlike initViews, this also colours the P/L: red when negative, green for zero or
            // positive.
            if (accountInfo.getFullPL().compareTo(BigDecimal.ZERO) == -1) {
                color = getResources().getColor(R.color.red);
                totalPL.setTextColor(color);
                totalPLLabel.setText(mCommonSegment.el(R.string.curr_loss) + ":");
            } else {
                color = getResources().getColor(R.color.green);
                totalPL.setTextColor(color);
                totalPLLabel.setText(mCommonSegment.el(R.string.curr_gain) + ":");
            }
            NumberFormat formatter = FormatterBuilder.getCurrency();
            invested.setText(formatter.format(accountInfo.getInvestMargin()));
            freeFund.setText(formatter.format(LxMathematica.freeDeposit(accountInfo)));
            totalPL.setText(formatter.format(accountInfo.getFullPL()));
            total.setText(formatter.format(accountInfo.getFullDeposit()));
            init();
        }
    }
}
