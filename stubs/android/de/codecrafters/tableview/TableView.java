// Stand-in for the TableView library, which no registry serves here: a small working table with
// only what the app calls. A header row comes from the header adapter, then one row per data item
// built from getCellView for each column; columns share the width by their weights; a tap on a row
// goes to the click listeners, and the rows are built again when the adapter reports a change.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.util.ArrayList;
import java.util.List;

public class TableView<T> extends LinearLayout {

    private final LinearLayout headerRow;
    private final LinearLayout dataRows;
    private final SparseIntArray columnWeights = new SparseIntArray();
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();
    private TableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderData();
        }
    };

    public TableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);
        headerRow = new LinearLayout(context);
        dataRows = new LinearLayout(context);
        dataRows.setOrientation(VERTICAL);
        addView(headerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(dataRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setColumnWeight(int columnIndex, int weight) {
        columnWeights.put(columnIndex, weight);
        renderHeader();
        renderData();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        if (this.dataAdapter != null) {
            this.dataAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.dataAdapter = dataAdapter;
        dataAdapter.registerDataSetObserver(dataObserver);
        renderData();
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    private void renderHeader() {
        headerRow.removeAllViews();
        if (headerAdapter == null) return;
        for (int column = 0; column < columnWeights.size(); column++) {
            addCell(headerRow, headerAdapter.getHeaderView(column, headerRow), column);
        }
    }

    private void renderData() {
        dataRows.removeAllViews();
        if (dataAdapter == null) return;
        for (int rowIndex = 0; rowIndex < dataAdapter.getCount(); rowIndex++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int column = 0; column < columnWeights.size(); column++) {
                addCell(row, dataAdapter.getCellView(rowIndex, column, row), column);
            }
            final int clickedRow = rowIndex;
            row.setOnClickListener(v -> {
                for (TableDataClickListener<T> listener : dataClickListeners) {
                    listener.onDataClicked(clickedRow, dataAdapter.getRowData(clickedRow));
                }
            });
            dataRows.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addCell(ViewGroup row, View cell, int column) {
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnWeights.get(column)));
    }
}
