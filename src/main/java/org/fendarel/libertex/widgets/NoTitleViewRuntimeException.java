/*
 * An unchecked exception with a fixed message about a missing title view.
 */
package org.fendarel.libertex.widgets;

public class NoTitleViewRuntimeException extends RuntimeException {

    public NoTitleViewRuntimeException() {
        super("No title View found. Are you sure it exists?");
    }

}
