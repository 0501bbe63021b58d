/*
 * Payment calculation result read by Gson: each private String field is filled from the JSON key
 * in its @SerializedName, and errors holds any errors the response lists. There are no setters or
 * constructors, so the getters report only what deserialization stored. Every amount stays text
 * that the caller must parse.
 */
package org.fendarel.libertex.domain.model.fxbank.entity;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.fxbank.ErrorMessageFxBank;

public class PaymentResponseData {
    @SerializedName("amount")
    private String amount;


    @SerializedName("amountBase")
    private String amountBase;

    @SerializedName("course")
    private String course;

    /**
     * The JSON key is "commissionPercent" while the field and its getter are spelled
     * commissioPercent; the annotation is what links them.
     */
    @SerializedName("commissionPercent")
    private String commissioPercent;

    /**
     * Here the key is "commision", the same spelling as the field; another spelling in the JSON
     * would leave the field null.
     */
    @SerializedName("commision")
    private String commision;

    @SerializedName("compensationPercent")
    private String compensationPercent;

    @SerializedName("compensation")
    private String compensation;

    @SerializedName("payRewardAmount")
    private String payRewardAmount;

    @SerializedName("errors")
    public ErrorMessageFxBank[] errors;

    public ErrorMessageFxBank[] getErrors() {
        return errors;
    }

    public String getCommision() {
        return commision;
    }

    public String getCommissioPercent() {
        return commissioPercent;
    }

    public String getCompensation() {
        return compensation;
    }

    public String getCompensationPercent() {
        return compensationPercent;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmountBase() {
        return amountBase;
    }

    public String getCourse() {
        return course;
    }

    public String getPayRewardAmount() {
        return payRewardAmount;
    }
}
