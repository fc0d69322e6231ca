/*
 * Lists materials by name in a RecyclerView and reports which row was tapped. Holders are built
 * from the layout id given to the constructor. Each bind writes the material name into the row's
 * single text view and attaches the shared click listener. On a tap, the holder calls that
 * listener with its current adapter position.
 */
package com.alvotor.concretecalculator.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.Material;

import java.util.List;

public class PickMaterialListAdapter extends RecyclerView.Adapter<PickMaterialListAdapter.MaterialViewHolder> {

    private List<Material> materialList;
    private int layoutResId;
    private Context context;
    /**
     * Receives only positions, so the caller looks up the Material in its own list.
     */
    private PickMaterialListAdapter.OnMaterialClickListener onMaterialClickListener;

    /*******************************
     * Constructor
     ******************************************/
    public PickMaterialListAdapter(List<Material> materialList, int layoutResId, Context context, PickMaterialListAdapter.OnMaterialClickListener onMaterialClickListener) {
        this.materialList = materialList;
        this.layoutResId = layoutResId;
        this.context = context;
        this.onMaterialClickListener = onMaterialClickListener;
    }


    /********************************
     * ViewHolder
     ****************************************/
    public static class MaterialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtMaterial;
        PickMaterialListAdapter.OnMaterialClickListener selectListener;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            // The layout passed in must contain txt_material; otherwise findViewById yields null
            // and binding throws NullPointerException.
            txtMaterial = (TextView) itemView.findViewById(R.id.txt_material);
            itemView.setOnClickListener(this);
        }

        /**
         * Refreshed at every bind, so a recycled holder never keeps a listener from an earlier
         * binding.
         */
        public void bind(PickMaterialListAdapter.OnMaterialClickListener listener) {
            this.selectListener = listener;
        }

        @Override
        public void onClick(View view) {
            // May pass RecyclerView.NO_POSITION (-1) if the item was removed before the tap was
            // handled.
            selectListener.onSelect(getAdapterPosition());
        }
    }


    /*********************************
     * Interface
     ***************************************/
    public interface OnMaterialClickListener {
        void onSelect(int position);
    }

    @Override
    public PickMaterialListAdapter.MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new PickMaterialListAdapter.MaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickMaterialListAdapter.MaterialViewHolder holder, int position) {

        Material material = materialList.get(position);

        holder.bind(onMaterialClickListener);

        holder.txtMaterial.setText(material.getName());

    }


    @Override
    public int getItemCount() {
        // Reads the caller's list live, so after changing it the caller must notify the adapter.
        return materialList.size();
    }
}
