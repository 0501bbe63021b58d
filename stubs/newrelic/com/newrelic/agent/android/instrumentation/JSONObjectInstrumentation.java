// Stand-in for New Relic's Android agent: the org.json parse it wraps is handed on to JSONObject
// unchanged, and nothing is measured.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
