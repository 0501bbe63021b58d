/*
 * Logout request body carrying only the session id inherited from SessionDto.
 */
package org.fendarel.libertex.dto;

public class Logout extends SessionDto {
    public Logout() {
    }
}
