/*
 * Base for request bodies that carry a session id; SUID stays null until setSUID is called.
 */
package org.fendarel.libertex.dto;

public class SessionDto {
    protected String SUID;

    public void setSUID(String SUID) {
        this.SUID = SUID;
    }
}
