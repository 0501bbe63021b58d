/*
 * Subclass of RestService that wires up its annotations. On creation it registers a
 * permission-guarded receiver for the .UPDATE action and calls initApi, both before the base
 * onCreate. On destroy it unregisters that receiver.
 */
package org.fendarel.libertex.network.rest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.libertex.common.LxConst;

public final class RestService_
    extends RestService
{
    private final IntentFilter intentFilter1_ = new IntentFilter();

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate() {
        // init_ runs first so that initApi has set the endpoint before RestService.onCreate and
        // its base run.
        init_();
        super.onCreate();
    }

    private void init_() {
        intentFilter1_.addAction(".UPDATE");
        // Only senders holding LxConst.UPDATE_PERMISSION can deliver this broadcast.
        registerReceiver(onUpdateReceiver_, intentFilter1_, LxConst.UPDATE_PERMISSION, null);
        initApi();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, pairing with the registration made in init_.
        unregisterReceiver(onUpdateReceiver_);
        super.onDestroy();
    }

    private final BroadcastReceiver onUpdateReceiver_ = new BroadcastReceiver() {

        public final static String CONFIG_EXTRA = "config";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras_ = intent.getExtras();
            // A broadcast without extras yields config 0, and getInt also yields 0 when the extras
            // lack the key, so both cases select config 0.
            int config = ((int) ((extras_ == null)?
                0 : extras_.getInt(CONFIG_EXTRA)));
            RestService_.this.onUpdate(config);
        }

    }
    ;

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, RestService_.class);
        }

    }

}
