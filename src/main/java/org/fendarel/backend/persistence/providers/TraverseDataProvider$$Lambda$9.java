package org.fendarel.backend.persistence.providers;

/**
 * Runnable that calls obtainCountries on the captured provider. Nothing is caught here, so
 * exceptions reach whoever runs it.
 */
final class TraverseDataProvider$$Lambda$9 implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProvider$$Lambda$9(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable get$Lambda(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$9(provider);
    }

    public static Runnable lambdaFactory$(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$9(provider);
    }

    @Override
    public void run() {
        this.provider.obtainCountries();
    }
}
