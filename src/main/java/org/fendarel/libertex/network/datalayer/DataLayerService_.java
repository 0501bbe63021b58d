/*
 * Extends DataLayerService with Android wiring: a runtime receiver for the .UPDATE action that
 * reads the config extra, and an intent builder that targets this class. Setup runs in onCreate
 * before the parent's onCreate, and the receiver is removed in onDestroy.
 */
package org.fendarel.libertex.network.datalayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.libertex.common.LxConst;

public final class DataLayerService_
    extends DataLayerService
{


    @Override
    public void onCreate() {
        // init_ comes first so that sAPIEndpoint is already set when the parent onCreate registers
        // DataLayerApi.
        init_();
        super.onCreate();
    }

    private void init_() {
        intentFilter1_ = new IntentFilter();
        intentFilter1_.addAction(".UPDATE");
        // Only broadcasters that hold LxConst.UPDATE_PERMISSION can reach onUpdate.
        registerReceiver(onUpdateReceiver_, intentFilter1_, LxConst.UPDATE_PERMISSION, null);
        initApi();
    }

    public static DataLayerService_.IntentBuilder_ intent(Context context) {
        return new DataLayerService_.IntentBuilder_(context);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onUpdateReceiver_);
        super.onDestroy();
    }

    private final BroadcastReceiver onUpdateReceiver_ = new BroadcastReceiver() {


        public static final String CONFIG_EXTRA = "config";

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no extras an empty Bundle is used, and getInt returns 0 for a missing key, so
            // an update sent without config applies index 0.
            Bundle intentBundle_ = ((intent.getExtras() == null) ? new Bundle() : intent.getExtras());
            DataLayerService_ .this.onUpdate(intentBundle_.getInt(CONFIG_EXTRA));
        }
    }
    ;
    private IntentFilter intentFilter1_ ;

    public static class IntentBuilder_
        extends ServiceIntentBuilder<DataLayerService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, DataLayerService_.class);
        }

    }

}
