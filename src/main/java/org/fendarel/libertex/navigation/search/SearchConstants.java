/*
 * Holds the bundle key under which a clicked search result is stored.
 */
package org.fendarel.libertex.navigation.search;

public interface SearchConstants {

    String SEARCH_ITEM = "search.item";

}
