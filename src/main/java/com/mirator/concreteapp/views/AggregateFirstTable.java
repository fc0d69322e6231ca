/*
 * A table of Aggregate rows whose header has three styled columns, built by the custom header
 * adapter. All three constructors end in the last one, so a table made from code gets the same
 * header as one inflated from a layout.
 */
package com.mirator.concreteapp.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.adapters.CustomTableHeaderAdapter;
import com.mirator.concreteapp.models.Aggregate;

import de.codecrafters.tableview.TableView;

public class AggregateFirstTable extends TableView<Aggregate> {

    public AggregateFirstTable(Context context) {
        this(context, null);
    }

    public AggregateFirstTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AggregateFirstTable(Context context, AttributeSet attrs, int styleAttributes) {
        super(context, attrs, styleAttributes);

        String[] colnames = new String[]{"Aggregate", "Sample Weight(gram)", "Dry Weight(gram)"};
        CustomTableHeaderAdapter aggregateCustomTableHeaderAdapter = new CustomTableHeaderAdapter(context, colnames);
        // The paddings are passed in adapter order, which gives the header cells vertical space of
        // 20 each.
        aggregateCustomTableHeaderAdapter.setPaddings(5, 20, 0, 20);
        aggregateCustomTableHeaderAdapter.setTextSize(14);
        aggregateCustomTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.light_dark));
        this.setHeaderAdapter(aggregateCustomTableHeaderAdapter);

        // The weights are relative: out of a total of 13, the aggregate name and dry weight
        // columns each get 4/13 of the width and the sample weight column gets 5/13.
        setColumnWeight(0, 4);
        setColumnWeight(1, 5);
        setColumnWeight(2, 4);
    }
}
