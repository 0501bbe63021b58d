/*
 * Empty abstract base type that BaseModelFragment requires its view model type to extend.
 */
package org.fendarel.libertex.navigation.internal.ui;

public abstract class ViewModel {

}
