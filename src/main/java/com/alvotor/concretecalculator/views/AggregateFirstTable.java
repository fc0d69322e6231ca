/*
 * Table view for Aggregate rows that sets up its own three-column header when constructed. Both
 * shorter constructors chain to the three-argument one, so the header is applied whether the view
 * is created in code or inflated from XML.
 */
package com.alvotor.concretecalculator.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.adapters.CustomTableHeaderAdapter;
import com.alvotor.concretecalculator.models.Aggregate;

import de.codecrafters.tableview.TableView;

public class AggregateFirstTable extends TableView<Aggregate> {

    public AggregateFirstTable(Context context) {
        this(context, null);
    }

    public AggregateFirstTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AggregateFirstTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header titles are fixed here, and their order defines the column indexes weighted
        // below.
        CustomTableHeaderAdapter aggregateCustomTableHeaderAdapter = new CustomTableHeaderAdapter(context, new String[]{"Aggregate", "Sample Weight(gram)",
                "Dry Weight(gram)"});

        aggregateCustomTableHeaderAdapter.setPaddings(5, 20, 0, 20);
        aggregateCustomTableHeaderAdapter.setTextSize(14);
        aggregateCustomTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.light_dark));
        setHeaderAdapter(aggregateCustomTableHeaderAdapter);
        // Column widths are shared in the ratio 4:5:4 out of 13, so the sample-weight column gets
        // 5/13 of the width, about 38%, and the other two get about 31% each.
        setColumnWeight(0, 4);
        setColumnWeight(1, 5);
        setColumnWeight(2, 4);
    }

}
