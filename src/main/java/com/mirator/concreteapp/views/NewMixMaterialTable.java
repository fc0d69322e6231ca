/*
 * Shows Material rows in a table whose header has four columns: material, weight in kilograms,
 * specific gravity and percent water absorption. Every constructor passes on to the three-argument
 * one, so the same header setup runs whether the view is created from code or from a layout.
 */
package com.mirator.concreteapp.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.adapters.CustomTableHeaderAdapter;
import com.mirator.concreteapp.models.Material;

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

        // Each "\n" splits a header over two lines, which keeps the four columns narrow.
        CustomTableHeaderAdapter materialCustomTableHeaderAdapter = new CustomTableHeaderAdapter(
                context, new String[]{"Material", "Weight\n(in kg)",
                "Specific\nGravity", "% Water\nAbsorption"});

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
