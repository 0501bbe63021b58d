/*
 * Describes a rated symbol: label, short and full text, video link and a profitability table.
 * ORMLite stores it in "description_data", and Gson fills it from JSON. The row id comes from
 * setHashCode, not from the JSON.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "description_data")
public class DescriptionData implements Serializable {

    /**
     * Primary key. It stays 0 until setHashCode is called, so unset rows would share one id.
     */
    @DatabaseField(id = true)
    private int hashCode;

    @SerializedName("Label")
    @DatabaseField
    private String label;

    @SerializedName("Symbol")
    @DatabaseField
    private String symbol;

    @SerializedName("ShortDescription")
    @DatabaseField
    private String shortDescription;

    @SerializedName("FullDescription")
    @DatabaseField
    private String fullDescription;

    /**
     * Kept as a plain string column, with no parsing or checks.
     */
    @SerializedName("VideoLink")
    @DatabaseField
    private String videoLink;

    @SerializedName("ProfitabilityTable")
    private ProfitabilityDesc[] profitabilities;

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public ProfitabilityDesc[] getProfitabilities() {
        return profitabilities;
    }

    public String getLabel() {
        return label;
    }
}
