/*
 * Mutable bean for one offer: a row number, a type string, two fee amounts and a minimum amount,
 * each with a plain getter and setter. It extends UniqueEntity and is Serializable, so instances
 * can be written out whole.
 */
package org.fendarel.libertex.domain.model.rest.entity.offer;

import java.io.Serializable;
import java.math.BigDecimal;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;

/**
 * Класс для хранения информации об офере
 */
public class OfferInfo extends UniqueEntity implements Serializable {

    private Integer Num;
    private String Type;
    private BigDecimal FeeGV;
    private BigDecimal FeeCF;
    private BigDecimal MinAmount;



    public Integer getNum() {
        return Num;
    }

    public String getType() {
        return Type;
    }

    public BigDecimal getFeeGV() {
        return FeeGV;
    }

    public BigDecimal getFeeCF() {
        return FeeCF;
    }

    public BigDecimal getMinAmount() {
        return MinAmount;
    }

    /**
     * An offer has no instrument symbol, so this override always returns null; code that looks
     * entities up by symbol must allow for null here.
     */
    @Override
    public String getSymbol() {
        return null;
    }


    public void setNum(Integer num) {
        Num = num;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setFeeGV(BigDecimal feeGV) {
        FeeGV = feeGV;
    }

    public void setFeeCF(BigDecimal feeCF) {
        FeeCF = feeCF;
    }

    public void setMinAmount(BigDecimal minAmount) {
        MinAmount = minAmount;
    }

}
