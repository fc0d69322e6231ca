/*
 * Shows a list of Material names in a RecyclerView, one row per list entry, each row inflated from
 * the layout resource passed in by the caller. The row layout must contain a TextView with id
 * txt_material, which receives the material's name. A tap anywhere on a row calls the listener
 * given at construction with the row's current adapter position, and the caller maps that position
 * back to its own list.
 */
package com.mirator.concreteapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.Material;

import java.util.List;

public class PickMaterialListAdapter extends RecyclerView.Adapter<PickMaterialListAdapter.MaterialViewHolder> {

    public interface OnMaterialClickListener {
        void onSelect(int position);
    }

    private List<Material> materialList;
    private int layoutResId;
    private Context context;
    private OnMaterialClickListener onMaterialClickListener;

    public PickMaterialListAdapter(List<Material> materialList, int layoutResId, Context context,
                                   OnMaterialClickListener onMaterialClickListener) {
        this.materialList = materialList;
        this.layoutResId = layoutResId;
        this.context = context;
        this.onMaterialClickListener = onMaterialClickListener;
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MaterialViewHolder holder, int position) {
        Material material = materialList.get(position);

        // The listener is set again on every bind, so a recycled holder always reports to this
        // adapter's listener.
        holder.bind(onMaterialClickListener);
        holder.txtMaterial.setText(material.getName());
    }

    @Override
    public int getItemCount() {
        return materialList.size();
    }

    public static class MaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtMaterial;

        OnMaterialClickListener selectListener;

        public MaterialViewHolder(View itemView) {
            super(itemView);

            // The cast and lookup assume the row layout holds a TextView with this id; without it
            // the field is null and setText in onBindViewHolder throws.
            txtMaterial = (TextView) itemView.findViewById(R.id.txt_material);

            // The click handler is set once per inflated view, and the holder itself is the
            // handler.
            itemView.setOnClickListener(this);
        }

        public void bind(OnMaterialClickListener listener) {
            selectListener = listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can differ from the one
            // it was bound at after items move, and is RecyclerView.NO_POSITION (-1) while the
            // item is removed or not yet laid out.
            selectListener.onSelect(getAdapterPosition());
        }
    }
}
