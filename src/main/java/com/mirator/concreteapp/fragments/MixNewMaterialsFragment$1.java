package com.mirator.concreteapp.fragments;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.adapters.NewMixMaterialTableAdapter;
import com.mirator.concreteapp.adapters.PickMaterialListAdapter;
import com.mirator.concreteapp.models.Category;
import com.mirator.concreteapp.models.Input;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.views.AddMaterialDialog;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observer;

/**
 * Receives the input rule. It stores the rule for step 1 and flattens every category's materials
 * into the pick list.
 */
class MixNewMaterialsFragment$1 implements Observer<Input> {
    final MixNewMaterialsFragment this$0;

    MixNewMaterialsFragment$1(MixNewMaterialsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onCompleted() {
        // Builds a fresh table adapter over the same mSelectedMaterials, so selections made so far
        // stay shown.
        this$0.materialTableAdapter = new NewMixMaterialTableAdapter(this$0.getActivity(), this$0.mSelectedMaterials);
        this$0.mMaterialTableView.setDataAdapter(this$0.materialTableAdapter);
    }

    public void onError(Throwable e) {
        ErrorDialog.handleError(this$0.getActivity(), e);
    }

    public void onNext(Input input) {
        this$0.mInput = input;
        // Rebuilt on each emission, in category order. Pick list positions index into this list.
        this$0.mAllMaterialList = new ArrayList<>();
        Iterator<Category> categoryIterator = input.getCategories().iterator();

        while(categoryIterator.hasNext()) {
            Category category = categoryIterator.next();
            Iterator<Material> materialIterator = category.getMaterials().iterator();

            while(materialIterator.hasNext()) {
                Material material = materialIterator.next();
                this$0.mAllMaterialList.add(material);
            }
        }

        this$0.pickMaterialListAdapter = new PickMaterialListAdapter(this$0.mAllMaterialList, R.layout.item_material_list, this$0.getActivity(), this::onMaterialSelected);
        this$0.mMaterialListView.setAdapter(this$0.pickMaterialListAdapter);
    }

    /**
     * An already-selected id is rejected, so each material id appears at most once in the table.
     */
    final void onMaterialSelected(int position) {
        Material material = (Material)this$0.mAllMaterialList.get(position);
        if (this$0.mMaterialSet.contains(material.getId())) {
            ErrorDialog.show(this$0.getActivity(), "This material is already selected", "Error");
        } else {
            AddMaterialDialog.build(this$0.getActivity(), material, this$0.materialItemSelectListener).show();
        }

    }
}
