/*
 * Adds a Customize payload to CustomizeInfo, with a contacts field of its own kept apart from the
 * one inside Customize.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

import org.fendarel.libertex.domain.model.terminal.contacts.SupportData;

public class CustomizeData extends CustomizeInfo {

    private Customize customize;
    private SupportData contacts;

    public SupportData getContacts() {
        return contacts;
    }

    public Customize getCustomize() {
        return customize;
    }
}
