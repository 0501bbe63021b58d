/*
 * Receives route changes from its binder as an IBridge observer and keeps a transport for each
 * registered pair. A new pair yields a transport built through TransportFactory with the shared
 * API, after which idle transports are resumed; status updates resume or yield matching
 * transports, and removal or reset stops them. onCreate replays routes still active in the binder
 * before attaching, and task removal or destruction stops everything and detaches.
 */
package org.fendarel.rmng.realtime;

import android.content.Intent;
import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.fendarel.rmng.LxRMngProvider;
import org.fendarel.rmng.realtime.internal.bridge.IBridge;
import org.fendarel.rmng.realtime.internal.bridge.ITransport;
import org.fendarel.rmng.realtime.internal.bridge.TransportFactory;

public class RealtimeService extends LxRMngProvider implements IBridge {

    /**
     * Insertion-ordered set, guarded by this instance's monitor in every synchronized method.
     */
    private final transient Set<ITransport> mTransports;

    public RealtimeService() {
        super(RealtimeService.class.getSimpleName());
        mProxyBinder = new IRealtimeServiceImpl();
        mTransports = new LinkedHashSet<>();
    }

    /**
     * Called from ascendRoute under the binder's MUTEX and from onCreate during replay; each call
     * adds a newly built transport, then startIfNeed resumes any not running.
     */
    @Override
    public synchronized void update(Pair<RealtimeSignature, IRealtimeHandler> routeData) {
        ITransport transport = TransportFactory
                .withApi(LxRMngProvider.sApi)
                .getBuilder()
                .registerSignature(routeData.first)
                .registerHandler(routeData.second)
                .build();
        mTransports.add(transport);
        startIfNeed();
    }

    /**
     * Transports that equal the signature are resumed for true and yielded for false.
     */
    @Override
    public synchronized void update(RealtimeSignature realtimeSignature, boolean status) {
        Stream.of(mTransports)
                .filter(t -> t.equals(realtimeSignature))
                .forEach(t -> {
                    if (status) t.resume();
                    else t.yield();
                });
    }

    @Override
    public synchronized void update(RealtimeSignature realtimeSignature) {
        if (!mTransports.isEmpty()) {
            // Matching transports are stopped during the stream and collected, then removed after
            // it ends.
            List<ITransport> toRemove = Stream.of(mTransports)
                    .filter(t -> t.equals(realtimeSignature))
                    .peek(ITransport::stop)
                    .collect(Collectors.toList());
            mTransports.removeAll(toRemove);
        }
    }

    @Override
    public synchronized void reset() {
        Stream.of(mTransports)
                .forEach(ITransport::stop);
        mTransports.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaying first gives transports to routes registered before creation; attaching
        // afterward sends later changes through update.
        final List<Pair<RealtimeSignature, IRealtimeHandler>> initialData =
                IRealtimeServiceImpl.getTranscendData();
        if (!initialData.isEmpty()) {
            Stream.of(initialData)
                    .forEach(routeData ->
                            update(routeData)
                    );
        }
        ((IRealtimeServiceImpl) mProxyBinder).attachObserver(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        removeAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeAll();
    }

    /**
     * Resumes only transports that are not running; called after each added route.
     */
    @Override
    protected synchronized void startIfNeed() {
        if (!mTransports.isEmpty()) {
            Stream.of(mTransports)
                    .filter(t -> !t.isRunning())
                    .forEach(ITransport::resume);
        }
    }

    /**
     * Yields only running transports, leaving idle ones untouched.
     */
    @Override
    protected synchronized void stopNetLost() {
        if (!mTransports.isEmpty()) {
            Stream.of(mTransports)
                    .filter(ITransport::isRunning)
                    .forEach(ITransport::yield);
        }
    }

    private void removeAll() {
        // The transports are stopped under this lock, which is released before removeObserver
        // takes the binder's MUTEX: route calls hold MUTEX while they call update here.
        reset();
        ((IRealtimeServiceImpl) mProxyBinder).removeObserver(this);
    }
}
