package org.fendarel.backend.persistence.providers;

/**
 * Failure of a dictionary step, with the message and code that its traverse status records.
 */
public class TraverseExecutionException extends Exception {

    /**
     * Code of a failure that carries none of its own; it is not a success code.
     */
    private static final int NO_CODE = 0;

    private final int mCode;

    public TraverseExecutionException(String message) {
        this(message, NO_CODE);
    }

    public TraverseExecutionException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
