/*
 * Read-only pair of a text id and its text, filled in by deserialization.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

public class Text {
    private String Id;
    private String Text;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }
}
