/*
 * Contract for a component that takes a status expeditor, opens a session for a given batch size,
 * reports batch status and closes its sessions.
 */
package org.fendarel.backend.persistence.providers;

import org.fendarel.backend.persistence.BatchStatus;
import org.fendarel.backend.persistence.IStatusExpeditor;

public interface ExpediteExaminee {

    void init(IStatusExpeditor expeditor);

    void openSession(int batchSize) throws TraverseExecutionException;

    BatchStatus getBatchStatus();

    void closeSessions();

}
