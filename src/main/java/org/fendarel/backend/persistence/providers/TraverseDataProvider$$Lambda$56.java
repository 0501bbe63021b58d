package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectCustomize, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProvider$$Lambda$56 implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final CustomizeData[] customizeDataArr;
    private final String str;

    private TraverseDataProvider$$Lambda$56(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        this.provider = provider;
        this.customizeDataArr = customizeDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask get$Lambda(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        return new TraverseDataProvider$$Lambda$56(provider, customizeDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask lambdaFactory$(TraverseDataProvider provider, CustomizeData[] customizeDataArr, String str) {
        return new TraverseDataProvider$$Lambda$56(provider, customizeDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectCustomize(this.customizeDataArr, this.str);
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
