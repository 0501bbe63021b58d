/*
 * Callback with two no-argument actions: start item settings and start sorting.
 */
package org.fendarel.libertex.navigation.main.ui.listeners;

public interface ActionBarListener
{
	void startItemSetting();

	void startSort();
}
