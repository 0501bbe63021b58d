/*
 * Pairs a link id with a URL; setURL can replace the URL after deserialization.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

public class Link {
    private String Id;
    private String URL;

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getId() {
        return Id;
    }

    public String getURL() {
        return URL;
    }
}
