/*
 * Creates FillingStateSegment objects tied to a Context, and each getInstance_ call returns a new
 * object.
 */
package org.fendarel.libertex.navigation.registration.backend;

import android.content.Context;

public final class FillingStateSegment_ extends FillingStateSegment {
    private Context context_;

    private FillingStateSegment_(Context context) {
        context_ = context;
        init_();
    }

    public static FillingStateSegment_ getInstance_(Context context) {
        return new FillingStateSegment_(context);
    }

    /**
     * No fields are injected, so init_ and rebind only record the context.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
