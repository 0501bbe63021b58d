/*
 * Gson model of terminal customization data: a minimum investment amount, contacts, texts, URL
 * data and counters. It has only getters, so every value comes from deserialization.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.fendarel.libertex.domain.model.terminal.contacts.SupportData;

public class Customize implements Serializable {

    /**
     * Read from the JSON key MinAmountInv, and 0 when that key is absent.
     */
    @SerializedName("MinAmountInv")
    private int minAmountInv;
    private SupportData contacts;
    private Text[] texts;
    private Urls URLs;
    private Counters[] counters;

    public int getMinAmountInv() {
        return minAmountInv;
    }

    public SupportData getContacts() {
        return contacts;
    }

    public Text[] getTexts() {
        return texts;
    }

    /**
     * The returned Urls has empty marker lists until its genMarkers is called.
     */
    public Urls getURLs() {
        return URLs;
    }
    public Counters[] getCounters() {
        return counters;
    }
}
