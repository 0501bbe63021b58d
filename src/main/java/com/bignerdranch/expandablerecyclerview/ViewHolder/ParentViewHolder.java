package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.ClickListeners.ParentItemClickListener;

/**
 * Row of a parent item. A click on the row is handed to the parent click listener together with
 * the parent the adapter bound to this row.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ParentItemClickListener mParentItemClickListener;
    private Object mParentObject;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setParentItemClickListener(ParentItemClickListener parentItemClickListener) {
        mParentItemClickListener = parentItemClickListener;
    }

    /**
     * Set by the adapter on every bind, so a recycled row reports its current parent.
     */
    public void setParentObject(Object parentObject) {
        mParentObject = parentObject;
    }

    @Override
    public void onClick(View v) {
        if (mParentItemClickListener != null) {
            mParentItemClickListener.onParentItemClickListener(mParentObject, v, getAdapterPosition());
        }
    }
}
