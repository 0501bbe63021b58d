/*
 * Callback with a single method that reports whether a window gained or lost focus.
 */
package org.fendarel.libertex.navigation.main.backend.listeners;

public interface WindowFocusChangedListener {
    void onWindowFocusChanged(boolean hasFocus);
}
