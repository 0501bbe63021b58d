// Stand-in for New Relic's Android agent: the marker that instrumented fragments implement.
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
