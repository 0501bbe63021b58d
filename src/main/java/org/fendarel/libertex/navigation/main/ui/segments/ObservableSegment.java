package org.fendarel.libertex.navigation.main.ui.segments;

import java.util.Observable;

import org.androidannotations.annotations.EBean;

/**
 * Singleton bean: the settings screen tells the lists' finders, which observe it, what it
 * changed.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ObservableSegment extends Observable {

    public void notifyChanges(ObservableType type) {
        setChanged();
        notifyObservers(type);
    }
}
