/*
 * Builds SearchAdapter instances by hand. The constructor and rebind both store the context, then
 * inject a new finder, set mContext and call initAdapter, in that order, because initAdapter reads
 * mListFinder.
 */
package org.fendarel.libertex.navigation.search.ui.adapter;

import android.content.Context;

public final class SearchAdapter_ extends SearchAdapter {
    private Context context_;

    private SearchAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchAdapter_ getInstance_(Context context) {
        return new SearchAdapter_(context);
    }

    private void init_() {
        mListFinder = SearchListObjectsFinder_.getInstance_(context_);
        mContext = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
