/*
 * Wraps a callback in a BroadcastReceiver so a receiver can be written as a lambda. Each received
 * intent is passed to the callback together with the receiver itself, which lets the callback act
 * on that receiver.
 */
package org.fendarel.libertex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.annimon.stream.function.FunctionalInterface;

import org.jetbrains.annotations.Contract;

public final class BroadcastBuilder {

    @Contract("_ -> !null")
    @NonNull
    public static synchronized BroadcastReceiver createReceiver(@NonNull final IntentRunnable task) {

        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Each call to createReceiver makes a new receiver holding its own task.
                task.doJob(this, intent);
            }
        };
    }

    @FunctionalInterface
    public interface IntentRunnable {
        void doJob(android.content.BroadcastReceiver broadcastReceiver, android.content.Intent intent);
    }
}
