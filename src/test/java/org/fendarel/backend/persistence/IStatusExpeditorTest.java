package org.fendarel.backend.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The expeditor as TraverseService reaches it from its own process: through the Proxy, the
 * parcels and the Stub of the screen that waits for the dictionaries.
 */
@RunWith(RobolectricTestRunner.class)
public class IStatusExpeditorTest {

    private BatchStatus received;

    private final IStatusExpeditor.Stub callee = new IStatusExpeditor.Stub() {
        @Override
        public void expedite(BatchStatus status) {
            received = status;
        }

        @Override
        public void execRemote(RemCmd command) {
            command.setSignal(16);
        }
    };

    /** The callee's binder as another process sees it: no local interface, only transactions. */
    private IStatusExpeditor remote() {
        IBinder binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return callee.asBinder().transact(code, data, reply, flags);
            }
        };
        IStatusExpeditor proxy = IStatusExpeditor.Stub.asInterface(binder);
        assertNotSame(callee, proxy);
        return proxy;
    }

    @Test
    public void signalChosenByTheCalleeComesBackInTheCallersCommand() throws RemoteException {
        RemCmd cmd = new RemCmd(0);

        remote().execRemote(cmd);

        assertEquals(16, cmd.getSignal());
    }

    @Test
    public void batchProgressReachesTheCallee() throws RemoteException {
        BatchStatus status = new BatchStatus();
        status.writeProgress(null, 3, 3);

        remote().expedite(status);

        assertTrue(received.isBatchReady());
        assertEquals(3, received.getReady());
    }
}
