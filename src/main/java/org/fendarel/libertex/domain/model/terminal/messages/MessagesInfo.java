/*
 * Wraps a shared Info header and defines equality through it. getUID reads Info's UID safely.
 * equals parses both LastUpdate strings with the same date format before it compares the Info
 * objects.
 */
package org.fendarel.libertex.domain.model.terminal.messages;

import java.text.ParseException;
import java.util.Date;

import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.navigation.internal.ui.utils.FormatterBuilder;

public class MessagesInfo {

    private Info Info;

    public Info getInfo() {
        return Info;
    }

    public String getUID() {
        // Returns null rather than throwing when no Info was set.
        return Info != null ? Info.getUID() : null;
    }

    /**
     * Both LastUpdate strings are parsed with FormatterBuilder.getSimpleFormat(). If the other
     * timestamp is earlier or later, the result is false. If they are equal, the result
     * follows Info.equals.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof MessagesInfo) {
            MessagesInfo obj = (MessagesInfo) o;
            try {
                // Neither getInfo() result is checked, so a missing Info on either side throws a
                // NullPointerException that the catch does not handle.
                Date dateInfo = FormatterBuilder.getSimpleFormat().parse(getInfo().getLastUpdate());
                Date newDate = FormatterBuilder.getSimpleFormat().parse(obj.getInfo().getLastUpdate());
                if (newDate.before(dateInfo)) {
                    return false;
                } else if (newDate.after(dateInfo)) {
                    return false;
                } else if (!Info.equals(obj.getInfo())) {
                    return false;
                } else {
                    return true;
                }
            } catch (ParseException e) {
                // After the stack trace is printed, control reaches the final return, so a parse
                // failure counts as not equal.
                e.printStackTrace();
            }

        }

        return false;
    }
}
