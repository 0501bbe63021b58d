package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;

/**
 * Task tied to one provider, one array and one string. supply() passes both to projectUiElement, the
 * array by reference rather than as a copy.
 */
final class TraverseDataProviderProjectUiElementTask implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final UiElementsData[] uiElementsDataArr;
    private final String str;

    private TraverseDataProviderProjectUiElementTask(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr, String str) {
        this.provider = provider;
        this.uiElementsDataArr = uiElementsDataArr;
        this.str = str;
    }

    private static TraverseDataProvider.TraverseTask create(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr, String str) {
        return new TraverseDataProviderProjectUiElementTask(provider, uiElementsDataArr, str);
    }

    public static TraverseDataProvider.TraverseTask forProvider(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr, String str) {
        return new TraverseDataProviderProjectUiElementTask(provider, uiElementsDataArr, str);
    }

    @Override
    public void supply() {
        try {
            this.provider.projectUiElement(this.uiElementsDataArr, this.str);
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
