/*
 * Base holder of an entity list fed by EventBus events. init registers it once on the default bus
 * and stores the adapter, subclasses fill list in onEvent, and findAll returns that list. It also
 * observes ObservableSegment, where a SORT notification calls sortAdapter for subclasses to
 * override. init must run before sort, since sort pushes the list to mAdapter.
 */
package org.fendarel.libertex.navigation.internal.ui;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.events.LoadEvent;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.main.ui.adapters.InvestBaseAdapter;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableSegment;
import org.fendarel.libertex.navigation.main.ui.segments.ObservableType;

@EBean
public abstract class EventListFinder<T extends UniqueEntity, EventCome, Adapter extends InvestBaseAdapter> implements ListFinder<T>, Observer {
    protected List<T> list;

    protected Adapter mAdapter;

    private final Object mLock = new Object();

    @Bean
    protected CommonSegment mCommonSegment;

    @Bean
    protected ObservableSegment mObservableSegment;


    @AfterInject
    protected void registerObserver() {
        // Removes every observer already on the segment, so only this finder is notified through
        // it.
        mObservableSegment.deleteObservers();
        mObservableSegment.addObserver(this);
    }

    public abstract void onEvent(EventCome event);

    public void init(Adapter adapter) {
        // The check keeps repeated init calls from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.mAdapter = adapter;
    }

    public void sort(Comparator<T> comparator) {
        try {
            // The lock covers only sorting; the adapter update runs after the lock is released and
            // still receives null when there is no list.
            synchronized (mLock) {

                if (list != null) {
                    try {
                        // Exceptions from sorting while the list is being changed are caught and
                        // ignored, and the adapter is still updated.
                        Collections.sort(list, comparator);

                    } catch (ConcurrentModificationException ignore) {

                    } catch (ArrayIndexOutOfBoundsException ignore) {

                    } catch (IllegalStateException ignore) {

                    }
                }
            }

            mAdapter.update(list);
        } catch (IllegalStateException ignore) {
        }

    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public List<T> findAll() {
        return list;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only ObservableType values are handled, and of those only SORT; other notifications are
        // ignored.
        if (data instanceof ObservableType) {
            ObservableType type = (ObservableType) data;
            switch (type) {
                case SORT:
                    LxLog.e("qa", "SORT = ");
                    sortAdapter();
                    break;
                default:
                    break;
            }

        }
    }

    protected void sortAdapter() {
    }

    protected void changePeriod() {

    }

    /**
     * Posts LoadEvent when the list is empty; list must be non-null here.
     */
    protected void checkEmptyList() {
        if (list.isEmpty()) {
            EventBus.getDefault().post(new LoadEvent());
        }
    }
}
