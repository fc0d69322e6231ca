/*
 * Lists Correction records in a RecyclerView, one row each with mix code, mix date and correction
 * date, and reports taps by position. onCreateViewHolder inflates the caller-supplied layout. The
 * holder finds its three text views once and listens for clicks on the whole row. onBindViewHolder
 * fills the texts and hands the holder the adapter's select listener.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.Correction;

import java.util.List;

public class CorrectionListAdapter extends RecyclerView.Adapter<CorrectionListAdapter.CorrectionViewHolder> {

    private List<Correction> correctionList;
    private int layoutResId;
    private Context context;
    private OnCorrectionSelectListener onCorrectionClickListener;

    public CorrectionListAdapter(List<Correction> correctionList, int layoutResId, Context context,
                                 OnCorrectionSelectListener onCorrectionClickListener) {

        this.correctionList = correctionList;
        this.layoutResId = layoutResId;

        this.context = context;
        this.onCorrectionClickListener = onCorrectionClickListener;


    }

    @Override
    public CorrectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id comes from the constructor, so that layout must contain txtBaseCode,
        // txtMixDateValue and txtCorrectionDateValue. Otherwise the holder's fields stay null and
        // setText fails when the row is bound.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new CorrectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CorrectionViewHolder holder, int position) {

        Correction correction = correctionList.get(position);

        // A click reaches the listener only after the holder has been bound at least once, since
        // this is where the holder receives it.
        holder.bind(onCorrectionClickListener);
        holder.txtBaseCode.setText(correction.getMixCode());
        holder.txtMixDate.setText(correction.getMixDate());
        holder.txtCorrectionDate.setText(correction.getCorrectionDate());

    }

    @Override
    public int getItemCount() {
        return correctionList.size();
    }

    public static class CorrectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtBaseCode;
        TextView txtMixDate;
        TextView txtCorrectionDate;

        OnCorrectionSelectListener selectListener;

        public CorrectionViewHolder(View itemView) {
            super(itemView);
            txtBaseCode = (TextView) itemView.findViewById(R.id.txtBaseCode);
            txtMixDate = (TextView) itemView.findViewById(R.id.txtMixDateValue);
            txtCorrectionDate = (TextView) itemView.findViewById(R.id.txtCorrectionDateValue);
            itemView.setOnClickListener(this);
        }

        public void bind(OnCorrectionSelectListener listener) {
            selectListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Passes only the current adapter position, which is RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            selectListener.onSelect(getAdapterPosition());
        }

    }

    public interface OnCorrectionSelectListener {
        void onSelect(int position);
    }
}
