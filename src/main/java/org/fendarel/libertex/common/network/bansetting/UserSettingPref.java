/*
 * ORMLite entity for a table of quote refresh values, animation switches, a counter, and symbol
 * and date text pairs, each column a plain field with a getter and setter. Field initializers set
 * the defaults of a new object. Rows loaded from the database get their stored values instead.
 */
package org.fendarel.libertex.common.network.bansetting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserSettingPref {
    /**
     * Assigned by the database when the row is created, and 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * These three default to 1, 1 and 10 for a new object. The setters accept any int, including 0
     * or negative, without checks.
     */
    @DatabaseField
    private int secRTQuotes = 1;

    @DatabaseField
    private int secRT = 1;

    @DatabaseField
    private int secHTQuotes = 10;

    @DatabaseField
    private boolean turnAnimationQuote = true;

    @DatabaseField
    private boolean turnAnimationPl = true;

    /**
     * Defaults to 0, and the text fields stay null until set. Dates are kept as plain strings and
     * are not parsed here.
     */
    @DatabaseField
    private int countRmng;

    @DatabaseField
    private String dateRmng;

    @DatabaseField
    private String symbolCurrentQuote;

    @DatabaseField
    private String dateCurrentQuote;

    @DatabaseField
    private String symbolHistoryQuote;

    @DatabaseField
    private String dateHistoryQuote;

    public int getSecRTQuotes() {
        return secRTQuotes;
    }

    public void setSecRTQuotes(int secRTQuotes) {
        this.secRTQuotes = secRTQuotes;
    }

    public int getSecRT() {
        return secRT;
    }

    public void setSecRT(int secRT) {
        this.secRT = secRT;
    }

    public int getSecHTQuotes() {
        return secHTQuotes;
    }

    public void setSecHTQuotes(int secHTQuotes) {
        this.secHTQuotes = secHTQuotes;
    }

    public boolean isTurnAnimationQuote() {
        return turnAnimationQuote;
    }

    public void setTurnAnimationQuote(boolean turnAnimationQuote) {
        this.turnAnimationQuote = turnAnimationQuote;
    }

    public boolean isTurnAnimationPl() {
        return turnAnimationPl;
    }

    public void setTurnAnimationPl(boolean turnAnimationPl) {
        this.turnAnimationPl = turnAnimationPl;
    }

    public int getCountRmng() {
        return countRmng;
    }

    public void setCountRmng(int countRmng) {
        this.countRmng = countRmng;
    }

    public String getDateRmng() {
        return dateRmng;
    }

    public void setDateRmng(String dateRmng) {
        this.dateRmng = dateRmng;
    }

    public String getSymbolCurrentQuote() {
        return symbolCurrentQuote;
    }

    public void setSymbolCurrentQuote(String symbolCurrentQuote) {
        this.symbolCurrentQuote = symbolCurrentQuote;
    }

    public String getDateCurrentQuote() {
        return dateCurrentQuote;
    }

    public void setDateCurrentQuote(String dateCurrentQuote) {
        this.dateCurrentQuote = dateCurrentQuote;
    }

    public String getSymbolHistoryQuote() {
        return symbolHistoryQuote;
    }

    public void setSymbolHistoryQuote(String symbolHistoryQuote) {
        this.symbolHistoryQuote = symbolHistoryQuote;
    }

    public String getDateHistoryQuote() {
        return dateHistoryQuote;
    }

    public void setDateHistoryQuote(String dateHistoryQuote) {
        this.dateHistoryQuote = dateHistoryQuote;
    }
}
