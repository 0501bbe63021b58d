package org.fendarel.libertex.navigation.splash.ui;

import android.content.Context;

import org.fendarel.libertex.navigation.popups.PopupSegment_;

/**
 * SplashView builds its children in code, so there is no layout to inflate: this class only
 * injects the popup segment.
 */
public final class SplashView_ extends SplashView {

    public SplashView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created in code is not inflated, so build calls onFinishInflate itself.
     */
    public static SplashView build(Context context) {
        SplashView_ instance = new SplashView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        popupSegment = PopupSegment_.getInstance_(getContext());
    }
}
