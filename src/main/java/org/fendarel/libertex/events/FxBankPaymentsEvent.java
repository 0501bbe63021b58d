/*
 * Carries an account snapshot plus navigation flags in the outer class, with two nested outcome
 * types: an empty success marker and a failure that holds an ErrorMessage. Every value is set
 * through a constructor and read only through getters, since the fields are private and nothing
 * reassigns them, so an instance keeps what it was built with.
 */
package org.fendarel.libertex.events;

import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;

public class FxBankPaymentsEvent {

    private AccountInfo accountInfo;
    private boolean shouldFinish;
    private boolean shouldClearStack;
    private int parentActivityCode;

    /**
     * Leaves shouldFinish and shouldClearStack false and parentActivityCode 0, the Java defaults
     * for these fields.
     */
    public FxBankPaymentsEvent(AccountInfo info) {
        accountInfo = info;
    }

    public FxBankPaymentsEvent(AccountInfo info, boolean shouldFinish, boolean shouldClearStack, int parentActivityCode) {
        this.accountInfo = info;
        this.shouldFinish = shouldFinish;
        this.shouldClearStack = shouldClearStack;

        this.parentActivityCode = parentActivityCode;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public boolean getShouldClearStack() {
        return shouldClearStack;
    }

    public boolean getShouldFinish() {
        return shouldFinish;
    }

    public int getParentActivityCode() {
        return parentActivityCode;
    }

    public static class FxBankPaymentsSuccess {

    }

    public static class FxBankPaymentsFail {
        private ErrorMessage errorMessage;

        public ErrorMessage getErrorMessage() {
            return errorMessage;
        }

        public FxBankPaymentsFail(ErrorMessage errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
