/*
 * Mutable holder for the state of the refill flow, read and written through plain getters and
 * setters with no checks. RefillBalanceFragment reads the payment list from it, copies incoming
 * account info into it, and stores the chosen method index before posting it on the event bus.
 */
package org.fendarel.libertex.navigation.refill.model;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.entity.payments.Payments;
import org.fendarel.libertex.domain.model.rest.entity.payments.ProcessPayment;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;

public class RefillModel extends ViewModel {

    private Payments payments;
    private AccountInfo accountInfo;
    /**
     * Index into the array returned by getPayments().getPaymentMethod(), set by the refill buttons
     * in RefillBalanceFragment; it is 0 until a setter runs, so 0 is also what readers see when
     * nothing was chosen.
     */
    private int position;
    private Profile profile;
    private ProcessPayment processPayment;
    private String payRewardAmount;

    public Payments getPayments() {
        return payments;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public int getPosition() {
        return position;
    }

    public Profile getProfile() {
        return profile;
    }

    public ProcessPayment getProcessPayment() {
        return processPayment;
    }

    public String getPayRewardAmount() {
        return payRewardAmount;
    }

    public void setPayments(Payments payments) {
        this.payments = payments;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setProcessPayment(ProcessPayment processPayment) {
        this.processPayment = processPayment;
    }

    public void setPayRewardAmount(String payRewardAmount) {
        this.payRewardAmount = payRewardAmount;
    }
}
