/*
 * Renders a four-column material table in which each Material row is matched to an Aggregate from
 * a second list. getCellView finds the aggregate whose material id equals the material's id, then
 * dispatches by column. The columns are the bold primary-color name, the matched aggregate's
 * moisture (or 0 when none matches), the water correction rounded to one decimal, and the
 * corrected aggregate weight rounded to a whole number. Columns past the fourth get no view.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.Aggregate;
import com.mirator.concreteapp.models.Material;

import de.codecrafters.tableview.TableDataAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CorrectedWaterCorrectionMixTableAdapter extends TableDataAdapter<Material> {
    private NumberFormat nf = new DecimalFormat("##.##");
    private Context mContext;
    private List<Aggregate> aggregateList;

    public CorrectedWaterCorrectionMixTableAdapter(final Context context, final List<Material> data, final List<Aggregate> aggregates) {
        super(context, data);
        mContext = context;
        aggregateList = aggregates;
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
        final Material item = getRowData(rowIndex);

        View renderView = null;

        Aggregate foundAggregate = null;

        // The lookup scans the whole aggregate list for every cell, including columns that do not
        // use the result, and takes the first match. A material with no matching aggregate leaves
        // it null.
        for (Aggregate aggregate : aggregateList) {
            if (item.getId() == aggregate.getMaterialId()) {
                foundAggregate = aggregate;
                break;
            }
        }

        switch (columnIndex) {
            case 0:
                renderView = renderMaterialName(item, parentView);
                break;
            case 1:
                renderView = renderMaterialWeight(item, parentView, foundAggregate);
                break;
            case 2:
                renderView = renderWaterCorrection(item, parentView);
                break;
            case 3:
                renderView = renderCorrectedMixWeight(item, parentView);
                break;
            default:
                break;
        }
        return renderView;
    }

    private View renderMaterialName(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_primary_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setText(item.getName());
        return textView;
    }

    private View renderMaterialWeight(final Material item, final ViewGroup parentView, Aggregate foundAggregate) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);


        // Without a matching aggregate the cell shows a plain "0" instead of a formatted moisture.
        if (foundAggregate != null) {
            textView.setText(nf.format(foundAggregate.getMoisture()));
        } else {
            textView.setText(String.valueOf(0));
        }
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    private View renderWaterCorrection(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // For water the sign is written out and reversed: a correction of 12.34 rounds to 12.3 and
        // displays " - 12.3", while -5.06 rounds to -5.1 and displays " + 5.1", and zero shows " +
        // 0". Other materials show the rounded value with its own sign.
        if (item.getName().equalsIgnoreCase("water")) {
            double num = round(item.getWaterCorrection(), 1);
            if (num > 0) {
                textView.setText(" - " + nf.format(Math.abs(-num)));
            } else {
                textView.setText(" + " + nf.format(Math.abs(num)));
            }

        } else {
            textView.setText(nf.format(round(item.getWaterCorrection(), 1)));
        }
        return textView;
    }

    private View renderCorrectedMixWeight(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Math.round returns a long, so the weight is rounded half up to a whole number before
        // formatting: 123.5 shows "124" and 123.49 shows "123".
        textView.setText(nf.format(Math.round(item.getCorrectedAggregateWeight())));
        return textView;
    }

    /**
     * Rounds half up to the given number of decimals through BigDecimal, and negative places
     * throw. new BigDecimal(double) keeps the exact binary value, so round(1.005, 2) returns 1.0,
     * not 1.01, because 1.005 is stored slightly below itself.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
