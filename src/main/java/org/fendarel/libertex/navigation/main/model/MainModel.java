/*
 * Holds the main screen's view model state as plain getter and setter pairs: market type, symbol,
 * P/L amount, rating list, account info, profile and last error message. Setters store exactly
 * what they receive, with no checks and no copies, so the fields may be null and callers share the
 * referenced objects.
 */
package org.fendarel.libertex.navigation.main.model;

import java.math.BigDecimal;
import java.util.List;

import org.fendarel.libertex.domain.model.fxbank.Profile;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.rest.error.ErrorMessage;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.internal.ui.ViewModel;

public class MainModel extends ViewModel {

    /**
     * Starts at -1, so getMarketType returns -1 until setMarketType is called. Every object field
     * here starts as null.
     */
    private int marketType = -1;
    private String symbol;
    private BigDecimal pl;
    private List<RatingBase> mRatingList;
    private AccountInfo mAccountModel;

    private ErrorMessage message;

    public ErrorMessage getMessage() {
        return message;
    }

    public void setMessage(ErrorMessage message) {
        this.message = message;
    }

    private Profile profile;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public BigDecimal getPl() {
        return pl;
    }

    public void setPl(BigDecimal pl) {
        this.pl = pl;
    }

    public AccountInfo getAccountModel() {
        return mAccountModel;
    }

    public List<RatingBase> getRatingList() {
        return mRatingList;
    }

    public int getMarketType() {
        return marketType;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setAccountModel(AccountInfo accountModel) {
        mAccountModel = accountModel;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getRatingList.
     */
    public void setRatingList(List<RatingBase> ratingList) {
        mRatingList = ratingList;
    }
}
