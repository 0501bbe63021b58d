/*
 * Holds one trading account's details as read from a JSON response by Gson: identity, names,
 * deposit, margin, equity, position and order counts, flags and bonus data. Most server fields are
 * read-only through getters. Only full P/L, used margin, full deposit and the blocked date can be
 * changed after creation; the first three start at zero rather than null. The class extends
 * ViewModel and implements Serializable.
 */
package org.fendarel.libertex.domain.model.rest.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

import org.fendarel.libertex.navigation.internal.ui.ViewModel;

public class AccountInfo extends ViewModel implements Serializable {
    private Integer UID;
    private String AccountName;
    private String FirstName;
    private String LastName;
    private String MiddleName;
    private BigDecimal Deposit;
    private BigDecimal InvestMargin;
    private BigDecimal CapitalMargin;
    private BigDecimal InvestEquity;
    private BigDecimal CapitalEquity;
    private Integer CountInvestPosition;
    private Integer CountCapitalPosition;
    private Integer CountOrder;
    private boolean IsEnableCabinetManager;
    /**
     * Parsed from the JSON strings "0", "1" and "2" through the SerializedName mapping on the
     * AccountType constants.
     */
    private AccountType AccountType;
    private boolean IsUnlimitedDemo;
    private boolean BringMoney;
    private String Email;
    private long PersonCode;
    /**
     * Gson fills this from the BanSettings key given in the annotation, so renaming the Java field
     * does not change parsing.
     */
    @SerializedName("BanSettings") private String banSetting;
    private String BlockedDate;
    private BigDecimal Bonus;
    /**
     * Starts at 2 and has no setter, so it stays 2 unless deserialization writes the field.
     */
    private long InfoCode = 2;
    private BigDecimal BonusMoney;
    private String BonusEndTime;
    private String ContractAlias;
    private String Group;

    public String getGroup() {
        return Group;
    }

    public String getContractAlias() {
        return ContractAlias;
    }

    public String getEmail() {
        return Email;
    }

    public long getPersonCode() {
        return PersonCode;
    }

    public String getBanSetting() {
        return banSetting;
    }

    public String getBonusEndTime() {
        return BonusEndTime;
    }

    /**
     * Orders the parts last, first, middle with single spaces; String.format renders a null part
     * as the text null, e.g. last L, first F, middle null gives "L F null".
     */
    public String getFullName() {
        return String.format("%s %s %s", LastName, FirstName, MiddleName);
    }

    public BigDecimal getFullPL() {
        return fullPL;
    }

    public void setFullPL(final BigDecimal fullPL) {
        this.fullPL = fullPL;
    }

    public BigDecimal getBonusMoney() {
        return BonusMoney;
    }

    public BigDecimal getBonus() {
        return Bonus;
    }

    /**
     * Starts at BigDecimal.ZERO so getFullPL returns zero, not null, before setFullPL is called;
     * usedMargin and fullDeposit below follow the same rule.
     */
    private BigDecimal fullPL = BigDecimal.ZERO;

    private BigDecimal usedMargin = BigDecimal.ZERO;

    private BigDecimal fullDeposit = BigDecimal.ZERO;

    public BigDecimal getUsedMargin() {
        return usedMargin;
    }

    public void setUsedMargin(final BigDecimal usedMargin) {
        this.usedMargin = usedMargin;
    }

    public BigDecimal getFullDeposit() {
        return fullDeposit;
    }

    public void setFullDeposit(final BigDecimal fullDeposit) {
        this.fullDeposit = fullDeposit;
    }

    /**
     * UID and the count getters return Integer, so they yield null when the value was never set,
     * unlike the primitive PersonCode, which defaults to 0.
     */
    public Integer getUID() {
        return UID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public BigDecimal getDeposit() {
        return Deposit;
    }

    public BigDecimal getInvestMargin() {
        return InvestMargin;
    }

    public BigDecimal getCapitalMargin() {
        return CapitalMargin;
    }

    public BigDecimal getInvestEquity() {
        return InvestEquity;
    }

    public BigDecimal getCapitalEquity() {
        return CapitalEquity;
    }

    public Integer getCountInvestPosition() {
        return CountInvestPosition;
    }

    public Integer getCountCapitalPosition() {
        return CountCapitalPosition;
    }

    public Integer getCountOrder() {
        return CountOrder;
    }

    /**
     * Boolean getters read primitive fields, so an unset flag reads as false, never null.
     */
    public boolean isEnableCabinetManager() {
        return IsEnableCabinetManager;
    }

    public AccountType getAccountType() {
        return AccountType;
    }

    public boolean isUnlimitedDemo() {
        return IsUnlimitedDemo;
    }

    public boolean isBringMoney() {
        return BringMoney;
    }

    public String getBlockedDate() {
        return BlockedDate;
    }

    /**
     * Among the server fields, only the blocked date has a setter, so it can be updated locally
     * without building a new instance.
     */
    public void setBlockedDate(final String blockedDate) {
        BlockedDate = blockedDate;
    }

    @SuppressWarnings("unused")
    public long getInfoCode() {
        return InfoCode;
    }
}
