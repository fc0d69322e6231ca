/*
 * A table of Material rows with a four-column header for moisture correction. The constructors
 * chain into the three-argument one, so a table made from code and one inflated from a layout get
 * the same header, text size and colour.
 */
package com.mirator.concreteapp.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.adapters.CustomTableHeaderAdapter;
import com.mirator.concreteapp.models.Material;

import de.codecrafters.tableview.TableView;

public class CorrectWaterContentMixTable extends TableView<Material> {

    public CorrectWaterContentMixTable(Context context) {
        this(context, null);
    }

    public CorrectWaterContentMixTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CorrectWaterContentMixTable(Context context, AttributeSet attrs, int styleAttributes) {
        super(context, attrs, styleAttributes);

        // The embedded newlines split the two long headers over two lines, so equal-width columns
        // can hold them.
        String[] colnames = new String[]{"Material", "% Moisture", "Water\nCorrection(in kg)", "Corrected\nWeight(in kg)"};
        CustomTableHeaderAdapter materialCustomTableHeaderAdapter = new CustomTableHeaderAdapter(context, colnames);
        materialCustomTableHeaderAdapter.setPaddings(5, 20, 0, 20);
        materialCustomTableHeaderAdapter.setTextSize(14);
        materialCustomTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.light_dark));
        this.setHeaderAdapter(materialCustomTableHeaderAdapter);

        // All four weights are 1, so each column gets a quarter of the table width.
        setColumnWeight(0, 1);
        setColumnWeight(1, 1);
        setColumnWeight(2, 1);
        setColumnWeight(3, 1);

    }
}
