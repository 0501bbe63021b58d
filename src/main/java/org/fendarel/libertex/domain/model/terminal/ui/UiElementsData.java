/*
 * UI elements payload: the inherited Info block plus an array of UiElementsItem entries exposed
 * through a getter.
 */
package org.fendarel.libertex.domain.model.terminal.ui;

public class UiElementsData extends UiElementsInfo {

    private UiElementsItem[] elements;

    public UiElementsItem[] getElements() {
        return elements;
    }
}
