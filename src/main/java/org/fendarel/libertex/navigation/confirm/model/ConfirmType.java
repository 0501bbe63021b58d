/*
 * Picks the confirm mode: phone with SMS code, or passport.
 */
package org.fendarel.libertex.navigation.confirm.model;

public enum ConfirmType {
    CONFIRM_PHONE,
    CONFIRM_PASSPORT
}
