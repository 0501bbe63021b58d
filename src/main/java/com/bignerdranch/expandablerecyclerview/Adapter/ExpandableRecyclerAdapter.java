/*
 * Flattens a list of parents into display rows: a header row first, then each parent, followed by
 * its children while it is expanded. mItems holds the rows in display order and mExpanded holds
 * the expanded parents. getItemViewType reads each row's kind from mItems, and onCreateViewHolder
 * and onBindViewHolder hand each row to the subclass's abstract methods by that kind. expandParent
 * and collapseParent splice child rows in or out right after the parent and notify only that
 * range, so adapter positions stay in step with mItems.
 */
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of a header row, then the parent items, each followed by its children while it is
 * expanded. Subclasses make and bind the rows of each kind.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * A sentinel compared by identity, so no parent or child object can be taken for the header
     * row.
     */
    private static final Object HEADER = new Object();

    /**
     * The rows as shown: the header, the parents and the children of the expanded parents.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Membership goes by the parents' equals and hashCode, so two equal parents share one expanded
     * state.
     */
    private final Set<ParentObject> mExpanded = new HashSet<>();

    /**
     * The context is the subclass's to inflate its rows with.
     */
    public ExpandableRecyclerAdapter(Context context, List<ParentObject> parentItemList) {
        setParentItemList(parentItemList);
    }

    /**
     * Replaces every parent; parents start collapsed unless they ask to start expanded.
     */
    public void setParentItemList(List<ParentObject> parentItemList) {
        mItems.clear();
        mExpanded.clear();
        mItems.add(HEADER);
        for (ParentObject parent : parentItemList) {
            mItems.add(parent);
            // A parent with a null child list is never marked expanded, even when it asks to start
            // expanded.
            if (parent.isInitiallyExpanded() && parent.getChildObjectList() != null) {
                mExpanded.add(parent);
                mItems.addAll(parent.getChildObjectList());
            }
        }
        // The whole row list was rebuilt, so every position is reported as changed.
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup headerViewGroup);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup footerViewGroup);

    public abstract PVH onCreateParentViewHolder(ViewGroup viewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup viewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, Object parentObject);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childObject);

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position, Object headerObject) {
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItems.get(position);
        if (item == HEADER) {
            return TYPE_HEADER;
        }
        // Any row that is neither the header nor a ParentObject counts as a child, so a child
        // object that implements ParentObject would be shown as a parent row.
        return item instanceof ParentObject ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent);
            case TYPE_PARENT:
                return onCreateParentViewHolder(parent);
            default:
                // Any view type other than 0 or 1 gets a child holder.
                return onCreateChildViewHolder(parent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position, item);
                break;
            case TYPE_PARENT:
                ((PVH) holder).setParentObject(item);
                onBindParentViewHolder((PVH) holder, position, item);
                break;
            default:
                onBindChildViewHolder((CVH) holder, position, item);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isExpanded(ParentObject parentObject) {
        return mExpanded.contains(parentObject);
    }

    /**
     * Shows the children of the parent standing at position right under it.
     */
    public void expandParent(ParentObject parentObject, int position) {
        List<Object> children = parentObject.getChildObjectList();
        // The identity check rejects a stale position: if rows have shifted and the parent is no
        // longer at position, nothing is inserted.
        if (mExpanded.contains(parentObject) || children == null || mItems.get(position) != parentObject) {
            return;
        }
        mExpanded.add(parentObject);
        mItems.addAll(position + 1, children);
        // Example: a parent at 3 with two children fills rows 4 and 5 and reports the range
        // starting at 4 with count 2.
        notifyItemRangeInserted(position + 1, children.size());
    }

    /**
     * Hides the children of the parent standing at position.
     */
    public void collapseParent(ParentObject parentObject, int position) {
        if (!mExpanded.contains(parentObject) || mItems.get(position) != parentObject) {
            return;
        }
        mExpanded.remove(parentObject);
        // The child list must still have the size it had when expanded, because count alone
        // decides how many rows after position are removed. For a parent at 3 with two children,
        // rows 4 and 5 are cleared.
        int count = parentObject.getChildObjectList().size();
        mItems.subList(position + 1, position + 1 + count).clear();
        notifyItemRangeRemoved(position + 1, count);
    }
}
