/*
 * Declares a public class with no members or behaviour.
 */
package org.fendarel.libertex.limwatcher;

public class LimConstants$ {
}
