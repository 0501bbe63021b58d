/*
 * Declares an empty public class with no members.
 */
package org.fendarel.libertex.navigation.internal.ui;

public class ViewIds$ {
}
