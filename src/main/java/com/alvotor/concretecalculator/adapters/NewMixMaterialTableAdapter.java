/*
 * Provides the cell views for a four-column table of new-mix materials, one row per Material.
 * getCellView takes the row's Material and, by column index, inflates a fresh TextView from a
 * layout specific to that column. It fills the view with the name, weight, specific gravity or
 * water absorption, centred horizontally. All numbers pass through one shared format.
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
import com.alvotor.concretecalculator.models.Material;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class NewMixMaterialTableAdapter extends TableDataAdapter<Material> {
    private Context mContext;

    /**
     * Up to two decimals with trailing zeros dropped: a specific gravity of 2.650 shows as "2.65"
     * and a weight of 350.0 as "350".
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    public NewMixMaterialTableAdapter(Context context, final List<Material> data) {
        super(context, data);
        this.mContext = context;
    }

    /**
     * Any column index above 3 matches no case and returns null.
     */
    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {

        final Material item = getRowData(rowIndex);
        View renderView = null;

        switch (columnIndex) {
            case 0:
                renderView = renderMaterialName(item, parentView);
                break;
            case 1:
                renderView = renderMaterialWeight(item, parentView);
                break;
            case 2:
                renderView = renderMaterialSpecificGravity(item, parentView);
                break;
            case 3:
                renderView = renderWaterAbsorption(item, parentView);
                break;
        }
        return renderView;
    }

    private View renderMaterialName(Material material, ViewGroup parentView) {

        // Each column inflates its own layout. The name column then sets the primary colour and
        // makes the text bold, keeping the typeface family of the layout.
        final TextView textView =
                (TextView) getLayoutInflater().inflate(R.layout.material_item_name_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setText(material.getName());
        return textView;
    }

    private View renderMaterialWeight(Material material, ViewGroup parentView) {
        // The weight follows the same two-decimal rule, so 1234.567 shows as "1234.57".
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_weight_column, parentView, false);
        textView.setText(nf.format(material.getWeight()));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    private View renderMaterialSpecificGravity(Material material, ViewGroup parentView) {
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_gravity_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(material.getSpecificGravity()));
        return textView;
    }

    private View renderWaterAbsorption(Material material, ViewGroup parentView) {
        final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_water_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(material.getWaterAbs()));
        return textView;
    }
}
