/*
 * Gson-mapped messages response: the inherited Info header plus the message Items read from the
 * JSON "Data" array.
 */
package org.fendarel.libertex.domain.model.terminal.messages;

import com.google.gson.annotations.SerializedName;

import org.fendarel.libertex.domain.model.terminal.common.Item;

public class MessagesData extends MessagesInfo {

    @SerializedName("Data")
    private Item[] Data;

    public Item[] getMessages() {
        return Data;
    }

    public void setManagerses(Item[] messages) {
        Data = messages;
    }

}
