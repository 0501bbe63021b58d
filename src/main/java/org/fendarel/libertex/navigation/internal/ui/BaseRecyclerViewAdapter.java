/*
 * Base RecyclerView adapter over a list of UniqueEntity items. Subclasses supply the item view
 * through onCreateItemView, and the final onCreateViewHolder always wraps it in the shared
 * ViewHolder. Subclasses fill the list and the MainModel, and a null list counts as empty.
 */
package org.fendarel.libertex.navigation.internal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.fendarel.libertex.domain.model.rest.entity.UniqueEntity;
import org.fendarel.libertex.navigation.main.model.MainModel;

public abstract class BaseRecyclerViewAdapter<T extends UniqueEntity, V extends ViewGroup>
        extends RecyclerView.Adapter<ViewHolder<V>> {


    protected List<T> items;

    protected MainModel mViewModel;


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final ViewHolder<V> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(final ViewGroup parent, final int viewType);

    /**
     * Unlike getItemCount, this does not check for a null list, and it throws for a position
     * outside the list.
     */
    public T getItem(int pos) {
        return items.get(pos);
    }


    public List<T> getItems() {
        return items;
    }
}
