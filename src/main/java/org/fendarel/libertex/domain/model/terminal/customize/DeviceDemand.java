/*
 * One marker entry. The device id and text come from JSON, and Urls.genMarkers sets the marker id
 * from the key the entry sits under.
 */
package org.fendarel.libertex.domain.model.terminal.customize;

public class DeviceDemand {
    private String DeviceId;
    private String Text;
    private String _RegExId;

    public void setMarkerId(String id) {
        _RegExId = id;
    }

    public String getMarkerId() {
        return _RegExId;
    }

    public String getId() {
        return DeviceId;
    }

    public String getText() {
        return Text;
    }
}
