/*
 * Creates a SearchStateSegment tied to a Context. It has nothing to inject, so init_ is empty and
 * rebind only replaces the stored context.
 */
package org.fendarel.libertex.navigation.search.backend;

import android.content.Context;

public final class SearchStateSegment_ extends SearchStateSegment {
    private Context context_;

    private SearchStateSegment_(Context context) {
        this.context_ = context;
        init_();
    }

    public static SearchStateSegment_ getInstance_(Context context) {
        return new SearchStateSegment_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

}
