/*
 * Declares the progress-overlay operations, with and without custom text, that BaseActivity
 * implements.
 */
package org.fendarel.libertex.navigation.internal.ui;

public interface GuiInterface {
    void showProgress();

    void hideProgress();

    void showProgress(String text);
}
