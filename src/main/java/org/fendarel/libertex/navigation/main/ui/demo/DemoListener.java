/*
 * Callback that DemoView invokes after its hide animation ends.
 */
package org.fendarel.libertex.navigation.main.ui.demo;

public interface DemoListener {

    void isHide();
}
