/*
 * Renders Material rows in a four-column table. getCellView takes the row's Material and the
 * column index chooses one field, inflating a column-specific layout for each. The first column
 * shows the name in bold primary color. The others show weight, specific gravity and water
 * absorption through a shared formatter with at most two decimals. Any other column index yields
 * null.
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
import com.mirator.concreteapp.models.Material;

import de.codecrafters.tableview.TableDataAdapter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class NewMixMaterialTableAdapter extends TableDataAdapter<Material> {

    /**
     * The pattern "##.##" prints every integer digit and up to two fraction digits, and drops
     * trailing zeros with no forced leading zero: 2.65 stays "2.65", 1.50 shows "1.5" and 0.8
     * shows ".8".
     */
    private NumberFormat nf = new DecimalFormat("##.##");
    private Context mContext;

    public NewMixMaterialTableAdapter(final Context context, final List<Material> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public View getCellView(final int rowIndex, final int columnIndex, final ViewGroup parentView) {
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
            default:
                break;
        }
        return renderView;
    }

    private View renderMaterialName(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_name_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        // Bold is applied on top of the layout's own typeface, so its font family is kept.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setText(item.getName());
        return textView;
    }

    private View renderMaterialWeight(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_weight_column, parentView, false);
        // Weight, specific gravity and water absorption all go through the same formatter, so each
        // shows at most two decimals.
        textView.setText(nf.format(item.getWeight()));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    private View renderMaterialSpecificGravity(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_gravity_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(item.getSpecificGravity()));
        return textView;
    }

    private View renderWaterAbsorption(final Material item, final ViewGroup parentView) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.material_item_water_column, parentView, false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(nf.format(item.getWaterAbs()));
        return textView;
    }
}
