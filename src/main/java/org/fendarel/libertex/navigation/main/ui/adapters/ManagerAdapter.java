/*
 * Adapter that shows RatingBase entries as ManagerItemView rows. Each row is given the current
 * active positions before the shared bind. initAdapter registers with the finder, loads items and
 * starts with an empty position list. updateActivePositions replaces that list and refreshes every
 * row when its contents change.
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
import org.fendarel.libertex.navigation.main.ui.adapters.finders.ManagerListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ManagerItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.ManagerItemView_;

/**
 * Project LiberteX
 */

@EBean
public class ManagerAdapter extends InvestBaseAdapter<RatingBase, ManagerItemView> {

    /**
     * Hides InvestBaseAdapter's mContext. onCreateItemView builds rows from this field.
     */
    @RootContext
    Context mContext;

    @Bean
    ManagerListObjectsFinder mListFinder;

    private List<Position> mPositionList;

    /**
     * Runs after the bean fields are set, so mListFinder exists when init is called.
     * ManagerAdapter_ also calls it at the end of init_.
     */
    @AfterInject
    void initAdapter() {
        mListFinder.init(this);
        items = mListFinder.findAll();
        mPositionList = new ArrayList<>();
    }


    @Override
    protected ManagerItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ManagerItemView_.build(mContext);
    }

    @Override
    public void onBindViewHolder(ViewHolder<ManagerItemView> viewHolder, int position) {
        // The row's config gets the active positions before super binds the item, so the bind sees
        // the current list. An IndexOutOfBoundsException skips the row silently.
        try {
            viewHolder.getItemView().config()
                    .initActivePositions(mPositionList)
                    .build();

            super.onBindViewHolder(viewHolder, position);
        } catch (IndexOutOfBoundsException ex) {
        }
    }

    /**
     * Notifies only when the new list holds an entry not already present or lacks a current entry,
     * and neither binding nor ignoreUpdate is set. A subset of the current list counts as a change.
     */
    public void updateActivePositions(List<Position> list) {
        // Order is ignored: with current [A, B], new [B, A] causes no refresh, while new [A]
        // refreshes. A change that arrives while binding or ignoring is dropped, not kept for
        // later.
        if (!mPositionList.containsAll(list) || !list.containsAll(mPositionList)) {
            if (!onBind && !ignoreUpdate) {
                mPositionList = list;
                notifyDataSetChanged();
            }
        }
    }
}
