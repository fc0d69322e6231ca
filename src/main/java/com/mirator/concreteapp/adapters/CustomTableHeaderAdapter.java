/*
 * Table header adapter that builds a StyledTextView for each column from the given name array.
 * Padding, text size and color are kept in fields, and each new header cell reads them when it is
 * built.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mirator.concreteapp.views.StyledTextView;

import de.codecrafters.tableview.TableHeaderAdapter;

/**
 * One header cell per column name, in the app's font.
 */
public class CustomTableHeaderAdapter extends TableHeaderAdapter {

    /**
     * Indexed by column; the table must not have more columns than entries here.
     */
    private final String[] headers;
    /**
     * Pixel values passed straight to setPadding; all are 0 until setPaddings is called.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * In sp, as applied in getHeaderView; defaults to 14.
     */
    private int textSize = 14;
    /**
     * Null means the StyledTextView keeps its own default color.
     */
    private Integer textColor;

    public CustomTableHeaderAdapter(Context context, String[] headers) {
        super(context);
        this.headers = headers;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        StyledTextView textView = new StyledTextView(getContext());
        // Throws if columnIndex is at or beyond the length of headers.
        textView.setText(headers[columnIndex]);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The unit is sp, so the size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        return textView;
    }
}
