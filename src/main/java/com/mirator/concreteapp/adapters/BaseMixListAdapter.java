/*
 * Shows BaseMix records as RecyclerView rows and reports which row the user taps.
 * onCreateViewHolder inflates the layout passed to the constructor. Each view holder caches its
 * six text views and registers itself as the row's click listener. onBindViewHolder fills those
 * views from the mix at that position and gives the holder the adapter's select listener. A tap
 * then calls onSelect with the holder's current adapter position.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.BaseMix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class BaseMixListAdapter extends RecyclerView.Adapter<BaseMixListAdapter.BaseMixViewHolder> {

    private List<BaseMix> baseMixDBList;
    private int layoutResId;
    private Context context;
    private OnBaseMixSelectListener onBaseMixClickListener;
    /**
     * Formats the grade with at most two fraction digits and no trailing zeros.
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    private String unit;

    public BaseMixListAdapter(List<BaseMix> baseMixDBList, int layoutResId, Context context,
                              OnBaseMixSelectListener onBaseMixClickListener) {

        this.baseMixDBList = baseMixDBList;
        this.layoutResId = layoutResId;

        this.context = context;
        this.onBaseMixClickListener = onBaseMixClickListener;

        // Read once here and appended to every grade, so binding a row needs no resource lookup.
        unit = context.getResources().getString(R.string.unit_concrete_grade);

    }

    @Override
    public BaseMixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseMixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseMixViewHolder holder, int position) {

        BaseMix baseMixDB = baseMixDBList.get(position);

        // Set before any tap can reach the holder. The holder reports only a position and keeps no
        // reference to the mix.
        holder.bind(onBaseMixClickListener);
        holder.txtPlace.setText(baseMixDB.getDesignName());
        holder.txtBaseId.setText(baseMixDB.getMixId());
        holder.txtReportTypeValue.setText(baseMixDB.getReportStatus());
        holder.txtPumpableValue.setText(baseMixDB.getPumpable());
        holder.txtDateValue.setText(baseMixDB.getDateOfDesign());
        // The grade string must parse as a number: "27.50" shows as "27.5 " followed by the unit.
        // A non-numeric grade throws NumberFormatException during binding.
        holder.txtGradeValue.setText(nf.format(Double.parseDouble(baseMixDB.getConcreteGrade())) + " " +unit);

    }

    @Override
    public int getItemCount() {
        return baseMixDBList.size();
    }

    public static class BaseMixViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtGradeValue;
        TextView txtPumpableValue;
        TextView txtReportTypeValue;
        TextView txtBaseId;
        TextView txtPlace;
        TextView txtDateValue;

        OnBaseMixSelectListener selectListener;

        public BaseMixViewHolder(View itemView) {
            super(itemView);

            txtPlace = (TextView) itemView.findViewById(R.id.txt_place);
            txtBaseId = (TextView) itemView.findViewById(R.id.txtBaseId);
            txtReportTypeValue = (TextView) itemView.findViewById(R.id.txtReportTypeValue);
            txtPumpableValue = (TextView) itemView.findViewById(R.id.txtPumpableValue);
            txtDateValue = (TextView) itemView.findViewById(R.id.txtDateValue);
            txtGradeValue = (TextView) itemView.findViewById(R.id.txtGradeValue);

            itemView.setOnClickListener(this);
        }

        public void bind(OnBaseMixSelectListener listener) {
            selectListener = listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reflects pending adapter changes and is RecyclerView.NO_POSITION
            // (-1) while the item is being removed but its view is still on screen.
            selectListener.onSelect(getAdapterPosition());
        }

    }

    public interface OnBaseMixSelectListener {
        void onSelect(int position);
    }
}
