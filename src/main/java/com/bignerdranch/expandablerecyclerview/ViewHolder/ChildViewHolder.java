package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.ClickListeners.ChildItemClickListener;

/**
 * Row of a child item. Subclasses set themselves as the row's click listener and give the child
 * they show through getChildItem.
 */
public abstract class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ChildItemClickListener mChildItemClickListener;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public void setChildItemClickListener(ChildItemClickListener childItemClickListener) {
        mChildItemClickListener = childItemClickListener;
    }

    protected abstract Object getChildItem();

    @Override
    public void onClick(View v) {
        if (mChildItemClickListener != null) {
            mChildItemClickListener.onChildItemClickListener(getChildItem(), v);
        }
    }
}
