// Stand-in for New Relic's Android agent (com.newrelic.agent.android), which no registry serves:
// the agent is configured and started, and nothing is collected or sent.
package com.newrelic.agent.android;

import android.content.Context;

public final class NewRelic {

    private NewRelic() {
    }

    public static NewRelic withApplicationToken(String applicationToken) {
        return new NewRelic();
    }

    /**
     * Nothing is started: the stand-in collects nothing.
     */
    public void start(Context context) {
    }
}
