/*
 * Keeps, in static state shared by every instance, the symbols to fetch and the handlers stored by
 * int key, and hands copies of both to the polling loop through getDataToFetch and
 * getDataListeners. Every access goes through MUTEX, so binder threads and the loop never see the
 * map or set mid-change.
 */
package org.fendarel.rmng.thread;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.fendarel.libertex.common.LxLog;

/**
 * Holds the symbols to fetch and the registered handlers
 * of the rate service.
 */

class IRateServiceImpl extends IRateService.Stub {

    private static final transient Object MUTEX = new Object();

    private static final Set<String> sDataToFetch = Sets.newHashSet();
    private static final Map<Integer, IRateHandler> sDataListener = Maps.newHashMap();

    @Override
    public void registerHandler(IRateHandler handler, int key) throws RemoteException {
        synchronized (MUTEX) {
            // A key already in use has its handler replaced, not added.
            sDataListener.put(key, handler);
            LxLog.e("qa", "ADD handler = " + handler + " key = " + key + " size = " + sDataListener.size());
        }
    }

    @Override
    public void unregisterHandler(IRateHandler handler, int key) {
        synchronized (MUTEX) {
            // Only the key decides what is removed; the handler argument is used just in the log.
            if(sDataListener.containsKey(key)) {
                LxLog.e("qa", "REMOVE handler " + handler + " key = " + key);
                sDataListener.remove(key);
            } else {
                LxLog.e("qa", "! NOT REMOVE handler " + handler + " key = " + key);
            }
            LxLog.e("qa", "sDataListener size = " + sDataListener.size());
        }
    }

    @Override
    public void subscribe(String[] symbols) throws RemoteException {
        synchronized (MUTEX) {
            // Duplicates collapse in the set, so subscribing the same symbol twice fetches it
            // once.
            sDataToFetch.addAll(Arrays.asList(symbols));
        }
    }

    @Override
    public void taw() throws RemoteException {
        synchronized (MUTEX) {
            if (!sDataToFetch.isEmpty()) {
                sDataToFetch.clear();
            }
        }
    }

    @Override
    public void reset() throws RemoteException {
        synchronized (MUTEX) {
            sDataToFetch.clear();
            sDataListener.clear();
        }
    }

    @NonNull
    static String[] getDataToFetch() {
        synchronized (MUTEX) {
            // Returns a copy so the caller can iterate after the lock is released.
            return sDataToFetch.toArray(new String[sDataToFetch.size()]);
        }
    }

    @NonNull
    static IRateHandler[] getDataListeners(){
        // A handler stored under several keys appears once in the result.
        final Set<IRateHandler> rateHandlers = Sets.newHashSet();
        synchronized (MUTEX) {
            Stream.of(sDataListener.keySet()).forEach(key -> {
                rateHandlers.add(sDataListener.get(key));
            });
        }

        return rateHandlers.toArray(new IRateHandler[rateHandlers.size()]);
    }

}
