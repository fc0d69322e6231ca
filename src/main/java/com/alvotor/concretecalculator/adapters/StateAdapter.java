package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.alvotor.concretecalculator.models.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Autocomplete adapter for places that filters by case-insensitive name prefix.
 */
public class StateAdapter extends ArrayAdapter<Place> {

    private LayoutInflater mInflater; // for adding inflated views to the autocomplete drop down after filtering
    private List<Place> stateList; // for displaying the filtered data
    private List<Place> originalStateList; // for keeping the original data save and doing filtering on it
    private List<Place> suggestionStateList; // for adding the matching filtered data to this list
    private int layoutId;

    public StateAdapter(Context context, int resource, List<Place> places) {
        super(context, resource, places);
        // The same list is handed to ArrayAdapter, so filtering clears and refills the caller's
        // list in place.
        this.stateList = places;
        // Snapshot taken here, and every filter pass searches this copy, so places added to the
        // caller's list later are never searched.
        this.originalStateList = new ArrayList<>(places);
        this.suggestionStateList = new ArrayList<>(places);
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = resource;
    }

    @Override
    public int getCount() {
        return stateList.size();
    }

    @Override
    public Place getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever filtering changes the visible list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;

        if (convertView != null) {
            // Reused views are cast straight to TextView, so the layout root must be a TextView.
            tv = (TextView) convertView;
        } else {
            tv = (TextView) mInflater.inflate(layoutId, parent, false);
        }
        tv.setText(getItem(position).getName());

        return tv;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The place name is what goes into the text field when a suggestion is chosen.
                return ((Place) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint leaves the result empty with count 0, and publishResults then
                // restores the full list.
                if (constraint != null) {

                    // A new list for each pass, so a later pass on the filter thread does not
                    // change the results that publishResults is still reading.
                    suggestionStateList = new ArrayList<>();

                    // An empty constraint matches every place. "ka" matches "Kansas" but not
                    // "Arkansas"; toLowerCase() uses the default locale.
                    for (Place place : originalStateList) {

                        // Prefix match, ignoring capitalised letters
                        if (place.getName().toLowerCase()
                                .startsWith(constraint.toString().toLowerCase())) {
                            suggestionStateList.add(place);
                        }
                    }

                    filterResults.values = suggestionStateList;
                    filterResults.count = suggestionStateList.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared first, so a non-null constraint with no match leaves an empty list.
                stateList.clear();

                if (results != null && results.count > 0) {
                    List<?> result = (List<?>) results.values;

                    for (Object object : result) {
                        if (object instanceof Place) {
                            stateList.add((Place) object);
                        }
                    }
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    stateList.addAll(originalStateList);
                }
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
