/*
 * Holds links plus a raw JSON object of markers, which genMarkers expands into DeviceDemand
 * entries. The marker lists start empty and only genMarkers fills them, so it must run before
 * getMarkers, getMarker or getMarkerForType.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fendarel.libertex.network.policy.GsonFactory;

public class Urls {
    private Link[] links;
    private List<String> gMarkers = new ArrayList<String>();
    private List<DeviceDemand> marker = new ArrayList<DeviceDemand>();
    private JsonObject markers;

    public Link[] getLinks() {
        return links;
    }

    public List<String> getMarkers() {
        return gMarkers;
    }

    /**
     * Returns the entry that matches both the marker key and the device id. With no match it falls
     * back to the first entry, and it gives null only when no entries exist.
     */
    public DeviceDemand getMarkerForType(String mark, String type) {
        DeviceDemand dev = null;
        for (Iterator iterator = marker.iterator(); iterator.hasNext(); ) {
            dev = (DeviceDemand) iterator.next();
            if (dev.getMarkerId().equals(mark) && dev.getId().equals(type)) {
                return dev;
            }
        }
        return marker.isEmpty() ? null : marker.get(0);
    }

    public void genMarkers() {
        if (markers != null) {
            DeviceDemand deviceMarker;

            // Each key adds one entry per array element and repeats the key in gMarkers, so a key
            // with three elements appears three times there; a second call appends everything
            // again.
            for (Map.Entry<String, JsonElement> elem : markers.entrySet()) {
                JsonArray markers = elem.getValue().getAsJsonArray();
                for (JsonElement jEl : markers) {
                    Gson gson = GsonFactory.provideGson();
                    deviceMarker = gson.fromJson(jEl, DeviceDemand.class);
                    deviceMarker.setMarkerId(elem.getKey());
                    marker.add(deviceMarker);
                    gMarkers.add(elem.getKey());
                }
            }
        }
    }

    public List<DeviceDemand> getMarker() {
        return marker;
    }
}
