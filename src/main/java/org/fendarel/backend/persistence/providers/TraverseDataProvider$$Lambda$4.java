package org.fendarel.backend.persistence.providers;

/**
 * Runnable bound to one provider. Each run() calls obtainRatings on that same provider.
 */
final class TraverseDataProvider$$Lambda$4 implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProvider$$Lambda$4(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable get$Lambda(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$4(provider);
    }

    /**
     * Makes a new instance on every call.
     */
    public static Runnable lambdaFactory$(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$4(provider);
    }

    @Override
    public void run() {
        this.provider.obtainRatings();
    }
}
