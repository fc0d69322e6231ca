/*
 * Lets the user build a mix's material list and validate it before moving on. onCreate reads the
 * BaseMix extra and, if one is present, loads the input rules asynchronously; their categories are
 * flattened into the pick list shown in a slide-up panel. Picking a material opens an add dialog,
 * and tapping a table row opens an edit dialog. The listeners of both dialogs change
 * mSelectedMaterials and mMaterialSet together, and the table adapter is built over that same
 * list. The validate button runs three checks in order, each stopping with a dialog on failure;
 * once all pass, the list is cached and the next activity starts.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.adapters.NewMixMaterialTableAdapter;
import com.mirator.concreteapp.adapters.PickMaterialListAdapter;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.Category;
import com.mirator.concreteapp.models.DurabilityItem;
import com.mirator.concreteapp.models.Input;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.Logger;
import com.mirator.concreteapp.views.AddMaterialDialog;
import com.mirator.concreteapp.views.EditMaterialDialog;
import com.mirator.concreteapp.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.codecrafters.tableview.listeners.TableDataClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMaterialListActivity extends AppCompatActivity {

    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;

    @BindView(R.id.lv_materials)
    RecyclerView mMaterialListView;

    @BindView(R.id.material_table)
    NewMixMaterialTable mMaterialTableView;

    /**
     * Built over mSelectedMaterials; after each change to that list, the listeners call
     * notifyDataSetChanged on it.
     */
    NewMixMaterialTableAdapter materialTableAdapter;

    List<Material> mSelectedMaterials;
    List<Material> mAllMaterialList;
    /**
     * Ids of the materials already in mSelectedMaterials. onMaterialSelect checks it to refuse a
     * second pick of the same material, so the add and delete listeners keep it in step with the
     * list.
     */
    Set<Integer> mMaterialSet;
    PickMaterialListAdapter pickMaterialListAdapter;
    private static final String BASE_MIX = "BASE_MIX";
    private MainApp mainApp;
    private BaseMix mBaseMix;
    /**
     * Stays null until the input rules arrive, and stays null if loading fails or no BaseMix was
     * passed; onValidateClick checks it before running any check.
     */
    Input mInput;
    private Subscription mInputRuleSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mix);
        ButterKnife.bind(this);

        mainApp = (MainApp) getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With touch disabled the panel moves only from code: the add button expands it, and Back
        // or a confirmed dialog collapses it.
        slidingUpPanelLayout.setTouchEnabled(false);

        mMaterialListView.setLayoutManager(new LinearLayoutManager(this));
        mMaterialTableView.addDataClickListener(new MaterialTableRowClickListener());

        mSelectedMaterials = new ArrayList<>();
        mMaterialSet = new HashSet<>();

        materialTableAdapter = new NewMixMaterialTableAdapter(this, mSelectedMaterials);
        mMaterialTableView.setDataAdapter(materialTableAdapter);

        // Without a BASE_MIX extra the rules are never requested, so mInput stays null and the
        // validate button only reports that the chart is not loaded.
        if (getIntent() != null) {
            mBaseMix = (BaseMix) getIntent().getSerializableExtra(BASE_MIX);
            if (mBaseMix == null) {
                ErrorDialog.show(this, "Mix definition not found");
            } else {
                setupMaterialList();
            }
        }
    }

    /**
     * Opens the edit dialog for the tapped row's Material; the edit listener below then replaces
     * or removes that entry by id.
     */
    private class MaterialTableRowClickListener implements TableDataClickListener<Material> {

        @Override
        public void onDataClicked(int rowIndex, Material clickedData) {
            EditMaterialDialog.build(CreateMaterialListActivity.this, clickedData,
                    materialItemEditListener).show();
        }
    }
    /**
     * material select listener.
     */
    AddMaterialDialog.MaterialItemSelectListener materialItemSelectListener = new AddMaterialDialog.MaterialItemSelectListener() {
        @Override
        public void onOkClick(Material selectedMaterial) {
            // Recording the id here is what makes a later pick of the same material show the
            // 'already selected' error.
            mMaterialSet.add(selectedMaterial.getId());
            mSelectedMaterials.add(selectedMaterial);
            materialTableAdapter.notifyDataSetChanged();

            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

        @Override
        public void onCancelClick() {

        }
    };

    /**
     * material item edit listener.
     */
    EditMaterialDialog.MaterialItemEditListener materialItemEditListener = new EditMaterialDialog.MaterialItemEditListener() {
        @Override
        public void onOkClick(Material material) {
            // Finds the first entry with the same id and puts the edited object at that index,
            // which keeps the table order. If no id matches, nothing changes and the panel stays
            // as it is.
            for (int i = 0; i < mSelectedMaterials.size(); i++) {
                Material listItem = mSelectedMaterials.get(i);
                if (material.getId() == listItem.getId()) {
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
            // The id leaves the set before the list is searched, so the material can be picked
            // again even if no list entry matched.
            mMaterialSet.remove(material.getId());

            for (int i = 0; i < mSelectedMaterials.size(); i++) {
                Material listItem = mSelectedMaterials.get(i);
                if (material.getId() == listItem.getId()) {
                    mSelectedMaterials.remove(i);
                    materialTableAdapter.notifyDataSetChanged();

                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                }
            }
        }
    };

    /**
     * setup material list.
     */
    private void setupMaterialList() {
        final Observable<Input> inputObservable = mainApp.getApiRequestHelper().getInputRule();
        // The request is subscribed on the computation scheduler and its callbacks run on the main
        // thread, which the view and adapter updates inside them need. The subscription is kept so
        // that onDestroy can cancel it.
        mInputRuleSub = inputObservable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Input>() {
                    @Override
                    public void onCompleted() {
                        // rebuild the table adapter
                        materialTableAdapter = new NewMixMaterialTableAdapter(CreateMaterialListActivity.this, mSelectedMaterials);
                        mMaterialTableView.setDataAdapter(materialTableAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure mInput stays null, so validation keeps reporting that the
                        // chart is not loaded.
                        ErrorDialog.handleError(CreateMaterialListActivity.this, e);
                    }

                    @Override
                    public void onNext(Input input) {
                        mInput = input;

                        // Flattens every category's materials into one list in category order; the
                        // picker adapter's positions index into this list, which onMaterialSelect
                        // relies on.
                        mAllMaterialList = new ArrayList<>();

                        for (Category category : input.getCategories()) {
                            for (Material material : category.getMaterials()) {
                                mAllMaterialList.add(material);
                            }
                        }

                        pickMaterialListAdapter = new PickMaterialListAdapter(mAllMaterialList, R.layout.item_material_list,
                                CreateMaterialListActivity.this, new PickMaterialListAdapter.OnMaterialClickListener() {
                            @Override
                            public void onSelect(int position) {
                               onMaterialSelect(position);
                            }
                        });
                        mMaterialListView.setAdapter(pickMaterialListAdapter);
                    }

                    final void onMaterialSelect(int position) {

                        final Material material = mAllMaterialList.get(position);
                        // Duplicates are detected by material id alone, through mMaterialSet
                        // rather than by scanning the table.
                        if (mMaterialSet.contains(material.getId())) {
                            ErrorDialog.show(CreateMaterialListActivity.this, "This material is already selected", "Error");
                        } else {
                            AddMaterialDialog.build(CreateMaterialListActivity.this, material, materialItemSelectListener).show();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_check_mix_materials)
    public void onValidateClick(View view) {

        // The checks need the durability chart, which comes with the input rules; until they have
        // loaded (or when loading failed) the tap only says so.
        if (mInput == null) {
            ErrorDialog.show(this, "The durability chart is not loaded yet");
            return;
        }
        // The checks run as a chain: checkOne calls checkStep2, which calls checkStep3, and each
        // stops at its first failure with its own dialog.
        checkOne();
    }

    /**
     * Check 1 - cement content and water content ratio against the durability chart.
     */
    private void checkOne() {
        Logger.d("\n\n Step 1 START");

        // Cement and water take the weight of the last material with that name, compared
        // case-insensitively, while the weights of all materials in the minerals category are
        // summed.
        double cementContent = 0, water = 0, mineralSum = 0;

        for (Material material : mSelectedMaterials) {

            if (material.getName().equalsIgnoreCase("cement")) {
                cementContent = material.getWeight();
                Logger.i("Cement content is " + cementContent);
            }

            if (material.getName().equalsIgnoreCase("water")) {
                water = material.getWeight();
                Logger.i("Water content is " + water);
            }

            if (material.getCategoryName().equalsIgnoreCase("minerals")) {
                mineralSum += material.getWeight();
            }

        }
        Logger.i("Mineral Sum is " + mineralSum);

        // Minerals count as binder: water 180, cement 300 and minerals 60 give 180 / 360 = 0.5.
        // With no cement or minerals the division gives NaN or infinity, and both fail the ratio
        // comparison below.
        double waterContentRatio = water / (cementContent + mineralSum);
        Logger.i("Water content ratio is " + waterContentRatio);

        String concreteType = mBaseMix.getConcreteType();
        String exposureCondition = mBaseMix.getExposureCondition();

        Logger.d("Concrete Type is " + concreteType);
        Logger.d("Exposure is " + exposureCondition);

        boolean isCementContentValid = false, isWaterCementRatioValid = false;
        List<String> errorMessages = new ArrayList<>();
        // Rows are matched on concrete type and exposure condition, case-insensitively. If several
        // rows match, the last one decides both flags; if none match, both flags stay false and
        // both errors are shown.
        for (DurabilityItem item : mInput.getDurabilityItems()) {

            if (item.getConcreteType().equalsIgnoreCase(concreteType)
                    && item.getExposureCondition().equalsIgnoreCase(exposureCondition)) {

                // With a minimum of 320, cement 300 plus minerals 60 gives 360 and passes. A
                // maximum of 0.5 also lets the ratio 0.5 above pass, since that bound is
                // inclusive.
                if (cementContent + mineralSum >= item.getMinCement()) {
                    isCementContentValid = true;
                } else {
                    isCementContentValid = false;
                }

                if (waterContentRatio <= item.getMaxWaterContent()) {
                    isWaterCementRatioValid = true;
                } else {
                    isWaterCementRatioValid = false;
                }
            }
        }

        if (!isCementContentValid) {
            errorMessages.add("Cement content is not as per durability chart");
        }

        if (!isWaterCementRatioValid) {
            errorMessages.add("Water content ratio is not as per durability chart");
        }

        // Messages are joined one per line, with a trailing newline, so both failures appear in
        // one dialog.
        String errorMessage = "";
        for (String s : errorMessages) {
            errorMessage += s + "\n";
        }

        if (errorMessages.size() > 0) {
            Logger.e("Step 1 failed");
            ErrorDialog.show(this, errorMessage, "Validation Error");
        } else {
            Logger.d("Step 1 success");
            Logger.d("Step 1 END \n\n");
            checkStep2();
        }
    }

    /**
     * Check 2 - total material weight = fresh density of concrete +/- 50.
     */
    private void checkStep2() {
        Logger.d("Step 2 START");
        int freshDensity = mBaseMix.getConcreteDensity();
        Logger.d("Fresh Density of concrete " + freshDensity);

        double totalWeight = 0;
        for (Material material : mSelectedMaterials) {
            totalWeight += material.getWeight();
        }

        Logger.d("Total Weight/SG sum is " + totalWeight);
        Logger.d("Allowed weight between minimum " + (freshDensity - 50) + " and maximum " + (freshDensity + 50));

        // Both bounds are inclusive: a density of 2400 accepts totals from 2350 to 2450, so a
        // total of 2460 fails.
        if (totalWeight >= freshDensity - 50 && totalWeight <= freshDensity + 50) {
            Logger.d("Step 2 success");
            Logger.d("Step 2 END\n\n");
            checkStep3();
        } else {
            Logger.e("Step 2 failed");
            ErrorDialog.show(this, "Fresh Density Check Error");
        }
    }

    /**
     * Check 3 - total weight/SG sum between 970 and 1020.
     */
    private void checkStep3() {
        Logger.d("Step 3 START");
        double totalWeight = 0;
        Logger.d("Calculating Weight/SG Total");
        for (Material material : mSelectedMaterials) {

            Logger.d(material.getWeight() + " /  " + material.getSpecificGravity() + " = " + material.getWeightSGRatio());

            // Each weight/SG ratio is rounded to the nearest whole number before summing, so 300 /
            // 3.15 = 95.24 counts as 95. The total can therefore differ from the unrounded sum by
            // up to half a unit per material.
            totalWeight += Math.round(material.getWeightSGRatio());

        }

        Logger.d("Total Weight/SG is " + totalWeight);
        Logger.d("Allowed Total Weight/SG Sum is between 970 and 1020");

        // The range is inclusive: totals of 970 and 1020 both pass.
        if (totalWeight >= 970 && totalWeight <= 1020) {
            Logger.d("Step 3 END\n\n");

            // cache the selected materials for the next step
            List<Material> materials = new ArrayList<>();
            // The cache gets a new list, so later adds or deletes on this screen do not change it,
            // though the Material objects themselves are shared.
            for (Material material : mSelectedMaterials) {
                materials.add(material);
            }
            DataCache.setMaterialList(materials);
            AggMoistureCorrActivity.startActivity(this, mBaseMix);
        } else {
            Logger.e("Step 3 failed");
            ErrorDialog.show(this, "Mix is still not valid in Check 3");
        }
    }

    @OnClick(R.id.btn_add_ingredient)
    public void onBottomSheetOpen(View view) {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pick panel; only a second press leaves the screen.
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
           super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending rules request from calling back into the views of this
        // destroyed activity.
        if(mInputRuleSub != null && !mInputRuleSub.isUnsubscribed()) {
            mInputRuleSub.unsubscribe();
        }
    }

    /**
     * The BaseMix travels as a serializable extra under BASE_MIX, the key onCreate reads back. A
     * caller that starts this screen another way must set that extra itself.
     */
    public static void startActivity(Context context, BaseMix baseMix) {
        Intent intent = new Intent(context, CreateMaterialListActivity.class);
        intent.putExtra(BASE_MIX, baseMix);
        context.startActivity(intent);
    }
}
