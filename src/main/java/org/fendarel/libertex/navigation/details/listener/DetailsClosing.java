package org.fendarel.libertex.navigation.details.listener;

/**
 * Told when the details panel that built it goes away, so it can stop what it started.
 */
public interface DetailsClosing {
    void detailsClose();
}
