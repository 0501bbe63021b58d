/*
 * Builds SearchListObjectsFinder instances by storing the context and calling init, so every new
 * instance and every rebind fetches the four DAOs again.
 */
package org.fendarel.libertex.navigation.search.ui.adapter;

import android.content.Context;

public final class SearchListObjectsFinder_ extends SearchListObjectsFinder {
    private Context context_;

    private SearchListObjectsFinder_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchListObjectsFinder_ getInstance_(Context context) {
        return new SearchListObjectsFinder_(context);
    }

    private void init_() {
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
