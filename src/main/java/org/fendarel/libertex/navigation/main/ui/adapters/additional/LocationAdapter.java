/*
 * Shows a list of locations and narrows it by a case-insensitive name search. ItemFilter builds
 * the narrowed list from dataOriginal in performFiltering. publishResults then swaps that list
 * into dataFilterable and stores the query in filterString. getCount, getItem and getView all read
 * dataFilterable, and getView uses filterString to highlight the matching text through
 * getSpannable. City items also show their region name and region id, while other locations hide
 * the region name.
 */
package org.fendarel.libertex.navigation.main.ui.adapters.additional;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fendarel.libertex.R;
import org.fendarel.libertex.common.data.Comparators;
import org.fendarel.libertex.domain.model.terminal.countries.City;
import org.fendarel.libertex.domain.model.terminal.location.Location;

public class LocationAdapter extends BaseAdapter implements Filterable {

	/**
	 * Full list given to the constructor; performFiltering only ever searches this list, never the
	 * narrowed one.
	 */
	private List<Location> dataOriginal;
	/**
	 * List the adapter shows; it starts as the same list object as dataOriginal and is replaced by
	 * each published filter result.
	 */
	private List<Location> dataFilterable;
	private ItemFilter filter;
	private LayoutInflater inflater;
	/**
	 * Last published query; while it is empty getView draws names without a highlight.
	 */
	private String filterString = "";

	private Context mContext;

    public LocationAdapter(Context context, List<Location> data) {
        super();
        dataOriginal = data;
        dataFilterable = data;
		filter = new ItemFilter(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mContext = context;
   }

	@Override
	public int getCount() {
		return dataFilterable.size();
	}

	@Override
	public Object getItem(int position) {
		return dataFilterable.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the filtered list, so an id points at a different location whenever
		// the filter result changes.
		return position;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}
	 private class ViewHolder {
		 TextView tvName;
		 TextView tvId;
		 TextView tvRegionId;

		 TextView tvRegionName;
	 }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		final Location item = dataFilterable.get(position);

		// A recycled row is reused with the holder kept in its tag, so the findViewById lookups
		// run only once per inflated row.
		if (view == null) {
			viewHolder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_location, parent, false);// Inflating layout
			viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
			viewHolder.tvId = (TextView) view.findViewById(R.id.tvId);
			viewHolder.tvRegionId = (TextView) view.findViewById(R.id.tvRegionId);
			viewHolder.tvRegionName = (TextView) view.findViewById(R.id.tvRegionName);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String name = item.getName();
		// The contains check makes sure getSpannable finds the query, so the span start it
		// computes is never -1.
		if (!filterString.equals("") && name.toLowerCase().contains(filterString.toLowerCase())) {
			Spannable spannableString = getSpannable(name);
			viewHolder.tvName.setText(spannableString);
		} else {
			viewHolder.tvName.setText(name);
		}
		viewHolder.tvId.setText(String.valueOf(item.getId()));
		viewHolder.tvName.setTextColor(mContext.getResources().getColor(
				R.color.blue));
		viewHolder.tvName.setSelected(true);
		// Both branches set the region fields because rows are recycled; without the else a plain
		// location could keep a City's region id.
		if(item instanceof City) {
			viewHolder.tvRegionName.setVisibility(View.VISIBLE);
			// A City without a region shows an empty name instead of the text left over from a
			// recycled row.
			if(((City) item).getRegion() != null) {
				viewHolder.tvRegionName.setText(((City) item).getRegion().getName());
			} else {
				viewHolder.tvRegionName.setText("");
			}
			viewHolder.tvRegionId.setText(String.valueOf(((City) item).getRegionId()));
		}
		else {
			viewHolder.tvRegionId.setText("");
			viewHolder.tvRegionName.setVisibility(View.GONE);
		}
        return view;
    }

	/**
	 * Highlights the first case-insensitive match of filterString with a blue background and white
	 * text. For the name "Kyiv" and the query "YI", indexOf is 1 and both spans cover 1 to 3,
	 * which is "yi".
	 */
	private Spannable getSpannable(String item) {
		Spannable spannableString = new SpannableString(item);
		int indexOf = item.toLowerCase().indexOf(
				filterString.toLowerCase());

		spannableString.setSpan(new BackgroundColorSpan(mContext.getResources()
				.getColor(R.color.blue)), indexOf, indexOf
				+ filterString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.white)), indexOf, indexOf
						+ filterString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private class ItemFilter extends Filter {
        private LocationAdapter locationAdapter;

        private ItemFilter(LocationAdapter locationAdapter) {
            this.locationAdapter = locationAdapter;
        }

		@SuppressWarnings("unchecked")
		@Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query is lowercased once here and each name is lowercased in the loop, so the
            // match ignores case on both sides.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = dataOriginal.size();
            // An empty query returns dataOriginal itself instead of a copy, which brings back the
            // full list.
            if(!TextUtils.isEmpty(constraint)) {
                // The capacity is the worst case, in which every name matches.
                final List<Location> resultList = new ArrayList<>(count);
                String filterableString;
                for (int i = 0; i < count; i++) {
                    Location location = dataOriginal.get(i);
                    filterableString = location.getName();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        resultList.add(location);
                    }
                }
                // Matches are ordered by Comparators.ByIndex, using the lowercased query.
                Collections.sort(resultList, new Comparators.ByIndex(filterString));
                results.values = resultList;
                results.count = resultList.size();
            } else {
                synchronized(this)
                {
                    results.values = dataOriginal;
                    results.count = dataOriginal.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; the query is stored so that getView
            // highlights the same text the list was filtered on.
            dataFilterable = (List<Location>) results.values;
            LocationAdapter.this.filterString = constraint.toString();
            // An empty result calls notifyDataSetInvalidated instead of notifyDataSetChanged.
            if (results.count > 0) {
                locationAdapter.notifyDataSetChanged();
            } else {
                locationAdapter.notifyDataSetInvalidated();
            }
        }
    }
}
