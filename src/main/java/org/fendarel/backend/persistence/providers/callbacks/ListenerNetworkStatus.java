/*
 * Receives outcomes of dictionary requests: failures arrive with an exception and the dictionary
 * kind, successes with the downloaded object and its Info, or with both null when the stored copy
 * is current.
 */
package org.fendarel.backend.persistence.providers.callbacks;

import android.support.annotation.Nullable;

import org.fendarel.backend.EDictionary;
import org.fendarel.backend.persistence.providers.TraverseExecutionException;
import org.fendarel.backend.persistence.status.TraverseStatus;
import org.fendarel.libertex.domain.model.terminal.common.Info;

public interface ListenerNetworkStatus {
    void failCome(TraverseStatus traverseStatus, TraverseExecutionException traverseExecutionException, EDictionary eDictionary);

    void obtainData();

    void successCome(TraverseStatus traverseStatus, @Nullable Object obj, @Nullable Info info, @Nullable EDictionary eDictionary);
}
