/*
 * Supplies the latest quotes and the user profile that data assemblers read and update in place.
 */
package org.fendarel.libertex.domain.services;

import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.rmng.model.thread.Quotes;

public interface DataContext {
    public Quotes getQuotes();

    public UserProfile getUserProfile();
}
