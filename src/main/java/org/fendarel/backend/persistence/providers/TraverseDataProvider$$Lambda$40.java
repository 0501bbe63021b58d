package org.fendarel.backend.persistence.providers;

import com.annimon.stream.function.Consumer;

final class TraverseDataProvider$$Lambda$40 implements Consumer {
    /**
     * Holds no state, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final TraverseDataProvider$$Lambda$40 instance = new TraverseDataProvider$$Lambda$40();

    private TraverseDataProvider$$Lambda$40() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // An argument that is not a Runnable fails here with ClassCastException.
        TraverseDataProvider.async((Runnable) obj);
    }
}
