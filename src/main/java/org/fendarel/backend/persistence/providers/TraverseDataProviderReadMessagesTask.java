package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;

/**
 * Task tied to one provider and one array. supply() passes the array to readMessages by reference, so
 * changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadMessagesTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final MessagesData[] messagesDataArr;

    private TraverseDataProviderReadMessagesTask(TraverseDataProvider provider, MessagesData[] messagesDataArr) {
        this.provider = provider;
        this.messagesDataArr = messagesDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, MessagesData[] messagesDataArr) {
        return new TraverseDataProviderReadMessagesTask(provider, messagesDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, MessagesData[] messagesDataArr) {
        return new TraverseDataProviderReadMessagesTask(provider, messagesDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readMessages(this.messagesDataArr);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow, which never
            // returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
