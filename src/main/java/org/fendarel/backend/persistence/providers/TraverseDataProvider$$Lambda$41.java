package org.fendarel.backend.persistence.providers;

import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;

/**
 * Task tied to one provider and one array. supply() passes the array to readUiElement by reference, so
 * changes made to its elements before supply() runs are seen.
 */
final class TraverseDataProvider$$Lambda$41 implements TraverseDataProvider.TraverseTask {
    private final TraverseDataProvider provider;
    private final UiElementsData[] uiElementsDataArr;

    private TraverseDataProvider$$Lambda$41(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        this.provider = provider;
        this.uiElementsDataArr = uiElementsDataArr;
    }

    private static TraverseDataProvider.TraverseTask get$Lambda(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        return new TraverseDataProvider$$Lambda$41(provider, uiElementsDataArr);
    }

    public static TraverseDataProvider.TraverseTask lambdaFactory$(TraverseDataProvider provider, UiElementsData[] uiElementsDataArr) {
        return new TraverseDataProvider$$Lambda$41(provider, uiElementsDataArr);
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
