package org.fendarel.backend.persistence.providers;

/**
 * Runnable that calls obtainMessages on the captured provider. Nothing is caught here, so
 * exceptions reach whoever runs it.
 */
final class TraverseDataProvider$$Lambda$7 implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProvider$$Lambda$7(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable get$Lambda(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$7(provider);
    }

    public static Runnable lambdaFactory$(TraverseDataProvider provider) {
        return new TraverseDataProvider$$Lambda$7(provider);
    }

    @Override
    public void run() {
        this.provider.obtainMessages();
    }
}
