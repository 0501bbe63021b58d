/*
 * Declares a realtime transport's lifecycle (resume, yield, stop, a running check), matching by
 * signature, and a fluent builder that registers a signature and handler before build.
 */
package org.fendarel.rmng.realtime.internal.bridge;

import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.RealtimeSignature;

public interface ITransport {

    boolean isRunning();

    boolean equals(RealtimeSignature another);

    void resume();

    void yield();

    void stop();

    interface IBuilder {

        IBuilder registerSignature(RealtimeSignature signature);

        IBuilder registerHandler(IRealtimeHandler realtimeHandler);

        ITransport build();
    }

}
