/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainCustomizes can be queued as a task;
 * each forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainCustomizesTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainCustomizesTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainCustomizesTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainCustomizesTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainCustomizes reaches whoever runs the
        // task.
        this.provider.obtainCustomizes();
    }
}
