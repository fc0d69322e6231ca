/*
 * Builds one row per aggregate material from the cached material list, shows those rows and the
 * full material list in two tables, and recalculates every material whenever a row's value dialog
 * is confirmed. applyCorrection is the only place values are worked out. It writes its results
 * onto the shared Aggregate and Material objects and then tells both adapters to redraw, so the
 * tables never hold their own copies. Save appends the current materials to the mix passed in the
 * intent and sends the whole mix to the server. The activity closes on success and stays open on
 * error. onDestroy cancels a request that is still running.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mirator.concreteapp.adapters.AggregateFirstTableAdapter;
import com.mirator.concreteapp.adapters.CorrectedWaterCorrectionMixTableAdapter;
import com.mirator.concreteapp.models.Aggregate;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixCorrection;
import com.mirator.concreteapp.models.Correction;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.SimpleProgressDialog;
import com.mirator.concreteapp.views.AggregateFirstTable;
import com.mirator.concreteapp.views.CorrectWaterContentMixTable;
import com.mirator.concreteapp.views.UpdateAggrMoistureCorrectionValueDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Corrects a validated mix for the moisture of its aggregates. The user enters a sample and a dry
 * weight for each aggregate; each aggregate's weight then changes by its weight x (moisture -
 * absorption) / 100, and the water by the sum of those changes. Save stores the corrected
 * materials as a correction of the mix.
 */
public class AggMoistureCorrActivity extends AppCompatActivity {

    /**
     * Intent extra key; startActivity writes it and onCreate reads it, so both must use this
     * constant.
     */
    private static final String BASE_MIX = "BASE_MIX";
    /**
     * Matched against each material's category name ignoring case; only these materials get a row
     * in the aggregate table.
     */
    private static final String AGGREGATES_CATEGORY = "aggregates";
    /**
     * The material whose name equals this, ignoring case, absorbs the total aggregate correction.
     */
    private static final String WATER = "water";

