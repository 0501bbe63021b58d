/*
 * Builds an ongoing notification whose title and text come from dictionary UI elements. When the
 * dictionary is unavailable or has no value for an ID, it falls back to the app's built-in string
 * resources.
 */
package org.fendarel.backend.persistence.providers;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationCompat;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.R;
import org.fendarel.libertex.common.lxio.DictionaryManager;
import org.jetbrains.annotations.Contract;

@EBean
public class NotificationProvider {
    @RootContext
    Context mContext;

    /**
     * Returns null when the dictionary manager throws IllegalStateException or itself returns
     * null. The caller treats both cases as "use the default".
     */
    @Nullable
    private String el(@StringRes int id) {
        @Nullable
        String uiElement = null;
        try {
            uiElement = DictionaryManager.getInstance().getUiElement(id);
        } catch (IllegalStateException e) {
            // nothing, just switch to system default
        }
        return uiElement;
    }

    @NonNull
    @Contract(pure = true, value = "!null, _ -> !null")
    private static String optString(@Nullable String src, @NonNull String deflt) {
        return src == null ? deflt : src;
    }

    /**
     * The default resource strings are loaded even when the dictionary supplies a value, because
     * they are evaluated as arguments.
     */
    public Notification buildNotification() {
        @NonNull
        String title = optString(el(R.string.persistence_title), mContext.getString(R.string.persistence_title_def));

        @NonNull
        String desc = optString(el(R.string.persistence_description), mContext.getString(R.string.persistence_description_def));

        // Marked ongoing so the user cannot swipe it away. It uses the platform download icon.
        return new NotificationCompat.Builder(mContext)
                .setOngoing(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(desc)
                .build();
    }

}
