/*
 * Lists rated instruments and overlays each row with a header map from the finder and the current
 * active positions. The position list starts empty and is swapped by updateActivePositions. It is
 * pushed into every row as that row binds, so the refresh after a swap reaches all visible rows.
 */
package org.fendarel.libertex.navigation.main.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.fendarel.libertex.domain.model.rest.entity.position.Position;
import org.fendarel.libertex.domain.model.terminal.rating.RatingBase;
import org.fendarel.libertex.navigation.internal.ui.ViewHolder;
import org.fendarel.libertex.navigation.main.ui.adapters.finders.PopularListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.PopularItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.PopularItemView_;

@EBean
public class PopularAdapter extends InvestBaseAdapter<RatingBase, PopularItemView> {

    @RootContext
    Context mContext;

    @Bean
    PopularListObjectsFinder mListFinder;

    private List<Position> mPositionList;


    @AfterInject
    void initAdapter(){
        mListFinder.init(this);
        items = mListFinder.findAll();
        // Starts empty so the containsAll checks and row binding have a list before the first
        // update arrives.
        mPositionList = new ArrayList<Position>();
    }

    @Override
    protected PopularItemView onCreateItemView(final ViewGroup parent, final int viewType) {
        return PopularItemView_.build(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder<PopularItemView> holder, int pos) {
        try {
            holder.getItemView().config()
                .initHeaderMap(mListFinder.getMap())
                .initActivePositions(mPositionList)
                .build();

            // Row views are configured before the parent binding runs; an
            // IndexOutOfBoundsException from either step abandons this row without error.
            super.onBindViewHolder(holder, pos);
        } catch (IndexOutOfBoundsException e) {
        }

    }

    public void updateActivePositions(List<Position> activePositions) {

        // The list is replaced only when some incoming position is missing from it or some current
        // one is gone from the incoming list. The list is kept by reference, not copied.
        if (!mPositionList.containsAll(activePositions) || !activePositions.containsAll(mPositionList)) {
            // While onBind is true the incoming list is dropped, not kept for later. Example: with
            // current [A, B], incoming [A, B, C] differs and is taken only if onBind is false.
            // Incoming [B, A] or [A, A, B] counts as equal, so no refresh happens.
            if(!onBind) {
                mPositionList = activePositions;
                notifyDataSetChanged();
            }
        }

    }

}