    private MainApp mainApp;
    /**
     * Comes from the intent; saveCorrection appends a correction to it and sends the whole object
     * to the server.
     */
    private BaseMix mBaseMix;
    /**
     * The materials that passed the three checks, from DataCache; their corrections are set here.
     */
    private List<Material> mMaterials;
    /**
     * One entry per aggregate material, in mMaterials order; both adapters read this same list.
     */
    private final List<Aggregate> mAggregates = new ArrayList<>();
    private AggregateFirstTableAdapter aggregateTableAdapter;
    private CorrectedWaterCorrectionMixTableAdapter correctedTableAdapter;
    private SimpleProgressDialog simpleProgressDialog;
    /**
     * Kept so onDestroy can cancel a store request that has not finished.
     */
    private Subscription mStoreCorrectionSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agg_moisture_corr);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp) getApplication();
        simpleProgressDialog = SimpleProgressDialog.build(this);
        // Only startActivity below puts this extra.
        mBaseMix = (BaseMix) getIntent().getSerializableExtra(BASE_MIX);
        // applyCorrection writes its corrections onto the Material objects this list holds.
        mMaterials = DataCache.getMaterialList();

        // Each row carries the material id, which applyCorrection later uses to find the row's
        // material again.
        for (Material material : mMaterials) {
            if (AGGREGATES_CATEGORY.equalsIgnoreCase(material.getCategoryName())) {
                Aggregate aggregate = new Aggregate();
                aggregate.setMaterialId(material.getId());
                aggregate.setMaterialName(material.getName());
                aggregate.setPercWaterAbsoption(material.getWaterAbs());
                mAggregates.add(aggregate);
            }
        }

        AggregateFirstTable aggregateTable = (AggregateFirstTable) findViewById(R.id.aggregate_table);
        aggregateTableAdapter = new AggregateFirstTableAdapter(this, mAggregates);
        aggregateTable.setDataAdapter(aggregateTableAdapter);
        // Tapping a row opens the value dialog for that aggregate; confirming it recalculates
        // through valueUpdateListener.
        aggregateTable.addDataClickListener((rowIndex, aggregate) ->
                UpdateAggrMoistureCorrectionValueDialog.build(this, aggregate, valueUpdateListener).show());

        CorrectWaterContentMixTable correctedTable = (CorrectWaterContentMixTable) findViewById(R.id.corrected_mix_table);
        // Built on the same material and aggregate objects, so a notify is enough to show new
        // results.
        correctedTableAdapter = new CorrectedWaterCorrectionMixTableAdapter(this, mMaterials, mAggregates);
        correctedTable.setDataAdapter(correctedTableAdapter);

        findViewById(R.id.btn_save_correction).setOnClickListener(v -> saveCorrection());

        // Runs once before any input. With no dry weights entered, every correction is 0 and each
        // corrected weight is the rounded original weight.
        applyCorrection();
    }

    /**
     * Cancel does nothing, so the last calculated values stay on screen.
     */
    private final UpdateAggrMoistureCorrectionValueDialog.ValueUpdateListener valueUpdateListener =
            new UpdateAggrMoistureCorrectionValueDialog.ValueUpdateListener() {
                @Override
                public void onOkClick(Aggregate aggregate) {
                    // The passed aggregate is ignored; every row and material is recalculated.
                    applyCorrection();
                }

                @Override
                public void onCancelClick() {
                }
            };

    /**
     * Works out each aggregate's moisture and the corrected weight of every material, then shows
     * both tables again. An aggregate without a dry weight has not been measured and changes
     * nothing.
     */
    private void applyCorrection() {
        for (Aggregate aggregate : mAggregates) {
            // For example, a sample of 1050 and a dry weight of 1000 give a difference of 50.
            aggregate.setWeightDifference(aggregate.getSampleWeight() - aggregate.getDryWeight());
            // Guards the division below; a zero or negative dry weight counts as not measured.
            if (aggregate.getDryWeight() > 0) {
                // Moisture as a percentage of the dry weight: 50 * 100 / 1000 = 5.0. The 100d
                // forces floating-point division.
                aggregate.setMoisture(aggregate.getWeightDifference() * 100d / aggregate.getDryWeight());
                // With an absorption of 1.5, a moisture of 5.0 leaves a difference of 3.5.
                aggregate.setMoistureWaterAbsDifference(aggregate.getMoisture() - aggregate.getPercWaterAbsoption());
            } else {
                aggregate.setMoisture(0);
                aggregate.setMoistureWaterAbsDifference(0);
            }
        }

        // Total of all aggregate corrections; it is taken off the water afterwards.
        double aggregateCorrectionSum = 0;
        Material water = null;
        for (Material material : mMaterials) {
            // Reset for each material, so materials without a row get a correction of 0.
            double correction = 0;
            for (Aggregate aggregate : mAggregates) {
                // If two rows share an id, the material keeps only the last row's correction, but
                // the sum counts both.
                if (aggregate.getMaterialId() == material.getId()) {
                    // For example, a weight of 800 with a difference of 3.5 gives 28.0.
                    correction = material.getWeight() * aggregate.getMoistureWaterAbsDifference() / 100;
                    aggregateCorrectionSum += correction;
                }
            }
            material.setWaterCorrection(correction);
            // Rounded to a whole number: 800 + 28.0 gives 828.
            material.setCorrectedAggregateWeight((int) Math.round(material.getWeight() + correction));
            // If several materials match, the last one wins. It also received its own zero
            // correction above, which the block below overwrites.
            if (WATER.equalsIgnoreCase(material.getName())) {
                water = material;
            }
        }

        // Water loses the whole sum: a weight of 180 with a sum of 28 becomes 152. The stored
        // water correction is the positive sum. With no water material, the aggregate changes
        // stand alone.
        if (water != null) {
            water.setWaterCorrection(aggregateCorrectionSum);
            water.setCorrectedAggregateWeight((int) Math.round(water.getWeight() - aggregateCorrectionSum));
        }

        // Both tables redraw from the objects changed above.
        aggregateTableAdapter.notifyDataSetChanged();
        correctedTableAdapter.notifyDataSetChanged();
    }

    /**
     * Records the corrected materials on the mix and stores the correction for the user.
     */
    private void saveCorrection() {
        BaseMixCorrection baseMixCorrection = new BaseMixCorrection();
        // A new list, but it holds the same Material objects that applyCorrection keeps changing.
        baseMixCorrection.setMaterials(new ArrayList<>(mMaterials));
        // Added before the request and not removed on error, so each press of Save appends one
        // more correction.
        mBaseMix.addBaseMixCorrection(baseMixCorrection);

        simpleProgressDialog.show();
        // Sends on the io thread and delivers on the main thread, because the callbacks touch
        // dialogs. It needs a signed-in user, since Preferences.getUser returns null otherwise.
        mStoreCorrectionSub = mainApp.getApiRequestHelper()
                .storeCorrection(mBaseMix, mainApp.getPreferences().getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Correction>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        simpleProgressDialog.dismiss();
                        // The progress dialog goes first; the screen stays open so Save can be
                        // pressed again.
                        ErrorDialog.handleError(AggMoistureCorrActivity.this, e);
                    }

                    @Override
                    public void onNext(Correction correction) {
                        simpleProgressDialog.dismiss();
                        // Shows the mix code from the server's answer, then closes the screen.
                        mainApp.showToast(getString(R.string.correction_saved, correction.getMixCode()));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops callbacks from reaching this activity's dialogs after it is destroyed.
        if (mStoreCorrectionSub != null && !mStoreCorrectionSub.isUnsubscribed()) {
            mStoreCorrectionSub.unsubscribe();
        }
    }

    /**
     * Puts the mix under BASE_MIX, which onCreate expects.
     */
    public static void startActivity(Context context, BaseMix baseMix) {
        Intent intent = new Intent(context, AggMoistureCorrActivity.class);
        intent.putExtra(BASE_MIX, baseMix);
        context.startActivity(intent);
    }
}
