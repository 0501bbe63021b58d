/*
 * Backs an Android list adapter with a list taken once from a report object. The constructor calls
 * the subclass's getResults, and each getView inflates a row that a subclass ViewHolder fills with
 * the item at that position.
 */
package org.fendarel.libertex.navigation.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An abstract base class for simple adapters.
 */

public abstract class BaseListAdapter<T, REPORT> extends BaseAdapter {

    private LayoutInflater inflater;
    private int layoutId;
    private List<T> results;

    public BaseListAdapter(Context context, int layoutId, REPORT report){
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // getResults runs inside this constructor, before any subclass field is assigned, so an
        // implementation can rely only on the report argument.
        results = getResults(report);
    }


    protected abstract List<T> getResults(REPORT report);
    protected abstract ViewHolder<T> createViewHolder(View v);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call and convertView is not reused, so a change made to
        // one row, such as hiding a view, never carries over to another position.
        View v = inflater.inflate(layoutId, null);

        ViewHolder<T> vh = createViewHolder(v);
        vh.hold(getItem(position));

        return v;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public T getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static abstract class ViewHolder<T>{
        protected abstract void hold(T item);
    }
}
