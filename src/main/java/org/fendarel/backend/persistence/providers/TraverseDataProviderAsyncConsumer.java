package org.fendarel.backend.persistence.providers;

import com.annimon.stream.function.Consumer;

final class TraverseDataProviderAsyncConsumer implements Consumer {
    /**
     * Holds no state, so every shared call returns this one shared instance.
     */
    private static final TraverseDataProviderAsyncConsumer instance = new TraverseDataProviderAsyncConsumer();

    private TraverseDataProviderAsyncConsumer() {
    }

    public static Consumer shared() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // An argument that is not a Runnable fails here with ClassCastException.
        TraverseDataProvider.async((Runnable) obj);
    }
}
