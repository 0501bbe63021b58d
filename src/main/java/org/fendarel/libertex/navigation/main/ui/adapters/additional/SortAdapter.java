/*
 * Shows sort options as CheckedTextView rows and marks the active option with an up or down arrow,
 * while every other row gets an empty icon. setSortedItemPosition and setSortedItemDirection only
 * change the fields that getView reads. Nothing here calls notifyDataSetChanged, so the new
 * marking appears when the list next redraws its rows.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.additional;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import org.fendarel.libertex.R;

public class SortAdapter extends ArrayAdapter<String>{

	private Context context;
	private ArrayList<String> sortItem;
	/**
	 * -1 means that no row is marked.
	 */
	private int sortedItemPosition = -1;
	/**
	 * true draws sort_up on the marked row and false draws sort_down.
	 */
	private boolean sortedAcceding = false;
	public final int aUp = R.drawable.sort_up;
	public final int aDown = R.drawable.sort_down;
	public final int aEmpty = R.drawable.sort_empty;

	public SortAdapter(Context context, ArrayList<String> sortItem) {
		super(context, R.layout.sort_item,  sortItem);
		this.context = context;
		this.sortItem = sortItem;
	 }
	private class ViewHolder {
		 CheckedTextView item;
	 }



	@Override
	public View getView(final int position, View view, ViewGroup parent) {
	        LayoutInflater itemInflater;
	        ViewHolder viewHolder;

	        // 1. Create inflater
	        itemInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        // 2. Reuse the recycled view when possible
	        if (view == null) {
	            viewHolder = new ViewHolder();

	            view = itemInflater.inflate(R.layout.spinner_sort_item, parent, false);// Inflating layout
	            viewHolder.item = (CheckedTextView) view.findViewById(R.id.title);
	            view.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) view.getTag();
	        }

			viewHolder.item.setText(sortItem.get(position));

			// setBounds is needed because setCompoundDrawables draws the drawable at the bounds it
			// already has; using the intrinsic size keeps the icon unscaled. The padding of 8 is
			// in pixels.
			if(sortedItemPosition == position){
				Drawable image;
				if(sortedAcceding)
					image = context.getResources().getDrawable(R.drawable.sort_up);
				else
					image = context.getResources().getDrawable(R.drawable.sort_down);

				int h = image.getIntrinsicHeight();
				int w = image.getIntrinsicWidth();

				image.setBounds( 0, 0, w, h );
				viewHolder.item.setCompoundDrawablePadding(8);
				viewHolder.item.setCompoundDrawables(image, null, null, null);
			}else {
				Drawable image = context.getResources().getDrawable(R.drawable.sort_empty);

				int h = image.getIntrinsicHeight();
				int w = image.getIntrinsicWidth();

				image.setBounds( 0, 0, w, h );
				viewHolder.item.setCompoundDrawablePadding(8);
				viewHolder.item.setCompoundDrawables(image, null, null, null);			}
			viewHolder.item.setBackgroundColor(context.getResources().getColor(R.color.background));
			return view;
	}

	/**
	 * Picking the marked row again flips the direction, and picking another row keeps the current
	 * direction. For example, choosing row 2 twice turns false into true, and then choosing row 3
	 * leaves it true. Positions outside 0 to getCount()-1 throw before any state changes.
	 */
	public void setSortedItemPosition(int position) {
		if (position < 0 || position >= getCount()) {
			throw new ArrayIndexOutOfBoundsException(position);
		}
		if (sortedItemPosition == position) {
			sortedAcceding = !sortedAcceding;
		}
		sortedItemPosition = position;
	}

	public void setSortedItemDirection(boolean sortedItemDirection) {
		this.sortedAcceding = sortedItemDirection;
	}

	public int getSortedItemPosition() {
		return sortedItemPosition;
	}

	public boolean isSortedItemDirection() {
		return sortedAcceding;
	}
}
