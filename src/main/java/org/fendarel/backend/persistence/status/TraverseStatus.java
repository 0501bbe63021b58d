package org.fendarel.backend.persistence.status;

/**
 * Common contract of the status details. ProjectionStatus checks for ACCEPT as its success
 * message, and NONE is the starting message of ProjectionStatus and ReadIOStatus.
 */
public interface TraverseStatus {
    String ACCEPT = "OK";
    String NONE = "NONE";

    /**
     * @return true when event in processing
     */
    boolean processing();

    /**
     * Update status state
     * @param invalidate true when event success complete, next this event would be invalidate state
     * @param code status code
     * @param message status message
     */
    void writeStatus(boolean invalidate, int code, String message);

    /**
     * @return message status
     */
    String getMessage();
}
