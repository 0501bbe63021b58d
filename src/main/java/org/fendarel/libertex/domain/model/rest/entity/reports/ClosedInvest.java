/*
 * Closed-investment report for one date, mapped from JSON with an Invests array and an Orders
 * array. getCollection merges both into a new list typed as BasicClosedItem, invests first and
 * orders after.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ClosedInvest {
    @SerializedName("Date")
    private String date;
    @SerializedName("Orders")
    private OrderInvestItem[] orders;

    @SerializedName("Invests")
    private Invests[] Invests;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * The field shares the name Invests with its type, so these accessors spell the type by its
     * full package name.
     */
    public void setInvests(org.fendarel.libertex.domain.model.rest.entity.reports.Invests[] invests) {
        Invests = invests;
    }

    public org.fendarel.libertex.domain.model.rest.entity.reports.Invests[] getInvests() {
        return Invests;
    }

    public OrderInvestItem[] getOrders() {
        return orders;
    }

    public Collection<BasicClosedItem> getCollection() {
        ArrayList<BasicClosedItem> positions = new ArrayList<BasicClosedItem>();
        // Both arrays must be non-null here; a missing Invests or Orders array makes
        // Collections.addAll throw NullPointerException.
        Collections.addAll(positions, Invests);
        Collections.addAll(positions, orders);
        return positions;
    }

}
