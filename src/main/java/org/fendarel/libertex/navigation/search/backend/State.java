/*
 * States of the search machine; SearchComposer starts it in Idle.
 */
package org.fendarel.libertex.navigation.search.backend;

public enum State {

    Idle,
    OpenSearchItem,
    BackPressed
}
