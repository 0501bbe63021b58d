/*
 * Supplies BalanceSegment with its context and then runs initBalance.
 */
package org.fendarel.libertex.navigation.main.ui.balance;

import android.content.Context;

public final class BalanceSegment_
        extends BalanceSegment {

    private Context context_;

    private BalanceSegment_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new segment, not a shared one.
     */
    public static BalanceSegment_ getInstance_(Context context) {
        return new BalanceSegment_(context);
    }

    private void init_() {
        mContext = context_;
        initBalance();
    }

    /**
     * rebind builds a new hidden BalanceView for the new context, replacing the one returned
     * earlier by getBalanceView.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
