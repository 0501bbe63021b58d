/*
 * Builds realtime transports that share one rate API set through withApi; each build wires the
 * registered signature and handler into a new transport with its own composer.
 */
package org.fendarel.rmng.realtime.internal.bridge;

import org.fendarel.rmng.RateApi;
import org.fendarel.rmng.realtime.IRealtimeHandler;
import org.fendarel.rmng.realtime.RealtimeSignature;
import org.fendarel.rmng.realtime.internal.exposer.ExposerFactory;
import org.jetbrains.annotations.Contract;

public final class TransportFactory {

    private static final TransportFactory INSTANCE = new TransportFactory();

    private static volatile RateApi sApi;

    private TransportFactory() {

    }

    /**
     * The API is static and shared by every builder, and build copies it, so a later withApi call
     * leaves already built transports unchanged.
     */
    public static TransportFactory withApi(RateApi api) {
        sApi = api;
        return INSTANCE;
    }

    @Contract(pure = false, value = "-> !null")
    public ITransport.IBuilder getBuilder() {
        return new RtBuilder();
    }

    private final static class RtBuilder implements ITransport.IBuilder {

        private RealtimeSignature mSignature;

        private IRealtimeHandler mHandler;

        @Override
        public ITransport.IBuilder registerSignature(RealtimeSignature signature) {
            this.mSignature = signature;
            return this;
        }

        @Override
        public ITransport.IBuilder registerHandler(IRealtimeHandler realtimeHandler) {
            this.mHandler = realtimeHandler;
            return this;
        }

        @Override
        public ITransport build() {
            // The composer keeps this handler for all its notifications, so a handler should be
            // registered before build.
            final CandlesTransportImpl t = new CandlesTransportImpl();
            t.mSignature = mSignature;
            t.mHandler = mHandler;
            t.mCandlesComposer = ExposerFactory.getExposer(mHandler);
            t.mApiAccessPoint = sApi;
            return t;
        }
    }

}
