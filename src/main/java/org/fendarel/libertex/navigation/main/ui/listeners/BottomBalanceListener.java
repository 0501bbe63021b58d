/*
 * Callback that switches the bottom balance on or off with one boolean flag.
 */
package org.fendarel.libertex.navigation.main.ui.listeners;

public interface BottomBalanceListener
{
	void showBottomBalance(boolean isShow);
}
