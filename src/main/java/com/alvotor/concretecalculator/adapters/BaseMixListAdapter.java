/*
 * Binds a list of BaseMix records to RecyclerView rows and reports taps back by position. Each new
 * holder is inflated from the layout id given to the constructor. onBindViewHolder then copies six
 * fields of the record at that position into the holder's text views and gives the holder the
 * shared listener. A tap calls that listener with the holder's current adapter position, which the
 * caller maps back to its own list.
 */
package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.BaseMix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class BaseMixListAdapter extends RecyclerView.Adapter<BaseMixListAdapter.BaseMixViewHolder> {

    private List<BaseMix> baseMixDBList;
    private int layoutResId;
    private Context context;
    private OnBaseMixSelectListener onBaseMixClickListener;
    private String unit;
    /**
     * At most two decimals with trailing zeros dropped, so a grade of "25.0" shows as "25".
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    /*******************************
     * Constructor
     ******************************************/
    public BaseMixListAdapter(List<BaseMix> baseMixDBList, int layoutResId, Context context, OnBaseMixSelectListener onBaseMixClickListener) {
        this.baseMixDBList = baseMixDBList;
        this.layoutResId = layoutResId;
        this.context = context;
        this.onBaseMixClickListener = onBaseMixClickListener;
        // Read once here, and every grade cell then shows its number followed by this unit text.
        this.unit = context.getResources().getString(R.string.unit_concrete_grade);
    }


    /********************************
     * ViewHolder
     ****************************************/
    public static class BaseMixViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtPlace, txtBaseId, txtReportTypeValue, txtPumpableValue, txtDateValue, txtGradeValue;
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

        /**
         * Set on every bind, so a reused holder calls the listener of the adapter that last bound
         * it.
         */
        public void bind(OnBaseMixSelectListener listener) {
            this.selectListener = listener;
        }

        /**
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer in
         * the adapter, and that value is passed on unchanged.
         */
        @Override
        public void onClick(View view) {
            selectListener.onSelect(getAdapterPosition());
        }
    }


    /*********************************
     * Interface
     ***************************************/
    public interface OnBaseMixSelectListener {
        void onSelect(int position);
    }

    @Override
    public BaseMixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseMixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseMixViewHolder holder, int position) {

        BaseMix baseMixDB = baseMixDBList.get(position);

        holder.bind(onBaseMixClickListener);

        holder.txtPlace.setText(baseMixDB.getDesignName());
        holder.txtBaseId.setText(baseMixDB.getMixId());
        holder.txtReportTypeValue.setText(baseMixDB.getReportStatus());
        holder.txtPumpableValue.setText(baseMixDB.getPumpable());
        holder.txtDateValue.setText(baseMixDB.getDateOfDesign());
        // The grade is stored as text and parsed here, so text that Double.parseDouble rejects
        // throws NumberFormatException while binding. For "32.50" the row shows "32.5", a space
        // and the unit.
        holder.txtGradeValue.setText(nf.format(Double.parseDouble(baseMixDB.getConcreteGrade())) +" "+unit);
    }


    @Override
    public int getItemCount() {
        // Reads the caller's list live, so after changing that list the caller must notify the
        // adapter.
        return baseMixDBList.size();
    }
}
