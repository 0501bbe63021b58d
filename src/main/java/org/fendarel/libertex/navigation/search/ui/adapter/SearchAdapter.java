/*
 * Supplies search results to a RecyclerView. After injection, the adapter takes the finder's
 * shared list. update runs a query that refills that list, and each bind hands the item view its
 * row together with the current query. The query is stored before searching, so bind always sees
 * the latest text, even when the search itself is skipped or fails.
 */
package org.fendarel.libertex.navigation.search.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.sql.SQLException;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.internal.ui.BaseRecyclerViewAdapter;
import org.fendarel.libertex.navigation.internal.ui.ListFinder;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.search.ui.SearchItemView;
import org.fendarel.libertex.navigation.search.ui.SearchItemView_;

@EBean
public class SearchAdapter extends BaseRecyclerViewAdapter<RatingBase, SearchItemView> {

    @RootContext
    Context mContext;

    @Bean(SearchListObjectsFinder.class)
    ListFinder<RatingBase> mListFinder;

    private String query = "";

    @AfterInject
    void initAdapter() {
        items = mListFinder.findAll();
    }

    @Override
    protected SearchItemView onCreateItemView(ViewGroup parent, int viewType) {
        return SearchItemView_.build(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder<SearchItemView> searchItemViewViewHolder, int position) {
        // If position is past the end of items, the exception is swallowed and the recycled view
        // keeps whatever it last showed.
        try {
            SearchItemView view = searchItemViewViewHolder.getItemView();
            view.bind(items.get(position), query);
        } catch (IndexOutOfBoundsException e){

        }
    }

    public void update(String query) {
        this.query = query;
        try {
            // An empty query runs no search, so the rows from the last non-empty query (or the
            // initial empty list) stay in items while bind receives the empty query.
            if (!query.isEmpty()) {

                // The cast depends on the @Bean injection above supplying a
                // SearchListObjectsFinder. findByQuery refills and returns the same list object
                // findAll returned, so items keeps pointing at one list.
                items = ((SearchListObjectsFinder) mListFinder).findByQuery(query);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
