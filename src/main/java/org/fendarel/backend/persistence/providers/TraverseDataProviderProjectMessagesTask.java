package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectMessages, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectMessagesTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final MessagesData[] messagesDataArr;
    private final String str;

    private TraverseDataProviderProjectMessagesTask(TraverseDataProvider provider, MessagesData[] messagesDataArr, String str) {
        this.provider = provider;
        this.messagesDataArr = messagesDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, MessagesData[] messagesDataArr, String str) {
        return new TraverseDataProviderProjectMessagesTask(provider, messagesDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, MessagesData[] messagesDataArr, String str) {
        return new TraverseDataProviderProjectMessagesTask(provider, messagesDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectMessages(this.messagesDataArr, this.str);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves unwrapped through rethrow. rethrow never
            // returns, so this throw itself never runs.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
