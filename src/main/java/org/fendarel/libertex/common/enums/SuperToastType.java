/*
 * Kinds of toast message: info or warning.
 */
package org.fendarel.libertex.common.enums;

public enum SuperToastType {
    Info,
    Warning;
}
