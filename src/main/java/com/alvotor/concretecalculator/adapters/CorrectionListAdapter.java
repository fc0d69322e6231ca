/*
 * Shows a list of Correction records in a RecyclerView, three text fields per row, and reports a
 * tapped row by its position. Each holder is created from the layout id passed to the constructor.
 * onBindViewHolder fills in the mix code, mix date and correction date for that position and
 * attaches the shared listener. The holder's click handler calls that listener with its current
 * adapter position.
 */
package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.Correction;

import java.util.List;

public class CorrectionListAdapter extends RecyclerView.Adapter<CorrectionListAdapter.CorrectionViewHolder> {

    private List<Correction> correctionList;
    private int layoutResId;
    private Context context;
    /**
     * One listener is shared by all rows. It receives positions, not Correction objects, so the
     * caller must index its own list with them.
     */
    private OnCorrectionSelectListener onCorrectionClickListener;

    /*******************************
     * Constructor
     ******************************************/
    public CorrectionListAdapter(List<Correction> correctionList, int layoutResId, Context context, OnCorrectionSelectListener onCorrectionClickListener) {
        this.correctionList = correctionList;
        this.layoutResId = layoutResId;
        this.context = context;
        this.onCorrectionClickListener = onCorrectionClickListener;
    }


    /********************************
     * ViewHolder
     ****************************************/
    public static class CorrectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtBaseCode, txtMixDate, txtCorrectionDate;
        OnCorrectionSelectListener selectListener;

        /**
         * Looks up the three text views once per holder, so binding does no view searches. The ids
         * must exist in whatever layout was passed in, or findViewById leaves these fields null.
         */
        public CorrectionViewHolder(View itemView) {
            super(itemView);
            txtBaseCode = (TextView) itemView.findViewById(R.id.txtBaseCode);
            txtMixDate = (TextView) itemView.findViewById(R.id.txtMixDateValue);
            txtCorrectionDate = (TextView) itemView.findViewById(R.id.txtCorrectionDateValue);
            itemView.setOnClickListener(this);
        }

        /**
         * Called on each bind, so a recycled holder picks up this adapter's listener.
         */
        public void bind(OnCorrectionSelectListener listener) {
            this.selectListener = listener;
        }

        @Override
        public void onClick(View view) {
            // If the row has left the adapter since the tap, RecyclerView.NO_POSITION (-1) is
            // passed on unchanged.
            selectListener.onSelect(getAdapterPosition());
        }
    }


    /*********************************
     * Interface
     ***************************************/
    public interface OnCorrectionSelectListener {
        void onSelect(int position);
    }

    @Override
    public CorrectionListAdapter.CorrectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CorrectionListAdapter.CorrectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorrectionListAdapter.CorrectionViewHolder holder, int position) {
        Correction correction = correctionList.get(position);
        holder.bind(onCorrectionClickListener);
        holder.txtBaseCode.setText(correction.getMixCode());
        holder.txtMixDate.setText(correction.getMixDate());
        holder.txtCorrectionDate.setText(correction.getCorrectionDate());
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so changes to it show only after a notify call.
        return correctionList.size();
    }
}
