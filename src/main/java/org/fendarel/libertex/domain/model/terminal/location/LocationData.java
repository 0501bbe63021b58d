/*
 * Holds an array of Item elements; getElements returns that array itself, not a copy.
 */
package org.fendarel.libertex.domain.model.terminal.location;

import org.fendarel.libertex.domain.model.terminal.common.Item;

public class LocationData {

    private Item[] elements;

    public Item[] getElements() {
        return elements;
    }
}
