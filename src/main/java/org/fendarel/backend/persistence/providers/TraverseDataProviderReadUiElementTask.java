package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;

/**
 * Task tied to one provider and one array. supply() passes the array to readUiElement by reference, so
 * changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProviderReadUiElementTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final UiElementsData[] uiElementsDataArr;

    private TraverseDataProviderReadUiElementTask(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        this.provider = provider;
        this.uiElementsDataArr = uiElementsDataArr;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        return new TraverseDataProviderReadUiElementTask(provider, uiElementsDataArr);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        return new TraverseDataProviderReadUiElementTask(provider, uiElementsDataArr);
    }

    @Override
    public void supply() {
        try {
            this.provider.readUiElement(this.uiElementsDataArr);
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
