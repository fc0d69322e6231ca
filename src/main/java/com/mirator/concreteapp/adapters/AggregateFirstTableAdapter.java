/*
 * Renders Aggregate rows in a three-column table. For each cell, getCellView takes the row's
 * Aggregate and the column index decides which field is inflated into a TextView: name in the
 * first column, sample weight in the second and dry weight in the third. Weights are formatted
 * with at most two decimals.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.Aggregate;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class AggregateFirstTableAdapter extends TableDataAdapter<Aggregate> {

    /**
     * "##.##" keeps every integer digit and at most two fraction digits, and drops trailing zeros:
     * 7.456 shows as "7.46" and 7.0 as "7".
     */
    private NumberFormat nf = new DecimalFormat("##.##");
    private Context mContext;

    public AggregateFirstTableAdapter(final Context context, final List<Aggregate> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        final Aggregate item = getRowData(rowIndex);

        View renderView = null;

        // Any column index beyond 2 falls through and returns null, so only three columns get a
        // view.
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
            default:
                break;
        }
        return renderView;
    }

    private View renderAggregateName(final Aggregate item, final ViewGroup parentView) {
        // The name is centered and uses the primary-color text layout, unlike the weight columns.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_primary_color_styledtextview, parentView, false);

        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(item.getMaterialName());

        return textView;
    }

    private View renderSampleWeight(final Aggregate item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setText(nf.format(item.getSampleWeight()));
        return textView;
    }

    private View renderDryWeight(final Aggregate item, final ViewGroup parentView) {
        // Dry weight is centered and uses the gravity column layout that the material table also
        // uses.
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_gravity_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(item.getDryWeight()));
        return textView;
    }
}
