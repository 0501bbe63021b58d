/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainUiElements can be queued as a task;
 * each forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainUiElementsTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainUiElementsTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainUiElementsTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainUiElementsTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainUiElements reaches whoever runs the
        // task.
        this.provider.obtainUiElements();
    }
}
