/*
 * Multiplier settings stored in the ORMLite "multsetting" table. The JSON "Values" and
 * "Descriptions" arrays have no columns, so their text forms are stored in the "values" and
 * "descriptions" columns through setStrValues and setStrDescriptions. getValuesArray turns the
 * stored values text back into a list of strings.
 */
package org.fendarel.libertex.domain.model.terminal.rating;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

@DatabaseTable(tableName = "multsetting")
public class MultSettings implements Serializable {
    @SerializedName("Values")
    private BigDecimal[] values;
    @SerializedName("Descriptions")
    private BigDecimal[] descriptions;

    /**
     * Stored, and also read from the JSON key "Default".
     */
    @SerializedName("Default")
    @DatabaseField
    private int defaults;

    /**
     * Primary key, set through setHashCode. It stays 0 until then.
     */
    @DatabaseField(id = true)
    private int hashCode;

    @DatabaseField
    private String symbol;

    @DatabaseField(columnName = "values")
    String strValues;

    @DatabaseField(columnName = "descriptions")
    String strDescriptions;

    public int getDefaults() {
        return defaults;
    }

    public BigDecimal[] getValues() {
        return values;
    }

    public BigDecimal[] getDescriptions() {
        return descriptions;
    }

    public String getStrValues() {
        return strValues;
    }

    public void setStrValues(String strValues) {
        this.strValues = strValues;
    }

    public String getStrDescriptions() {
        return strDescriptions;
    }

    public void setStrDescriptions(String strDescriptions) {
        this.strDescriptions = strDescriptions;
    }


    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public List<String> getValuesArray(){
        // Removes brackets and then splits on a space followed by a comma. For example, "[1 ,5
        // ,10]" gives ["1", "5", "10"]. A null strValues throws NullPointerException, and the list
        // is fixed-size.
        return Arrays.asList(getStrValues().replace("[", "").replace("]", "").split(" ,"));
    }
}
