/*
 * Wraps one TraverseDataProvider as a Runnable, so its obtainMessages can be queued as a task;
 * each forProvider call builds a new task.
 */
package org.fendarel.backend.persistence.providers;

final class TraverseDataProviderObtainMessagesTask implements Runnable {
    private final TraverseDataProvider provider;

    private TraverseDataProviderObtainMessagesTask(TraverseDataProvider provider) {
        this.provider = provider;
    }

    private static Runnable create(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainMessagesTask(provider);
    }

    public static Runnable forProvider(TraverseDataProvider provider) {
        return new TraverseDataProviderObtainMessagesTask(provider);
    }

    @Override
    public void run() {
        // Nothing is caught here, so an exception from obtainMessages reaches whoever runs the
        // task.
        this.provider.obtainMessages();
    }
}
