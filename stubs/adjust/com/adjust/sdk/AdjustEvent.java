// Stand-in for the Adjust SDK: an event for Adjust.trackEvent, which sends nothing.
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }
}
