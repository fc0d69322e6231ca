/*
 * Defines a four-column TableView for Material rows and sets up its whole header in the
 * constructor. Both shorter constructors pass through to the three-argument one, so every
 * inflation path gets the same labels, header styling and column widths.
 */
package com.alvotor.concretecalculator.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.adapters.CustomTableHeaderAdapter;
import com.alvotor.concretecalculator.models.Material;

import de.codecrafters.tableview.TableView;

public class NewMixMaterialTable extends TableView<Material> {

    public NewMixMaterialTable(Context context) {
        this(context, null);
    }

    public NewMixMaterialTable(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public NewMixMaterialTable(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);

        // The four labels line up with the four column weights set below, and the newline
        // characters split the longer labels over two lines.
        CustomTableHeaderAdapter materialCustomTableHeaderAdapter = new CustomTableHeaderAdapter
                (context, new String[]{"Material", "Weight\n(in KG)", "Specific\nGravity", "Water\nAbsorption"});
        materialCustomTableHeaderAdapter.setPaddings(5, 20, 0, 20);
        materialCustomTableHeaderAdapter.setTextSize(14);
        materialCustomTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.light_dark));
        setHeaderAdapter(materialCustomTableHeaderAdapter);

        // Equal weights of 1 give each of the four columns a quarter of the table width.
        setColumnWeight(0, 1);
        setColumnWeight(1, 1);
        setColumnWeight(2, 1);
        setColumnWeight(3, 1);
    }

}
