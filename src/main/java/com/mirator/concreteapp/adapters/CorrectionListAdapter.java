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

/**
 * RecyclerView list of corrections showing mix code, mix date and correction date. A tap reports
 * the row position.
 */
public class CorrectionListAdapter extends RecyclerView.Adapter<CorrectionListAdapter.BaseMixViewHolder> {

    private List<Correction> correctionList;
    private int layoutResId;
    private Context context;
    private OnPBaseMixSelectListener onBaseMixClickListener;

    public CorrectionListAdapter(List<Correction> correctionList, int layoutResId, Context context,
                                 OnPBaseMixSelectListener onBaseMixClickListener) {

        this.correctionList = correctionList;
        this.layoutResId = layoutResId;

        this.context = context;
        this.onBaseMixClickListener = onBaseMixClickListener;


    }

    @Override
    public BaseMixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BaseMixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseMixViewHolder holder, int position) {

        Correction correction = correctionList.get(position);

        // The listener is reassigned on every bind so recycled holders report to this adapter's
        // listener.
        holder.bind(onBaseMixClickListener);
        // Values are placed as returned, with no formatting.
        holder.txtBaseCode.setText(correction.getMixCode());
        holder.txtMixDate.setText(correction.getMixDate());
        holder.txtCorrectionDate.setText(correction.getCorrectionDate());

    }

    @Override
    public int getItemCount() {
        return correctionList.size();
    }

    public static class BaseMixViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtBaseCode;
        TextView txtMixDate;
        TextView txtCorrectionDate;

        OnPBaseMixSelectListener selectListener;

        public BaseMixViewHolder(View itemView) {
            super(itemView);
            txtBaseCode = (TextView) itemView.findViewById(R.id.txtBaseCode);
            txtMixDate = (TextView) itemView.findViewById(R.id.txtMixDateValue);
            txtCorrectionDate = (TextView) itemView.findViewById(R.id.txtCorrectionDateValue);
            itemView.setOnClickListener(this);
        }

        public void bind(OnPBaseMixSelectListener listener) {
            selectListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The position can be RecyclerView.NO_POSITION (-1) if the row is being removed when
            // tapped.
            selectListener.onSelect(getAdapterPosition());
        }

    }

    public interface OnPBaseMixSelectListener {
        void onSelect(int position);
    }
}
