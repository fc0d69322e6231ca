/*
 * Supplies the cell views for a three-column table of aggregates, one row per Aggregate in the
 * list given to the constructor. The table library calls getCellView for each cell, which takes
 * that row's Aggregate and passes it to one of three renderers by column index. Each renderer
 * inflates a fresh TextView and fills it with the name, the sample weight or the dry weight.
 */
package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.Aggregate;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class AggregateFirstTableAdapter extends TableDataAdapter<Aggregate> {
    private Context mContext;
    /**
     * Shows at most two decimals and drops trailing zeros, so 3.0 prints as "3" and 1234.567 as
     * "1234.57"; the integer part is never cut.
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    public AggregateFirstTableAdapter(Context context, final List<Aggregate> data) {
        super(context, data);
        this.mContext = context;
    }

    /**
     * Column 0 is the name, 1 the sample weight and 2 the dry weight; any other index matches no
     * case and returns null.
     */
    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {

        final Aggregate item = getRowData(rowIndex);
        View renderView = null;

        switch (columnIndex) {
            case 0:
                renderView = renderAggregateName(item, parentView);
                break;
            case 1:
                renderView = renderSampleWeight(item, parentView);
                break;
            case 2:
                renderView = renderDryWeight(item, parentView);
                break;
        }
        return renderView;
    }

    private View renderAggregateName(Aggregate aggregate, ViewGroup parentView) {

        // Inflated without attaching to parentView, so the table decides where the cell goes.
        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.item_primary_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(aggregate.getMaterialName());
        return textView;
    }

    private View renderSampleWeight(Aggregate aggregate, ViewGroup parentView) {
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setText(nf.format(aggregate.getSampleWeight()));
        return textView;
    }

    private View renderDryWeight(Aggregate aggregate, ViewGroup parentView) {
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_gravity_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(aggregate.getDryWeight()));
        return textView;
    }
}
