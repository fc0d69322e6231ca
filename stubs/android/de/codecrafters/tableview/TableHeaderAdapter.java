// Stand-in for the TableView library's header adapter (see TableView): builds one header cell per
// column.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    private final Context context;

    public TableHeaderAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
