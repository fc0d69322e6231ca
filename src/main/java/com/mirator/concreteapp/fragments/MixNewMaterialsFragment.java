/*
 * Lets the user build a concrete mix's material list and validate it against input rules fetched
 * from the API. onViewCreated binds the views, creates the empty selection list and id set that
 * the table adapter shares, and starts loading the rules, which InputRuleObserver turns into a
 * pick list. Picking a material opens an add dialog unless its id is already chosen, and clicking
 * a table row opens an edit dialog that replaces or deletes that row. Validation runs three checks
 * in sequence, each only after the previous one passed. The last check records the materials on
 * the cached base mix and offers to save through the host's OnSaveBaseMixListener.
 */
package com.mirator.concreteapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.DataCache;
import com.mirator.concreteapp.MainApp;
import com.mirator.concreteapp.R;
import com.mirator.concreteapp.adapters.NewMixMaterialTableAdapter;
import com.mirator.concreteapp.adapters.PickMaterialListAdapter;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixCorrection;
import com.mirator.concreteapp.models.Category;
import com.mirator.concreteapp.models.DurabilityItem;
import com.mirator.concreteapp.models.Input;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.InfoDialog;
import com.mirator.concreteapp.utils.Logger;
import com.mirator.concreteapp.views.AddMaterialDialog;
import com.mirator.concreteapp.views.EditMaterialDialog;
import com.mirator.concreteapp.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MixNewMaterialsFragment extends Fragment {

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    @BindView(R.id.lv_materials)
    RecyclerView mMaterialListView;

    @BindView(R.id.material_table)
    NewMixMaterialTable mMaterialTableView;

    /**
     * Rules from the API, set in onNext; null until they arrive, and onValidateClick refuses to
     * validate while it is null.
     */
    Input mInput;
    /**
     * All materials of all rule categories, flattened in category order; pick-list positions index
     * into this list.
     */
    List<Material> mAllMaterialList;
    /**
     * The same list object backs the table adapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<Material> mSelectedMaterials;
    /**
     * Ids of the materials in mSelectedMaterials, used to block picking a material twice; add and
     * delete keep it in step with the list.
     */
    Set<Integer> mMaterialSet;
    PickMaterialListAdapter pickMaterialListAdapter;
    NewMixMaterialTableAdapter materialTableAdapter;

    private MainApp mainApp;

    private OnSaveBaseMixListener listener;

    /**
     * Set to true once step 3 passes and never reset here, so later edits to the list leave it
     * true.
     */
    private boolean isMixValidated = false;

    private Subscription mInputRuleSub;

    private BaseMix mBaseMix;

    /**
     * Shows at most two decimals; the yield errors passed to it are already rounded, so they print
     * as whole numbers.
     */
    private NumberFormat nf = new DecimalFormat ("##.##");

    public static MixNewMaterialsFragment newInstance() {
        return new MixNewMaterialsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the application object to be a MainApp, or the cast throws.
        mainApp = (MainApp)getActivity().getApplication();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // With touch disabled the panel moves only through code: the add-ingredient button expands
        // it, and add, edit, delete and shouldHideBottomPanel collapse it.
        slidingUpPanelLayout.setTouchEnabled(false);
        mMaterialListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMaterialTableView.addDataClickListener(new MaterialTableRowClickListener());



        mSelectedMaterials = new ArrayList<>();
        mMaterialSet = new HashSet<>();

        // The adapter holds mSelectedMaterials itself, so the listeners below only mutate the list
        // and notify.
        materialTableAdapter = new NewMixMaterialTableAdapter(getActivity(), mSelectedMaterials);
        mMaterialTableView.setDataAdapter(materialTableAdapter);
        // Must run after the list and set exist, because the observer's callbacks use both.
        setupMaterialList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_material_list, container, false);
    }

    private void setupMaterialList() {

        // The request is subscribed on the computation scheduler and observed on the main thread,
        // so the observer may touch views.
        Observable<Input> inputObservable = mainApp.getApiRequestHelper().getInputRule();
        mInputRuleSub = inputObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InputRuleObserver());
    }

    @OnClick(R.id.btn_check_mix_materials)
    public void onValidateClick(View view) {
        // The checks need the durability chart, which comes with the input rules; until they have
        // loaded (or when loading failed) the tap only says so.
        if (mInput == null) {
            ErrorDialog.show(getActivity(), "The durability chart is not loaded yet");
            return;
        }
        checkOne();
    }

    private void checkOne() {
        // Step 3 writes its result back through DataCache.getBaseMix() as well, so both refer to
        // the cached base mix.
        mBaseMix = DataCache.getBaseMix();

        Logger.d("\n\n Step 1 START");

        double totalCement = 0;
        double mineralFillersTotal = 0;
        double totalWater = 0;

        // A later row named cement or water replaces an earlier one's weight, while every row in
        // the minerals category adds to the filler sum.
        for(Material material: mSelectedMaterials) {

            if(material.getName().equalsIgnoreCase("cement")) {
                totalCement = material.getWeight();
                Logger.i("Cement content is " + totalCement);
            }

            if(material.getName().equalsIgnoreCase("water")) {
                totalWater = material.getWeight();
                Logger.i("Water content is " + totalWater);
            }

            if(material.getCategoryName().equalsIgnoreCase("minerals")) {
                mineralFillersTotal += material.getWeight();
            }
        }
        Logger.i("Mineral Sum is " + mineralFillersTotal);


        // Binder is cement plus mineral fillers: 180 water over 300 cement plus 60 minerals gives
        // 0.5. With no binder the division yields Infinity or NaN, both of which fail the ratio
        // check.
        double totalWaterContentRatio = totalWater/(totalCement+mineralFillersTotal);
        Logger.i("Water content ratio is " + totalWaterContentRatio);

        String concreteType = mBaseMix.getConcreteType();
        String exposureCondition = mBaseMix.getExposureCondition();

        Logger.d("Concrete Type is " + concreteType);
        Logger.d("Exposure is " + exposureCondition);

        boolean isCementContentValid = false;
        boolean isWaterCementRatioValid = false;
        List<String> error = new ArrayList<>();

        List<DurabilityItem> durabilityItemList = mInput.getDurabilityItems();

        // Every item matching both the concrete type and the exposure condition overwrites the two
        // flags, so the last match decides. With no match both flags stay false and both errors
        // are reported.
        for(DurabilityItem item: durabilityItemList) {
            if(item.getConcreteType().equalsIgnoreCase(concreteType) && item.getExposureCondition().equalsIgnoreCase(exposureCondition)) {
                // Example: 300 cement plus 60 minerals = 360 passes a minimum of 350.
                if((totalCement + mineralFillersTotal)>= item.getMinCement()) {
                    isCementContentValid =  true;
                } else {
                    isCementContentValid = false;
                }

                if(totalWaterContentRatio <= item.getMaxWaterContent()) {
                    isWaterCementRatioValid = true;
                } else {
                    isWaterCementRatioValid = false;
                }
            }
        }

        if(!isCementContentValid) {
            error.add("Cement content is not as per durability chart");
        }

        if(!isWaterCementRatioValid) {
            error.add("Water content ratio is not as per durability chart");
        }

        // Joins the errors one per line, so both failures show in a single dialog.
        String errorMessage = "";
        for(String str: error) {
            errorMessage += str + "\n";
        }

        if(error.size()>0) {
            Logger.e("Step 1 failed");
            ErrorDialog.show(getActivity(), errorMessage, "Validation Error");
        } else {
            Logger.d("Step 1 success");
            Logger.d("Step 1 END \n\n");

            checkStep2();
        }
    }

    private void checkStep2() {
        Logger.d("Step 2 START");
        // The summed material weights must lie within 50 of this density: 2400 allows 2350 to 2450
        // inclusive.
        int freshDensity = mBaseMix.getConcreteDensity();

        Logger.d("Fresh Density of concrete " + freshDensity);

        double totalWeight = 0;

        for (Material material : mSelectedMaterials) {
            totalWeight += material.getWeight();
        }

        Logger.d("Total Weight/SG sum is " + totalWeight);
        Logger.d("Allowed weight between minimum " + (freshDensity - 50) + " and maximum " + (freshDensity + 50));

        if (totalWeight >= freshDensity - 50 && totalWeight <= freshDensity + 50) {
            Logger.d("Step 2 success");
            Logger.d("Step 2 END\n\n");

            checkStep3();
        } else {
            Logger.e("Step 2 failed");
            ErrorDialog.show(getActivity(), "Fresh Density Check Error");
        }
    }

    private void checkStep3() {
        Logger.d("Step 3 START");
        double total = 0;

        double weight;
        double sg;
        double weightSGRatio;
        Logger.d("Calculating Weight/SG Total");
        for (Material material : mSelectedMaterials) {
            weight = material.getWeight();
            sg = material.getSpecificGravity();

            weightSGRatio = material.getWeightSGRatio();

            Logger.d(weight + " /  " + sg + " = " + weightSGRatio);

            // Each material's weight/SG ratio is rounded before it is added, so the total is a
            // whole number.
            total += Math.round(weightSGRatio);

        }

        Logger.d("Total Weight/SG is " + total);

        Logger.d("Allowed Total Weight/SG Sum is between 970 and 1020");

        // Deviation of the total volume from 1000, in percent
        double percYieldError = ((1000-total)/1000)*100;

        // Passes for totals from 930 to 1020 inclusive. For 980, percYieldError is
        // (1000-980)/1000*100 = 2, shown as " - 2 %"; for 1010 it is -1, shown as " + 1 %".
        if(total >= 930 && total <= 1020) {
            Logger.d("Step 3 END\n\n");


            // A new list holding the same Material objects, so later adds, deletes and edit
            // replacements in mSelectedMaterials don't change the recorded correction.
            List<Material> clonedMaterialList = new ArrayList<>();
            for(Material material: mSelectedMaterials) {
                clonedMaterialList.add(material);
            }

            this.isMixValidated = true;

            BaseMixCorrection baseMixCorrection = new BaseMixCorrection();            // Records the validated materials on the base mix
            baseMixCorrection.setMaterials(clonedMaterialList);

            // The materials validated last replace those of any earlier passing validation.
            DataCache.getBaseMix().getBaseMixCorrections().clear();
            DataCache.getBaseMix().addBaseMixCorrection(baseMixCorrection);

            double yieldErr = Math.abs(Math.round(percYieldError));

            String yieldMsg;

            if(total < 1000) {
                yieldMsg = " - ";
            } else {
                yieldMsg = " + ";
            }

            InfoDialog.show(getActivity(), "Mix materials are valid. Yield error is " + yieldMsg + nf.format(yieldErr) + " %\n" +
                            "You can save this mix for water correction now.",
                    "Success",
                    new InfoDialog.ActionListener() {
                        @Override
                        public void onPositiveAction() {
                            // listener stays null when the host activity does not implement
                            // OnSaveBaseMixListener, because onAttach ignores the failed cast.
                            listener.saveBaseMix();
                        }

                        @Override
                        public void onNegativeAction() {
                        }
                    },
                    "Add Mix",
                    "Cancel");

        } else {
            Logger.e("Step 3 failed");

            // Totals outside 930 to 1020 are never exactly 1000, so one of the two branches always
            // sets the sign.
            String error = null;
            double errorPerc = Math.abs(Math.round(percYieldError));
            if(total < 1000) {
                error = " - " + nf.format(errorPerc);
            } else if(total > 1000){
                error = " + " + nf.format(errorPerc);
            }
            ErrorDialog.show(getActivity(),  "Actual fresh concrete volume is  " + total + ". \n Yield error is " + error + " % ");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rules request belongs to this view; onViewCreated makes a new one with the next view.
        if (mInputRuleSub != null && !mInputRuleSub.isUnsubscribed()) {
            mInputRuleSub.unsubscribe();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity supplies the save action used after step 3 passes.
            listener = (OnSaveBaseMixListener)context;
        } catch (ClassCastException e) {
        }
    }

    @OnClick(R.id.btn_add_ingredient)
    public void onBottomSheetOpen(View view) {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Collapses an expanded panel and returns false; when the panel is in any other state it
     * leaves it unchanged and returns true.
     */
    public boolean shouldHideBottomPanel() {
        if(slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return false;
        } else {
            return true;
        }
    }


    public interface OnSaveBaseMixListener {
        void saveBaseMix();
    }


    /**
     * The add dialog is opened only for ids not yet in mMaterialSet (see onMaterialSelected), so
     * this add keeps the list free of duplicate ids.
     */
    AddMaterialDialog.MaterialItemSelectListener materialItemSelectListener = new AddMaterialDialog.MaterialItemSelectListener() {
        @Override
        public void onOkClick(Material selectedMaterial) {
            mMaterialSet.add(selectedMaterial.getId());
            mSelectedMaterials.add(selectedMaterial);
            materialTableAdapter.notifyDataSetChanged();
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        @Override
        public void onCancelClick() {

        }
    };

    EditMaterialDialog.MaterialItemEditListener materialItemEditListener = new EditMaterialDialog.MaterialItemEditListener() {
        @Override
        public void onOkClick(Material material) {
            // The edited material is put back at the same index so the table order stays stable;
            // the id is unchanged, so mMaterialSet needs no update. If no row has that id, nothing
            // changes and the panel stays as it is.
            for(int i=0;i<mSelectedMaterials.size();i++) {
                Material listItem = mSelectedMaterials.get(i);
                if(material.getId() == listItem.getId()) {
                    mSelectedMaterials.remove(i);
                    mSelectedMaterials.add(i, material);
                    materialTableAdapter.notifyDataSetChanged();
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                }
            }
        }

        @Override
        public void onCancelClick() {

        }

        @Override
        public void onDelete(Material material) {
            // Removing the id first lets the same material be picked again later.
            mMaterialSet.remove(material.getId());

            for(int i=0;i<mSelectedMaterials.size();i++) {
                Material listItem = mSelectedMaterials.get(i);
                if(material.getId() == listItem.getId()) {
                    mSelectedMaterials.remove(i);
                    materialTableAdapter.notifyDataSetChanged();
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                }
            }
        }
    };

    public boolean isMixValidated() {
        return isMixValidated;
    }

    /**
     * Row clicks open the edit dialog for that row's material, whose callbacks are handled by
     * materialItemEditListener.
     */
    private class MaterialTableRowClickListener implements TableDataClickListener<Material> {
        @Override
        public void onDataClicked(int rowIndex, Material clickedData) {
            EditMaterialDialog.build(getActivity(), clickedData, materialItemEditListener).show();
        }
    }

    private class InputRuleObserver implements Observer<Input> {

        @Override
        public void onCompleted() {
            // Replaces the table adapter with a new one over the same mSelectedMaterials, so rows
            // added before loading finished are kept.
            materialTableAdapter = new NewMixMaterialTableAdapter(getActivity(), mSelectedMaterials);
            mMaterialTableView.setDataAdapter(materialTableAdapter);
        }

        @Override
        public void onError(Throwable e) {
            ErrorDialog.handleError(getActivity(), e);
        }

        @Override
        public void onNext(Input input) {
            mInput = input;
            // A fresh list on each emission, so the pick list always reflects the latest rules
            // without duplicating materials.
            mAllMaterialList = new ArrayList<>();

            for (Category category : input.getCategories()) {
                for (Material material : category.getMaterials()) {
                    mAllMaterialList.add(material);
                }
            }

            // The adapter reports a clicked position, which onMaterialSelected resolves against
            // mAllMaterialList.
            pickMaterialListAdapter = new PickMaterialListAdapter(mAllMaterialList, R.layout.item_material_list, getActivity(), this::onMaterialSelected);
            mMaterialListView.setAdapter(pickMaterialListAdapter);
        }

        /**
         * Position must be valid for mAllMaterialList as built by the last onNext.
         */
        final void onMaterialSelected(int position) {
            Material material = mAllMaterialList.get(position);
            if (mMaterialSet.contains(material.getId())) {
                ErrorDialog.show(getActivity(), "This material is already selected", "Error");
            } else {
                AddMaterialDialog.build(getActivity(), material, materialItemSelectListener).show();
            }
        }
    }

}
