package org.fendarel.libertex.navigation.kitty.ui;

import android.content.Context;

/**
 * KittyView builds its children in its constructor and declares no beans or views, so there is
 * nothing to inflate or inject.
 */
public final class KittyView_ extends KittyView {

    public KittyView_(Context context) {
        super(context);
    }

    /**
     * A view created in code is not inflated, so build calls onFinishInflate itself.
     */
    public static KittyView build(Context context) {
        KittyView_ instance = new KittyView_(context);
        instance.onFinishInflate();
        return instance;
    }
}
