/*
 * Adds Android wiring to FxBankRestService: a runtime receiver for the .UPDATE action and an
 * intent builder that targets this class. Receiver registration and initApi run before the parent
 * onCreate, and the receiver is removed in onDestroy.
 */
package org.fendarel.libertex.network.fxbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.libertex.common.LxConst;

public final class FxBankRestService_
    extends FxBankRestService
{


    @Override
    public void onCreate() {
        // init_ runs first so that sAPIEndpoint exists before the parent onCreate registers
        // FxBankApi.
        init_();
        super.onCreate();
    }

    private void init_() {
        intentFilter1_ = new IntentFilter();
        intentFilter1_.addAction(".UPDATE");
        // Delivery is limited to broadcasters that hold LxConst.UPDATE_PERMISSION.
        registerReceiver(onUpdateReceiver_, intentFilter1_, LxConst.UPDATE_PERMISSION, null);
        initApi();
    }

    public static FxBankRestService_.IntentBuilder_ intent(Context context) {
        return new FxBankRestService_.IntentBuilder_(context);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onUpdateReceiver_);
        super.onDestroy();
    }

    private final BroadcastReceiver onUpdateReceiver_ = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent and its extras are ignored, and each broadcast just re-reads the current
            // configuration.
            FxBankRestService_ .this.onUpdate();
        }
    }
    ;
    private IntentFilter intentFilter1_ ;

    public static class IntentBuilder_
        extends ServiceIntentBuilder<FxBankRestService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, FxBankRestService_.class);
        }

    }

}
