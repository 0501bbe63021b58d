/*
 * Declares one operation returning the full item list; EventListFinder implements it.
 */
package org.fendarel.libertex.navigation.internal.ui;

import java.util.List;

public interface ListFinder <T> {
    List<T> findAll();
}
