/*
 * Owns one BalanceView, created hidden as soon as the context is injected. showBalance toggles
 * that view. When it becomes visible, the labels are re-initialised and the figures are refreshed
 * from the latest sticky account-data event, if one carries account info.
 */
package org.fendarel.libertex.navigation.main.ui.balance;

import android.content.Context;
import android.view.View;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.events.AccountEvent;

@EBean
public class BalanceSegment {

    @RootContext
    Context mContext;

    private BalanceView mBalanceView;
    /**
     * Tracks visibility so each showBalance call flips the state.
     */
    private boolean showBalance;

    @AfterInject
    void initBalance() {
        mBalanceView = BalanceView_.build(mContext);
        mBalanceView.setVisibility(View.GONE);
    }

    public BalanceView getBalanceView() {
        return mBalanceView;
    }

    public void showBalance() {
        if (showBalance) {
            showBalance = false;
            mBalanceView.setVisibility(View.GONE);
        } else {
            showBalance = true;
            mBalanceView.setVisibility(View.VISIBLE);
            mBalanceView.initViews();
            AccountInfo info = null;
            AccountEvent.From.GetAccountData eventAccount = EventBus.getDefault().getStickyEvent(AccountEvent.From.GetAccountData.class);
            if (eventAccount != null) {
                info = eventAccount.getAccountInfo();
            }
            // If no sticky event or no account info exists yet, the view keeps the zero values
            // that initViews wrote.
            if (info != null) {
                updateBalance(info);
            }
        }
    }

    public void updateBalance(final AccountInfo accountInfo) {
        mBalanceView.update(accountInfo);
    }
}
