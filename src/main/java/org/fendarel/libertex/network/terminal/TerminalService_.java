/*
 * Subclass that performs TerminalService's annotation wiring by hand. onCreate registers a
 * receiver for the .UPDATE action, restricted to senders holding the update permission, which
 * calls onUpdate. It then runs initApi before the base onCreate, and onDestroy unregisters that
 * receiver. intent() returns a builder for intents aimed at this class.
 */
package org.fendarel.libertex.network.terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.androidannotations.api.builder.ServiceIntentBuilder;
import org.fendarel.libertex.common.LxConst;

public final class TerminalService_ extends TerminalService {

    private final IntentFilter intentFilter1_ = new IntentFilter();
    private final BroadcastReceiver onUpdateReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TerminalService_.this.onUpdate();
        }

    };
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        intentFilter1_.addAction(".UPDATE");
        registerReceiver(onUpdateReceiver_, intentFilter1_, LxConst.UPDATE_PERMISSION, null);
        initApi();
    }

    @Override
    public void onCreate() {
        // init_ runs first so the endpoint is already set when the base onCreate runs.
        init_();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onUpdateReceiver_);
        super.onDestroy();
    }

    public static class IntentBuilder_ extends ServiceIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, TerminalService_.class);
        }

    }

}
