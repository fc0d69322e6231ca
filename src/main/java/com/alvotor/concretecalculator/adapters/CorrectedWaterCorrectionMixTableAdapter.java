/*
 * Fills a four-column correction table, one row per Material. For each cell, getCellView first
 * scans the aggregate list for the entry whose material id equals the row's id. It then picks a
 * renderer by column: the name, that aggregate's moisture, the water correction rounded to one
 * place, or the corrected weight rounded to a whole number. Rows with no matching aggregate show 0
 * in the moisture column.
 */
package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.Aggregate;
import com.alvotor.concretecalculator.models.Material;

import de.codecrafters.tableview.TableDataAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CorrectedWaterCorrectionMixTableAdapter extends TableDataAdapter<Material> {
    private Context mContext;

    /**
     * Searched once per cell rather than once per row, so every column of a row repeats the same
     * scan.
     */
    private List<Aggregate> aggregateList;
    private NumberFormat nf = new DecimalFormat("##.##");

    public CorrectedWaterCorrectionMixTableAdapter(Context context, final List<Material> data, List<Aggregate> aggregates) {
        super(context, data);
        this.mContext = context;
        this.aggregateList = aggregates;
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {

        final Material item = getRowData(rowIndex);
        View renderView = null;
        Aggregate foundAggregate = null;

        // The first match wins, so if two aggregates share a material id, the later one is never
        // shown.
        for (Aggregate aggregate : aggregateList) {
            if (item.getId() == aggregate.getMaterialId()) {
                foundAggregate = aggregate;
                break;
            }
        }


        // Indices outside 0 to 3 return null.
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
        }
        return renderView;
    }

    private View renderMaterialName(Material material, ViewGroup parentView) {

        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.item_primary_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setText(material.getName());
        return textView;
    }

    private View renderMaterialWeight(Material material, ViewGroup parentView, Aggregate aggregate) {

        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);

        // With no matching aggregate the cell prints a plain "0" instead of a formatted moisture.
        if (aggregate != null) {
            textView.setText(nf.format(aggregate.getMoisture()));
        } else {
            textView.setText(String.valueOf(0));
        }
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    private View renderWaterCorrection(Material material, ViewGroup parentView) {

        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // The name check ignores case, so "Water" and "WATER" match too. Only here does a positive
        // value gain a leading " + ": 2.25 shows as " + 2.3", while -1.25 shows as "-1.3".
        if (material.getName().equalsIgnoreCase("water")) {
            double num = round(material.getWaterCorrection(), 1);
            if (num > 0) {
                textView.setText(" + " + nf.format(num));
            } else {
                textView.setText(nf.format(num));
            }

        } else {
            textView.setText(nf.format(round(material.getWaterCorrection(), 1)));
        }
        return textView;
    }

    private View renderCorrectedMixWeight(Material material, ViewGroup parentView) {

        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.item_normal_color_styledtextview, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Math.round yields a long rounded half up, so 1234.5 shows as "1235" and the format adds
        // no fraction.
        textView.setText(nf.format(Math.round(material.getCorrectedAggregateWeight())));

        return textView;
    }

    /**
     * Rounds the exact binary value of the double, with halves going away from zero: round(2.25,
     * 1) is 2.3 and round(-1.25, 1) is -1.3. Negative places throw IllegalArgumentException, and a
     * NaN or infinite value makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
