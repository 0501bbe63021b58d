/*
 * Empty marker type: it holds no state and is recognized only by its class.
 */
package org.fendarel.libertex.events;

public class ClearState {
}
