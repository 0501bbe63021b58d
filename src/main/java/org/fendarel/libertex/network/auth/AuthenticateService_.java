/*
 * Subclass that connects the update receiver to the service lifecycle. onCreate registers a
 * receiver for ".UPDATE" under the update permission and runs initApi, both before the base
 * onCreate. onDestroy unregisters the receiver. Each broadcast's "config" int extra is passed on
 * to onUpdate, and a static intent builder targets this subclass.
 */
package org.fendarel.libertex.network.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.libertex.common.LxConst;

public final class AuthenticateService_
    extends AuthenticateService
{


    @Override
    public void onCreate() {
        // Runs init_ first so the endpoint exists before AuthenticateService.onCreate registers
        // AuthApi.
        init_();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregisters before base teardown, matching the registration in init_.
        unregisterReceiver(onUpdateReceiver_);
        super.onDestroy();
    }

    private void init_() {
        intentFilter1_.addAction(".UPDATE");
        // Only senders holding LxConst.UPDATE_PERMISSION are delivered; the null handler means
        // callbacks run on the main thread.
        registerReceiver(onUpdateReceiver_, intentFilter1_, LxConst.UPDATE_PERMISSION, null);
        initApi();
    }

    public static AuthenticateService_.IntentBuilder_ intent(Context context) {
        return new AuthenticateService_.IntentBuilder_(context);
    }

    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onUpdateReceiver_ = new BroadcastReceiver() {

        public final static String CONFIG_EXTRA = "config";

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extras bundle or the "config" key is missing, getInt gives 0, so onUpdate
            // receives index 0.
            Bundle extras_ = ((intent.getExtras() == null)?new Bundle():intent.getExtras());
            int config = extras_.getInt(CONFIG_EXTRA);
            onUpdate(config);
        }

    };

    public static class IntentBuilder_
        extends ServiceIntentBuilder<AuthenticateService_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, AuthenticateService_.class);
        }

    }

}
