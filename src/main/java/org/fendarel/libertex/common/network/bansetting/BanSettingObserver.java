/*
 * Holds one enabled flag and tells its registered observers whenever changeEnabled is called;
 * observers read the new value through isEnable.
 */
package org.fendarel.libertex.common.network.bansetting;

import java.util.Observable;

public class BanSettingObserver extends Observable {

    private boolean isEnable = false;

    public  BanSettingObserver(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public  void changeEnabled(boolean isEnable) {
        this.isEnable = isEnable;
        // notifyObservers does nothing unless setChanged is called first. Observers are notified
        // even when the value is unchanged.
        setChanged();
        notifyObservers();
    }

    public boolean isEnable(){
        return isEnable;
    }

}
