/*
 * A preset range that ORMLite stores in the "presets" table and Gson also fills from JSON. From,
 * To and Default are stored columns. The "Values" array has no column, so only its string form in
 * seekBarValues is stored.
 */
package org.fendarel.libertex.domain.model.terminal.presets;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "presets")
public class PresetsData implements Serializable {

    /**
     * Boxed, so a missing "To" key leaves null. A missing "From" or "Default" leaves 0.
     */
    @SerializedName("To")
    @DatabaseField
    private Integer maxValue;

    @SerializedName("From")
    @DatabaseField
    private int minValue;

    @SerializedName("Default")
    @DatabaseField
    private int defaultValue;

    /**
     * ORMLite assigns this on insert. It stays 0 until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    String seekBarValues;

    @SerializedName("Values")
    private int[]intValues;


    public int[] getIntValues() {
        return intValues;
    }

    public long getId() {
        return id;
    }


    public int getFrom() {
        return minValue;
    }

    public Integer getMaxValue() {
        return maxValue;
    }

    public String getSeekBarValues() {
        return seekBarValues;
    }

    public void setSeekBarValues(String seekBarValues) {
        this.seekBarValues = seekBarValues;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
