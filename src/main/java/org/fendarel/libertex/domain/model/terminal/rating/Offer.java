package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The offer of an instrument, stored in the "offer" table keyed by id; manager_data, trading_data
 * and fullinvestsoperations refer to it through their Offer_id column. The amounts are stored as
 * their decimal strings.
 */
@DatabaseTable(tableName = "offer")
public class Offer implements Serializable {

    @SerializedName("Id")
    @DatabaseField(id = true)
    private int id;

    @SerializedName("Num")
    @DatabaseField
    private Integer num;

    @SerializedName("MinAmount")
    @DatabaseField
    private BigDecimal minAmount;

    @SerializedName("Type")
    @DatabaseField
    private String typeStr;

    @SerializedName("FeeGV")
    @DatabaseField
    private BigDecimal feeGV;

    @SerializedName("FeeCF")
    @DatabaseField
    private BigDecimal feeCF;

    public int getId() {
        return id;
    }

    public Integer getNum() {
        return num;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public BigDecimal getFeeGV() {
        return feeGV;
    }

    public BigDecimal getFeeCF() {
        return feeCF;
    }
}
