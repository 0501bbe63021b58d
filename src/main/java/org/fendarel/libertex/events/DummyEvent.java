/*
 * Empty type that carries no data and is recognized only by its class.
 */
package org.fendarel.libertex.events;

public class DummyEvent {
}
