/*
 * Child row of the drawer. It shows one DrawerItemChild's title with child-level padding and marks
 * the row selected when it leads to the screen that CommonSegment reports as current. Selection is
 * set again on every bind, so a recycled row drops a stale highlight.
 */
package org.fendarel.libertex.navigation.main.ui.navigationdrawer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.LxApplication_;
import org.fendarel.libertex.navigation.internal.core.CommonSegment;
import org.fendarel.libertex.navigation.internal.core.CommonSegment_;
import org.fendarel.libertex.navigation.main.ui.fragments.lists.MarketListFragment_;
import org.fendarel.libertex.navigation.main.ui.navigationdrawer.models.DrawerItemChild;

public class DrawerChildViewHolder extends ChildViewHolder {
    /**
     * Singleton fetched from the application instance when the holder is built; it supplies the
     * current fragment class and market type.
     */
    CommonSegment mCommonSegment = CommonSegment_.getInstance_(LxApplication_.getInstance());
    private DrawerItemChild mItemChild;
    private TextView title;
    private Context mContext;

    public DrawerChildViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        title = (TextView) itemView.findViewById(android.R.id.text1);
        // The whole row is clickable, and the holder itself acts as the click listener.
        itemView.setOnClickListener(this);
    }

    public void bind(DrawerItemChild itemChild) {
        mItemChild = itemChild;

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.slideMenuChildPadding);
        int paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.slideMenuChildPaddingLeft);
        // Left padding uses its own dimension, separate from the other three sides.
        title.setPadding(paddingLeft, padding, padding, padding);

        title.setText(itemChild.getTitle());

        // Any missing piece counts as not selected. Classes are compared by their toString text
        // ("class " plus the full name), so equal names match.
        if (itemChild == null || itemChild.getFragmentClass() == null || mCommonSegment == null ||
                mCommonSegment.getCurrentFragmentClass() == null ||
                !itemChild.getFragmentClass().toString().equals(mCommonSegment.getCurrentFragmentClass().toString())) {
            title.setSelected(false);
        } else {
            // The market list fragment also needs a matching market type. With the market list
            // open on another type, this row stays unselected.
            if (itemChild.getFragmentClass().toString().equals(MarketListFragment_.class.toString())) {
                if (itemChild.getMarketType() == mCommonSegment.getCurrentMarketType()) {
                    title.setSelected(true);
                } else {
                    title.setSelected(false);
                }
            } else {
                title.setSelected(true);
            }
        }
    }

    @Override
    protected Object getChildItem() {
        return mItemChild;
    }
}
