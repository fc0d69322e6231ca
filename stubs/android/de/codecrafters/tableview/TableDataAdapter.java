// Stand-in for the TableView library's data adapter (see TableView): holds the rows, builds a cell
// through getCellView and tells the table to render again on notifyDataSetChanged.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;
    private final DataSetObservable observable = new DataSetObservable();

    public TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public int getCount() {
        return data.size();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
