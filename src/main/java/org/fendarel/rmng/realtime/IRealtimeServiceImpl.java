/*
 * Keeps route registrations in a static table shared by all instances, mapping signature and
 * handler to an active flag, and passes every change to the registered IBridge observers. The
 * table and observer set are touched only under the static MUTEX, and bridge callbacks run while
 * it is held. getTranscendData returns the pairs still flagged TRUE, so a newly created observer
 * can rebuild its transports.
 */
package org.fendarel.rmng.realtime;

import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.fendarel.rmng.realtime.internal.bridge.IBridge;

class IRealtimeServiceImpl extends IRealtimeService.Stub {

    /**
     * Shared by the instance methods and the static getTranscendData, so one lock orders all reads
     * and writes.
     */
    private static final transient Object MUTEX = new Object();
    /**
     * Row is the signature and column its handler; the value is TRUE while active and FALSE after
     * taw.
     */
    private static final Table<RealtimeSignature, IRealtimeHandler, Boolean>
            sRealtimeBinder = HashBasedTable.create();
    private static final Set<IBridge> sServices = new HashSet<>();

    /**
     * Drops the rows of every other signature and stores the pair as TRUE only if its signature is
     * new, so re-registering keeps the old handler; bridges are told of the pair either way.
     */
    @Override
    public void ascendRoute(RealtimeSignature realtimeSignature,
                            IRealtimeHandler llRealtimeHandler) throws RemoteException {
        synchronized (MUTEX) {
            if (!sRealtimeBinder.rowKeySet().isEmpty()) {
                boolean contain = false;
                for (RealtimeSignature rtSignature : sRealtimeBinder.rowKeySet()) {
                    if (rtSignature.equals(realtimeSignature)) {
                        contain = true;
                    } else {
                        Map<IRealtimeHandler, Boolean> row = sRealtimeBinder.row(rtSignature);
                        if (!row.isEmpty()) {
                            IRealtimeHandler column = row.keySet().iterator().next();
                            // rowMap().remove drops the whole row, including the column read
                            // above.
                            sRealtimeBinder.rowMap().remove(rtSignature);
                            sRealtimeBinder.remove(rtSignature, column);
                        }
                    }
                }
                if (!contain) {
                    sRealtimeBinder.put(realtimeSignature, llRealtimeHandler, Boolean.TRUE);
                }
            } else {
                sRealtimeBinder.put(realtimeSignature, llRealtimeHandler, Boolean.TRUE);
            }

            Stream.of(sServices).forEach(bridge ->
                    bridge.update(new Pair<>(realtimeSignature, llRealtimeHandler)));
        } // end sync
    }

    /**
     * A null signature is ignored; otherwise matching rows are removed and every bridge gets the
     * one-argument update even if nothing matched.
     */
    @Override
    public void descendRoute(RealtimeSignature realtimeSignature) throws RemoteException {
        synchronized (MUTEX) {
            if (realtimeSignature != null) {
                // Matching keys are copied first so that removal does not walk the live key set.
                final List<RealtimeSignature> rowIdxs = Stream.of(sRealtimeBinder.rowKeySet())
                        .filter(rtSignature -> realtimeSignature.equals(rtSignature))
                        .collect(Collectors.toList());
                if (!rowIdxs.isEmpty()) {
                    for (RealtimeSignature sig : rowIdxs) {
                        Map<IRealtimeHandler, Boolean> row = sRealtimeBinder.row(sig);
                        if (!row.isEmpty()) {
                            IRealtimeHandler column = row.keySet().iterator().next();
                            sRealtimeBinder.rowMap().remove(sig);
                            sRealtimeBinder.remove(sig, column);
                        }
                    }
                }
                Stream.of(sServices).forEach(bridge ->
                        bridge.update(realtimeSignature));
            }
        }
    }

    /**
     * Flags every cell FALSE and notifies the bridges once per cell; the cells remain so that
     * raise can reactivate them.
     */
    @Override
    public void taw() throws RemoteException {
        synchronized (MUTEX) {
            if (!sRealtimeBinder.isEmpty()) {
                for (Table.Cell<RealtimeSignature, IRealtimeHandler, Boolean> cell :
                        sRealtimeBinder.cellSet()) {
                    sRealtimeBinder.row(cell.getRowKey()).put(cell.getColumnKey(), Boolean.FALSE);
                    notifyTawOrRaise(cell.getRowKey(), Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Same as taw but with TRUE, which the bridges turn into resume calls.
     */
    @Override
    public void raise() throws RemoteException {
        synchronized (MUTEX) {
            if (!sRealtimeBinder.isEmpty()) {
                for (Table.Cell<RealtimeSignature, IRealtimeHandler, Boolean> cell :
                        sRealtimeBinder.cellSet()) {
                    sRealtimeBinder.row(cell.getRowKey()).put(cell.getColumnKey(), Boolean.TRUE);
                    notifyTawOrRaise(cell.getRowKey(), Boolean.TRUE);
                }
            }
        }
    }

    /**
     * Empties the table but keeps observers attached, then has each bridge reset.
     */
    @Override
    public void reset() throws RemoteException {
        synchronized (MUTEX) {
            sRealtimeBinder.clear();
            Stream.of(sServices).forEach(IBridge::reset);
        }
    }

    /**
     * Callers hold MUTEX, so the observer set is stable during the loop.
     */
    private static void notifyTawOrRaise(RealtimeSignature realtimeSignature,
                                         Boolean status) {
        Stream.of(sServices).forEach(bridge -> bridge.update(realtimeSignature, status.booleanValue()));
    }

    synchronized void attachObserver(IBridge monitor) {
        synchronized (MUTEX) {
            sServices.add(monitor);
        }
    }

    synchronized void removeObserver(IBridge monitor) {
        synchronized (MUTEX) {
            sServices.remove(monitor);
        }
    }

    /**
     * Builds a new list under MUTEX from cells flagged TRUE only, leaving out routes paused by
     * taw; an empty table gives an empty list.
     */
    @NonNull
    static List<Pair<RealtimeSignature, IRealtimeHandler>> getTranscendData() {
        synchronized (MUTEX) {
            return Stream.of(sRealtimeBinder.cellSet())
                    .filter(cell -> sRealtimeBinder.get(cell.getRowKey(),
                            cell.getColumnKey()).equals(Boolean.TRUE))
                    .map(cell ->
                            new Pair<>(cell.getRowKey(), cell.getColumnKey()))
                    .collect(Collectors.toList());
        }
    }
}
