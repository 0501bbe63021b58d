/*
 * Unchecked exception that carries an error code, such as one from ErrorCodes, along with the
 * message and an optional cause, so callers need not declare it.
 */
package org.fendarel.libertex.common.network;

public class ServerErrorException extends RuntimeException {

    private static final long serialVersionUID = 4494227890739338461L;

    private final Integer errorCode;

    /**
     * Unboxes the stored Integer, so a null code given to a constructor makes this throw
     * NullPointerException.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public ServerErrorException(String detailMessage, Integer errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public ServerErrorException(String detailMessage, Throwable throwable, Integer errorCode) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }
}
