/*
 * Supplies Place suggestions to a filtering list view such as an auto-complete field, showing each
 * place's name in a single TextView row. The Filter matches names by case-insensitive prefix
 * against a copy taken at construction, and publishResults then refills the displayed list in
 * place. The displayed list is the caller's own list object and is also the one handed to
 * ArrayAdapter, so it is cleared and rewritten on every filter pass. performFiltering runs on the
 * Filter's worker thread and publishResults on the UI thread.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mirator.concreteapp.models.Place;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends ArrayAdapter<Place> {
    private List<Place> stateList, originalStateList, suggestionStateList;
    private LayoutInflater mInflater;
    private int layoutId;

    public StateAdapter(Context context, int layoutId, List<Place> stateList) {
        super(context, layoutId, stateList);

        this.stateList = stateList;
        // The full set is copied here because publishResults clears stateList; later changes to
        // the caller's list do not change what can be matched.
        originalStateList = new ArrayList<>(stateList);
        suggestionStateList = new ArrayList<>(stateList);

        mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    /**
     * Reads the same list that publishResults rewrites, so the count always follows the latest
     * filter result.
     */
    public int getCount() {
        return stateList.size();
    }

    public Place getItem(int position) {
        return stateList.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they are not stable across filter passes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;

        // The row layout's root must itself be a TextView, or both the reuse cast and the inflate
        // cast fail.
        if (convertView != null) {
            tv = (TextView) convertView;
        } else {
            tv = (TextView) mInflater.inflate(layoutId, parent, false);
        }

        tv.setText(getItem(position).getName());

        return tv;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((Place) (resultValue)).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint leaves the results empty (values null, count 0), which
                // publishResults treats as a request to show everything.
                if (constraint != null) {
                    // A new list for each pass, so a later pass on the filter thread does not
                    // change the results that publishResults is still reading.
                    suggestionStateList = new ArrayList<>();

                    for (Place place : originalStateList) {
                        // Prefix match, not substring: constraint "ta" matches "Tamil Nadu" but
                        // not "Uttarakhand"; lower-casing uses the default locale.
                        if (place.getName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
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
                // Cleared first in every case, so a non-null constraint with no matches, for
                // example "zz", leaves the list empty.
                stateList.clear();

                if(results != null && results.count > 0) {
                    List<?> result = (List<?>) results.values;
                    for (Object object : result) {
                        // The instanceof check keeps anything other than a Place out of the list.
                        if(object instanceof Place){
                            stateList.add((Place) object);
                        }
                    }
                } else if(constraint == null) {
                    // Only a null constraint restores the full original list.
                    stateList.addAll(originalStateList);
                }

                notifyDataSetChanged();
            }
        };
    }
}
