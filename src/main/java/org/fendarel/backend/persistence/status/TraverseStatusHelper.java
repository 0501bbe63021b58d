/*
 * Accepts a status, a flag, a code and a message and leaves them untouched; its body is empty.
 */
package org.fendarel.backend.persistence.status;

public class TraverseStatusHelper {

    @SuppressWarnings("EmptyMethod")
    public static void writeStatus(final TraverseStatus status, final boolean invalidate, final int code, final String msg) {
        // No-op.
    }
}
