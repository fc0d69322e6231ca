/*
 * Lets the user build the material list for a mix taken from the launching Intent, and then
 * validates that list. onCreate wires up the panel, the pick list and the table, then loads the
 * input rules; once they arrive, the pick list fills with every material of every category.
 * Picking a material opens AddMaterialDialog and tapping a table row opens EditMaterialDialog, and
 * both change mSelectedMaterials and mMaterialSet, which must stay in step. Validation runs
 * checkOne, checkStep2 and checkStep3 in order, each going on only if it passes, and the last
 * hands a copy of the list through DataCache to AggMoistureCorrActivity.
 */
package com.alvotor.concretecalculator;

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

import com.alvotor.concretecalculator.adapters.NewMixMaterialTableAdapter;
import com.alvotor.concretecalculator.adapters.PickMaterialListAdapter;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.Category;
import com.alvotor.concretecalculator.models.DurabilityItem;
import com.alvotor.concretecalculator.models.Input;
import com.alvotor.concretecalculator.models.Material;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.Logger;
import com.alvotor.concretecalculator.views.AddMaterialDialog;
import com.alvotor.concretecalculator.views.EditMaterialDialog;
import com.alvotor.concretecalculator.views.NewMixMaterialTable;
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

    private MainApp mainApp;

    PickMaterialListAdapter pickMaterialListAdapter;
    NewMixMaterialTableAdapter materialTableAdapter;

    /**
     * Null until the input rules arrive, which onValidateClick relies on.
     */
    Input mInput;

    List<Material> mAllMaterialList;

    /**
     * Backs the table adapters, so it is changed in place and never reassigned after onCreate.
     */
    List<Material> mSelectedMaterials;

    /**
     * Ids of the selected materials, used to refuse picking one twice; the add and delete
     * callbacks keep it matching mSelectedMaterials.
     */
    Set<Integer> mMaterialSet;

    /**
     * Kept so that onDestroy can end the rules request.
     */
    private Subscription mInputRuleSub;

    private BaseMix mBaseMix;

    /**
     * Intent extra key shared by startActivity and onCreate.
     */
    private static final String BASE_MIX = "BASE_MIX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mix);
        ButterKnife.bind(this);
        // The application object supplies the API helper that setupMaterialList uses.
        mainApp = (MainApp)getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With touch dragging off, the panel opens only through the add button and closes only
        // from code or the back key.
        slidingUpPanelLayout.setTouchEnabled(false);

        mMaterialListView.setLayoutManager(new LinearLayoutManager(this));

        mMaterialTableView.addDataClickListener(new MaterialTableRowClickListener());

        mSelectedMaterials = new ArrayList<>();
        mMaterialSet = new HashSet<>();

        // The table gets an adapter over the still-empty list right away, so selections can show
        // before the rules load.
        materialTableAdapter = new NewMixMaterialTableAdapter(this, mSelectedMaterials);
        mMaterialTableView.setDataAdapter(materialTableAdapter);

        // Without a BaseMix the rules are never requested, so mInput stays null and validation
        // only reports that the chart is not loaded.
        if (getIntent() != null) {
            mBaseMix = (BaseMix) getIntent().getSerializableExtra(BASE_MIX);
            if (mBaseMix == null) {
                ErrorDialog.show(this, "Mix definition not found");
            } else {
                setupMaterialList();
            }
        }

    }

    private void setupMaterialList() {
        Observable<Input> inputObservable = mainApp.getApiRequestHelper().getInputRule();

        // The request runs on a computation thread, and results are delivered on the main thread
        // because onNext and onCompleted touch views.
        mInputRuleSub = inputObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Input>() {
                    @Override
                    public void onCompleted() {
                        // Rebuilds the table adapter over the same mSelectedMaterials list once
                        // the stream completes.
                        materialTableAdapter = new NewMixMaterialTableAdapter(CreateMaterialListActivity.this, mSelectedMaterials);
                        mMaterialTableView.setDataAdapter(materialTableAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog.handleError(CreateMaterialListActivity.this, e);
                    }

                    @Override
                    public void onNext(Input input) {
                        mInput = input;
                        // Flattens all categories into one list; the position passed to the pick
                        // adapter's click callback indexes into this list.
                        mAllMaterialList = new ArrayList<>();
                        for (Category item : input.getCategories()) {
                            for (Material material : item.getMaterials()) {
                                mAllMaterialList.add(material);
                            }
                        }

                        pickMaterialListAdapter = new PickMaterialListAdapter(mAllMaterialList, R.layout.item_material_list,
                                CreateMaterialListActivity.this, position -> {
                            Material material = mAllMaterialList.get(position);
                            // A material already in mMaterialSet is refused, so each id appears at
                            // most once in the selection.
                            if (mMaterialSet.contains(material.getId())) {
                                ErrorDialog.show(CreateMaterialListActivity.this, "This material is already selected", "Error");
                            } else {
                                AddMaterialDialog.build(CreateMaterialListActivity.this, material, materialItemSelectListener).show();
                            }
                        });

                        mMaterialListView.setAdapter(pickMaterialListAdapter);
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
        checkOne();
    }

    private void checkOne() {
        Logger.d("\n\n Step 1 START");
        // Step 1: cement and water take the weight of the last material so named
        // (case-insensitive), and minerals add up every material in that category. Example: cement
        // 300, minerals 100 and water 160 give a ratio of 160 / 400 = 0.4.
        double cementContent = 0;
        double pozzalanaFlyashGgbfs = 0;
        double water = 0;
        double mineralSum;
        for (Material material : mSelectedMaterials) {
            if (material.getName().equalsIgnoreCase("cement")) {
                cementContent = material.getWeight();
                Logger.i("Cement content is "+cementContent);
            }
            if (material.getName().equalsIgnoreCase("water")) {
                water = material.getWeight();
                Logger.i("Water content is "+water);
            }
            if (material.getCategoryName().equalsIgnoreCase("minerals")) {
                pozzalanaFlyashGgbfs += material.getWeight();
            }
        }

        mineralSum = pozzalanaFlyashGgbfs;
        Logger.i("Mineral Sum is "+mineralSum);

        // If cement and minerals are both zero the ratio is Infinity, or NaN when water is zero
        // too; either one fails the <= test below.
        double waterContentRatio = (water / (cementContent + mineralSum));
        Logger.i("Water content ratio is "+waterContentRatio);

        String selectedConcreteType = mBaseMix.getConcreteType();
        String selectedExposureCondition = mBaseMix.getExposureCondition();

        Logger.d("Concrete Type is "+selectedConcreteType);
        Logger.d("Exposure is "+selectedExposureCondition);

        boolean isMixMinCementValid = false;
        boolean isMixWaterAmtSuffice = false;

        List<String> errorList = new ArrayList<>();
        // Every row matching both type and exposure overwrites the two flags, so the last matching
        // row decides; with no matching row both flags stay false and both errors are shown.
        for (DurabilityItem item : mInput.getDurabilityItems()) {
            if (item.getConcreteType().equalsIgnoreCase(selectedConcreteType)) {
                if (item.getExposureCondition().equalsIgnoreCase(selectedExposureCondition)) {
                    if ((cementContent + mineralSum) >= item.getMinCement()) {
                        isMixMinCementValid = true;
                    } else {
                        isMixMinCementValid = false;
                    }

                    if (waterContentRatio <= item.getMaxWaterContent()) {
                        isMixWaterAmtSuffice = true;
                    } else {
                        isMixWaterAmtSuffice = false;
                    }
                }
            }

        }
        if (!isMixMinCementValid) {
            errorList.add("Cement content is not as per durability chart");
        }

        if (!isMixWaterAmtSuffice) {
            errorList.add("Water content ratio is not as per durability chart");
        }

        String finalError = "";
        // Each message ends with a newline, giving one message per line in the dialog.
        for (String error : errorList) {
            finalError += error;
            finalError += "\n";
        }

        if (errorList.size() > 0) {
            Logger.e("Step 1 failed");
            ErrorDialog.show(this, finalError, "Validation Error");
        } else {
            Logger.d("Step 1 success");
            Logger.d("Step 1 END \n\n");
            checkStep2();
        }
    }

    private void checkStep2() {
        Logger.d("Step 2 START");
        // Step 2: the plain weights of all selected materials must total within 50 of the mix's
        // fresh density, ends included; a density of 2400 allows 2350 to 2450.
        int concreteDensity = mBaseMix.getConcreteDensity();

        Logger.d("Fresh Density of concrete "+concreteDensity);
        double sgTotal = 0;
        boolean isFreshDensityValid = false;
        for (Material material : mSelectedMaterials) {
            sgTotal += material.getWeight();
        }

        Logger.d("Total Weight/SG sum is "+sgTotal);
        int min = concreteDensity - 50;
        int max = concreteDensity + 50;
        Logger.d("Allowed weight between minimum "+min+" and maximum "+max);

        if (sgTotal >= min && sgTotal <= max) {
            isFreshDensityValid = true;
        } else {
            isFreshDensityValid = false;
        }

        if (isFreshDensityValid) {
            Logger.d("Step 2 success");
            Logger.d("Step 2 END\n\n");
            checkStep3();
        } else {
            Logger.e("Step 2 failed");
            ErrorDialog.show(this, "Fresh Density Check Error");
        }

    }

    private void checkStep3() {
        Logger.d("Step 3 START");
        double totalWeightBySg = 0;
        Logger.d("Calculating Weight/SG Total");
        for (Material material : mSelectedMaterials) {
            Logger.d(material.getWeight()+" /  "+material.getSpecificGravity()+" = "+material.getWeightSGRatio());
            // Each ratio is rounded before it is added, so ratios of 315.4 and 654.6 count as 315
            // and 655, totalling 970, which just passes.
            totalWeightBySg += Math.round(material.getWeightSGRatio());
        }

        Logger.d("Total Weight/SG is "+totalWeightBySg);
        Logger.d("Allowed Total Weight/SG Sum is between 970 and 1020");
        if (totalWeightBySg >= 970 && totalWeightBySg <= 1020) {
            Logger.d("Step 3 END\n\n");
            // The copy given to DataCache is a new list, so later additions or removals here do
            // not change it, though the Material objects themselves are shared.
            List<Material> materials = new ArrayList<>();
            for (Material material : mSelectedMaterials) {
                materials.add(material);
            }
            DataCache.setMaterialList(materials);
            AggMoistureCorrActivity.startActivity(CreateMaterialListActivity.this, mBaseMix);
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
        // Back collapses the panel only while it is expanded; in any other state it leaves the
        // screen as usual.
        if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscription keeps onNext or onError from running against a destroyed
        // activity.
        if (mInputRuleSub != null && !mInputRuleSub.isUnsubscribed()) {
            mInputRuleSub.unsubscribe();
        }
    }

    /**
     * Puts the BaseMix under BASE_MIX, the key onCreate reads it back from.
     */
    public static void startActivity(Context context, BaseMix baseMix) {
        Intent intent = new Intent(context, CreateMaterialListActivity.class);
        intent.putExtra(BASE_MIX, baseMix);
        context.startActivity(intent);
    }

    /**
     *  Handles Click on rows of Selected Materials Table
     */
    private class MaterialTableRowClickListener implements TableDataClickListener<Material> {
        @Override
        public void onDataClicked(int rowIndex, Material clickedData) {
            // Edits and deletes come back through materialItemEditListener, which finds the row
            // again by id.
            EditMaterialDialog.build(CreateMaterialListActivity.this, clickedData, materialItemEditListener).show();
        }
    }

    /**
     * Handle click on Button when material is selected to be added
     */
    AddMaterialDialog.MaterialItemSelectListener materialItemSelectListener = new AddMaterialDialog.MaterialItemSelectListener() {
        @Override
        public void onOkClick(Material selectedMaterial) {
            // Recording the id keeps the duplicate check in the pick list in step with the table.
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
     * Handle click on button when material is selected to be edited
     * Delete and Save buttons
     */
    EditMaterialDialog.MaterialItemEditListener materialItemEditListener = new EditMaterialDialog.MaterialItemEditListener() {
        @Override
        public void onOkClick(Material editedMaterial) {
            // Replaces the entry that has the same id at the same index, keeping the table order;
            // mMaterialSet needs no change because the id is the same.
            for (int i = 0; i < mSelectedMaterials.size(); i++) {
                Material material = mSelectedMaterials.get(i);
                if (editedMaterial.getId() == material.getId()) {
                    mSelectedMaterials.remove(i);
                    mSelectedMaterials.add(i, editedMaterial);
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
        public void onDelete(Material materialToBeRemoved) {
            // Removing the id lets this material be picked again from the list.
            mMaterialSet.remove(materialToBeRemoved.getId());
            for (int i = 0; i < mSelectedMaterials.size(); i++) {
                Material material = mSelectedMaterials.get(i);
                if (materialToBeRemoved.getId() == material.getId()) {
                    mSelectedMaterials.remove(i);
                    materialTableAdapter.notifyDataSetChanged();
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    break;
                }
            }
        }
    };


}
