/*
 * Adapter that shows RatingBase entries as MarketItemView rows. Each row is given the current
 * active positions before the shared bind. initAdapter loads items from the finder after
 * injection, update(int) hands type-based loading to the finder, and updateActivePositions
 * refreshes all rows when the set of active positions changes.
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
import org.fendarel.libertex.navigation.main.ui.adapters.finders.MarketListObjectsFinder;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.MarketItemView;
import org.fendarel.libertex.navigation.main.ui.adapters.viewitems.MarketItemView_;

/**
 * Project LiberteX
 */

@EBean
public class MarketAdapter extends InvestBaseAdapter<RatingBase, MarketItemView> {

  @RootContext
  Context mContext;

  @Bean
  MarketListObjectsFinder mListFinder;

  private List<Position> mPositionList;

  /**
   * Runs after injection, so mListFinder is set before init receives this adapter.
   */
  @AfterInject
  void initAdapter() {
    mListFinder.init(this);
    items = mListFinder.findAll();
    mPositionList = new ArrayList<>();
  }

  @Override
  protected MarketItemView onCreateItemView(ViewGroup parent, int viewType) {
    try {
      return MarketItemView_.build(mContext);
    } catch (OutOfMemoryError ll) {
    }
    return null;
  }

  @Override
  public void onBindViewHolder(ViewHolder<MarketItemView> viewHolder, int position) {
    try {
      // The positions reach the row's config before super binds the item. An
      // IndexOutOfBoundsException skips the row.
      viewHolder.getItemView().config()
              .initActivePositions(mPositionList)
              .build();

      super.onBindViewHolder(viewHolder, position);
    } catch (IndexOutOfBoundsException ex) {
    }
  }

  @Override
  public void update(int type) {
    // Neither changes items nor notifies here; the returned value is ignored. Any reload depends
    // on the finder, which received this adapter in initAdapter.
    mListFinder.findAllByType(type);
  }


  public void updateActivePositions(List<Position> list) {
    try {
      // For example, current [A] and new [A, B] refresh, while two empty lists do not.
      // mPositionList is replaced before notifyDataSetChanged, so a swallowed
      // IllegalStateException (which RecyclerView throws during layout or scrolling) still leaves
      // the new list stored.
      if ((!mPositionList.containsAll(list) || !list.containsAll(mPositionList)) && !onBind && !ignoreUpdate) {
        mPositionList = list;
        notifyDataSetChanged();
      }
    } catch (IllegalStateException l) {

    }
  }
}
