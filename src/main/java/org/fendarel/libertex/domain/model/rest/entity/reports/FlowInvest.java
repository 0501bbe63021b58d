/*
 * Wraps the Items array of a flow report, mapped from JSON, and offers it as a list. getAll copies
 * the array into a new ArrayList each call, so callers may change the list without touching items.
 */
package org.fendarel.libertex.domain.model.rest.entity.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowInvest {
    @SerializedName("Items")
    private FlowInvestItem[] items;

    public FlowInvestItem[] getItems() {
        return items;
    }

    public void setItems(FlowInvestItem[] items) {
        this.items = items;
    }

    public FlowInvest(FlowInvestItem[] items) {
        this.items = items;
    }

    public List<FlowInvestItem> getAll() {
        ArrayList<FlowInvestItem> positions = new ArrayList<FlowInvestItem>();
        // A null items array makes Arrays.asList throw NullPointerException.
        positions.addAll(Arrays.asList(items));
        return positions;
    }

}
