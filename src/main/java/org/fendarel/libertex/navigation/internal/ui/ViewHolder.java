/*
 * Wraps a ViewGroup item view in a RecyclerView holder and keeps it under its own type, so
 * getItemView needs no cast.
 */
package org.fendarel.libertex.navigation.internal.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class ViewHolder<ItemView extends ViewGroup> extends RecyclerView.ViewHolder {
    private ItemView itemView;

    public ViewHolder(ItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public ItemView getItemView() {
        return itemView;
    }
}
