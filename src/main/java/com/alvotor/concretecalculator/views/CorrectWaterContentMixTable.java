/*
 * Table view for Material rows that installs a fixed four-column header when constructed. Every
 * constructor chains to the three-argument one, so the header and column widths are set whether
 * the view comes from code or from XML.
 */
package com.alvotor.concretecalculator.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.adapters.CustomTableHeaderAdapter;
import com.alvotor.concretecalculator.models.Material;

import de.codecrafters.tableview.TableView;

public class CorrectWaterContentMixTable extends TableView<Material> {

    public CorrectWaterContentMixTable(Context context) {
        this(context, null);
    }

    public CorrectWaterContentMixTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CorrectWaterContentMixTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The "\n" in two of the titles puts them on two lines within their columns.
        CustomTableHeaderAdapter materialCustomTableHeaderAdapter = new CustomTableHeaderAdapter(context, new String[]{"Material", "% Moisture",
                "Water\nCorrection", "Corrected\nWeight"});
        materialCustomTableHeaderAdapter.setPaddings(5, 20, 0, 20);
        materialCustomTableHeaderAdapter.setTextSize(14);
        materialCustomTableHeaderAdapter.setTextColor(ContextCompat.getColor(context, R.color.light_dark));
        setHeaderAdapter(materialCustomTableHeaderAdapter);
        // Equal weights of 1 give each of the four columns a quarter of the table width; a fifth
        // header title would also need its own weight here.
        setColumnWeight(0, 1);
        setColumnWeight(1, 1);
        setColumnWeight(2, 1);
        setColumnWeight(3, 1);
    }

}
