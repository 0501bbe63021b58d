/*
 * Callback that recomputes or publishes derived data whenever a DataContext changes.
 */
package org.fendarel.libertex.domain.services;

public interface DataAssembler {
    void contextUpdated(DataContext context);

}
