/*
 * Supplies the navigation drawer's rows to the library's ExpandableRecyclerAdapter: one header,
 * expandable group rows and their child rows. The library calls the create methods to inflate
 * layouts, then calls the bind methods to push each DrawerItemGroup or DrawerItemChild into its
 * holder. Click handling is shared state. initClickListeners stores a DrawerSegment, and each
 * parent or child holder copies that listener when it is created. So initClickListeners must run
 * before the list first lays out rows.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ClickListeners.ChildItemClickListener;
import com.bignerdranch.expandablerecyclerview.ClickListeners.ParentItemClickListener;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

import org.fendarel.libertex.R;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemChild;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemGroup;
import org.fendarel.libertex.navigation.main.ui.segments.DrawerSegment;

public class DrawerAdapter extends ExpandableRecyclerAdapter<DrawerParentViewHolder, DrawerChildViewHolder> {
    /**
     * Context used by every LayoutInflater call; it is set once in the constructor.
     */
    private Context mContext;
    /**
     * Both listeners stay null until initClickListeners gets a non-null segment, and holders
     * created before then keep null.
     */
    private ParentItemClickListener mParentItemClickListener;
    private ChildItemClickListener mChildItemClickListener;

    public DrawerAdapter(Context context, List<ParentObject> parentItemList) {
        super(context, parentItemList);

        this.mContext = context;
    }

    /**
     * The one DrawerSegment serves as both the parent and the child click listener, which compiles
     * only because it implements both interfaces. A null argument keeps whatever listeners were
     * set before.
     */
    public void initClickListeners(DrawerSegment drawerSegment) {
        if (drawerSegment != null) {
            this.mParentItemClickListener = drawerSegment;
            this.mChildItemClickListener = drawerSegment;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup headerViewGroup) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_drawer_header, headerViewGroup, false);
        return new DrawerHeaderViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup footerViewGroup) {
        return null;
    }

    @Override
    public DrawerParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.menu_expandable_list_item, viewGroup, false);
        DrawerParentViewHolder parentViewHolder = new DrawerParentViewHolder(v);
        parentViewHolder.setParentItemClickListener(mParentItemClickListener);
        return parentViewHolder;
    }

    @Override
    public DrawerChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.menu_list_item, viewGroup, false);
        DrawerChildViewHolder pvh = new DrawerChildViewHolder(v);
        pvh.setChildItemClickListener(mChildItemClickListener);
        return pvh;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int position, Object headerObject) {
        // The library's own binding runs first. Then the header refreshes its name and clicks; the
        // cast holds because onCreateHeaderViewHolder only builds DrawerHeaderViewHolder.
        super.onBindHeaderViewHolder(headerViewHolder, position, headerObject);

        ((DrawerHeaderViewHolder) headerViewHolder).bind();
    }

    @Override
    public void onBindParentViewHolder(DrawerParentViewHolder drawerParentViewHolder, int position, Object parentObj) {
        // Every parent item in the list must be a DrawerItemGroup, or this cast throws
        // ClassCastException.
        drawerParentViewHolder.bind((DrawerItemGroup) parentObj);
    }

    @Override
    public void onBindChildViewHolder(DrawerChildViewHolder drawerChildViewHolder, int position, Object childObj) {
        // Every child item must be a DrawerItemChild, or this cast throws ClassCastException.
        drawerChildViewHolder.bind((DrawerItemChild) childObj);
    }

    @Override
    public void expandParent(ParentObject parentObject, int position) {
        super.expandParent(parentObject, position);
    }
}
