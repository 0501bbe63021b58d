/*
 * Callback that SumInvestEditTextWatcher calls after every edit of the sum text.
 */
package org.fendarel.libertex.navigation.invest.ui.listeners;

public interface SumChangeListener {
    void onSumChanged();
}
