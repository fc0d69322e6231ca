// Stand-in for the TableView library's row click listener (see TableView).
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {
    void onDataClicked(int rowIndex, T clickedData);
}
