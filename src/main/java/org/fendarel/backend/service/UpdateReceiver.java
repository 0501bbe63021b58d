/*
 * Handles broadcasts that reset, switch or retarget the dictionary backend, and connectivity
 * changes. UpdateReceiver_ receives each intent, lets onReceive store the context, then calls the
 * matching action method. Reset and switch set loadLocal and stop persistence; update stores the
 * chosen config's port and index, then runs a traverse on a new thread through a bound
 * TraverseService or asks for a restart over EventBus.
 */
package org.fendarel.backend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.fendarel.backend.persistence.ITraverseService;
import org.fendarel.backend.persistence.TraverseService;
import org.fendarel.backend.persistence.TraverseService_;
import org.fendarel.backend.persistence.providers.StrategiesResolver;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.PrefUtils;
import org.fendarel.libertex.common.network.State;

@EReceiver
public class UpdateReceiver extends BroadcastReceiver implements Runnable {

    public final static String SWITCH = ".SWITCH";

    public final static String RESET = ".RESET";
    /**
     * Set on every onReceive before any action method runs, since those methods take no context.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
    }


    @ReceiverAction(RESET)
    void onReset(){

        StrategiesResolver.reset();
        PrefUtils.getDictPref().loadLocal().put(true);
        LxApplication_.getInstance().stopPersistence();
        // Sent last, after strategies, loadLocal and persistence are handled, so listeners see the
        // reset already done.
        mContext.sendBroadcast(new Intent(".RESET_COMPLETE"));
    }

    @ReceiverAction(SWITCH)
    void onSwitch(){
        PrefUtils.getDictPref().loadLocal().put(true);
        LxApplication_.getInstance().stopPersistence();
    }

    @ReceiverAction(".UPDATE")
    void onUpdate(@ReceiverAction.Extra int config ){
        // config indexes the root's config array: with three configs only 0 to 2 pass, while -1 or
        // 3 returns with nothing stored.
        if (config < 0 || config >= LxApplication_.getLxRoot().getConfigs().length) {
            return;
        }
        // Integer.parseInt throws on a non-numeric port, in which case the index below is not
        // stored and no thread starts.
        PrefUtils.getDictPref()
                .serviceConfigPort()
                .put(Integer.parseInt(LxApplication_.getLxRoot().getConfigs()[config].getPort()));
        PrefUtils.getDictPref().serviceConfigPair().put(config);
        new Thread(this).start();
    }

    @ReceiverAction("android.net.conn.CONNECTIVITY_CHANGE")
    void onConnectionStateChanged(){
        // Only a connection starts TraverseService; a loss starts nothing.
        State state = State.isConnected(mContext);
        switch (state){
            case CONNECTED:
                TraverseService_.intent(mContext).start();
                break;
        }
    }


    /**
     * Runs on the thread onUpdate starts: the dictionaries are traversed again from the chosen
     * server.
     */
    @Override
    public void run() {
        try {
            // A RemoteException from the traverse call is dropped, ending the thread quietly.
            proxy(TraverseService.getInstance());
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Without a running service it posts RestartIfNeeded; otherwise it binds with a null intent
     * and calls performTraverse through the binder's interface.
     */
    private void proxy(TraverseService service) throws RemoteException {

        if( null!=service ){
            IBinder binder = service.onBind(null);
            if(null!=binder){
                ITraverseService it = ITraverseService.Stub.asInterface(binder);
                if( null!=it ) LxLog.e("qa ", "perform from Update Receiver");
                it.performTraverse();
            }
        } else
            EventBus.getDefault().post(new TraverseService.RestartIfNeeded());
    }

}
