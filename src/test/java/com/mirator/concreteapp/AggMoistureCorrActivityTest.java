/*
 * Drives the aggregate moisture correction screen. Each test signs in a new user, saves a mix and
 * seeds DataCache with four materials the way the material list hands them over. It then starts
 * the screen with the intent that its startActivity builds. Tests tap aggregate rows, enter sample
 * and dry weights in the dialog, and read back the aggregate table, the corrected mix table, the
 * corrections stored on the server and what survives a recreation.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.Category;
import com.mirator.concreteapp.models.Correction;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.models.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AggMoistureCorrActivityTest extends AppTest {

    private User user;
    private BaseMix mix;
    /**
     * Kept so that tests can recreate the activity; after a recreation, correction must be read
     * from it again.
     */
    private ActivityController<AggMoistureCorrActivity> controller;
    private AggMoistureCorrActivity correction;

    /**
     * A validated mix as the material list leaves it: saved on the server, materials in DataCache.
     */
    @Before
    public void open() {
        user = signIn(newEmail("moisture"));
        mix = BaseMixListActivityTest.savedMix(user);
        List<Material> selected = new ArrayList<>();
        String[] names = {"Cement", "Water", "Fine Aggregate", "Coarse Aggregate 20mm"};
        // Each row holds weight, specific gravity and water absorption for the name at the same
        // index. Materials come from the server's input rule and are matched by exact name, so a
        // name found nowhere adds nothing and the list comes out shorter.
        double[][] values = {{400, 3.15, 0}, {180, 1, 0}, {720, 2.65, 1}, {1100, 2.7, 0.5}};
        for (Category category : app().getApiRequestHelper().getInputRule().toBlocking().first().getCategories()) {
            for (Material material : category.getMaterials()) {
                for (int i = 0; i < names.length; i++) {
                    if (material.getName().equals(names[i])) {
                        material.setWeight(values[i][0]);
                        material.setSpecificGravity(values[i][1]);
                        material.setWaterAbs(values[i][2]);
                        selected.add(material);
                    }
                }
            }
        }
        DataCache.setMaterialList(selected);
        MenuActivity menu = launch(MenuActivity.class);
        // Under Robolectric this only records the intent; getNextStartedActivity takes it back and
        // buildActivity uses it, so the screen gets the mix extras.
        AggMoistureCorrActivity.startActivity(menu, mix);
        controller = Robolectric.buildActivity(AggMoistureCorrActivity.class,
                Shadows.shadowOf(menu).getNextStartedActivity()).setup();
        correction = controller.get();
    }

    /**
     * Taps an aggregate's row; gives the dialog it opens.
     */
    private Dialog openAggregate(int row) {
        // The previous latest dialog is the baseline, and waiting for a different one avoids
        // returning a dialog left from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        tableRows(correction, R.id.aggregate_table).getChildAt(row).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps an aggregate's row, types its weights and confirms; gives the dialog.
     */
    private Dialog enterWeights(int row, String sample, String dry) {
        // Returns without waiting for the dialog to close, because the positive click may keep it
        // open on an error.
        Dialog dialog = openAggregate(row);
        ((TextView) dialog.findViewById(R.id.edit_sample_weight)).setText(sample);
        ((TextView) dialog.findViewById(R.id.edit_dry_weight)).setText(dry);
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void weightsCorrectTheAggregatesAndTheWater() {
        ViewGroup aggregates = tableRows(correction, R.id.aggregate_table);
        // Only the two aggregates are listed, with the fine one first.
        assertEquals(2, aggregates.getChildCount());
        assertEquals("Fine Aggregate", cell(aggregates, 0, 0));

        // The expected cells follow from these numbers. The moisture is (530 − 500) / 500 = 6 %,
        // and less the 1 % absorption that leaves 5 % of 720 = 36. The fine aggregate becomes 756
        // and the water 180 − 36 = 144, while cement stays 400. Row 3 of the corrected table is
        // the water.
        Dialog fine = enterWeights(0, "530", "500");
        waitUntil(() -> !fine.isShowing());
        ViewGroup corrected = tableRows(correction, R.id.corrected_mix_table);
        assertEquals("530", cell(aggregates, 0, 1));
        assertEquals("Fine Aggregate", cell(corrected, 1, 0));
        assertEquals("6", cell(corrected, 1, 1));
        assertEquals("36", cell(corrected, 1, 2));
        assertEquals("756", cell(corrected, 1, 3));
        assertEquals(" - 36", cell(corrected, 3, 2));
        assertEquals("144", cell(corrected, 3, 3));
        assertEquals("400", cell(corrected, 0, 3));

        // Equal weights mean 0 % moisture, so the 0.5 % absorption takes 5.5 from 1100, which
        // gives 1094.5 shown as 1095. The water becomes 144 + 5.5 = 149.5, shown as 150, with a
        // total change of −36 + 5.5 = −30.5.
        Dialog coarse = enterWeights(1, "1000", "1000");
        waitUntil(() -> !coarse.isShowing());
        assertEquals("-5.5", cell(corrected, 2, 2));
        assertEquals("1095", cell(corrected, 2, 3));
        assertEquals(" - 30.5", cell(corrected, 3, 2));
        assertEquals("150", cell(corrected, 3, 3));
    }

    @Test
    public void nonWholeOrEmptyWeightKeepsTheDialogOpen() {
        Dialog dialog = enterWeights(0, "12.5", "10");
        // The dialog shows the message of the failed number parse and stays open, so weights must
        // be whole numbers.
        assertEquals("For input string: \"12.5\"", awaitDialogMessage(dialog));
        assertTrue(dialog.isShowing());

        // Each later error is a new dialog, so the current latest one is the baseline for the next
        // wait.
        Dialog error = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_sample_weight)).setText("");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter all values", awaitDialogMessage(error));
        assertTrue(dialog.isShowing());

        // A valid sample weight before an empty dry weight is not kept once the edit is cancelled.
        error = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_sample_weight)).setText("530");
        ((TextView) dialog.findViewById(R.id.edit_dry_weight)).setText("");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter all values", awaitDialogMessage(error));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Reopening shows 0, so the 530 from the cancelled edit was never stored.
        assertEquals("0", ((TextView) openAggregate(0).findViewById(R.id.edit_sample_weight)).getText().toString());
    }

    @Test
    public void openDialogClosesWhenTheScreenIsRecreated() {
        openAggregate(0);
        // The dialog that was open before the recreation must not come back, and the new activity
        // must still accept weights.
        controller.recreate();
        correction = controller.get();
        assertEquals(0, correction.getSupportFragmentManager().getFragments().size());
        Dialog fine = enterWeights(0, "530", "500");
        waitUntil(() -> !fine.isShowing());
        assertEquals("530", cell(tableRows(correction, R.id.aggregate_table), 0, 1));
    }

    @Test
    public void saveStoresTheCorrectionForTheUserAndMix() {
        Dialog fine = enterWeights(0, "530", "500");
        waitUntil(() -> !fine.isShowing());
        // After a successful save the screen finishes, and the toast names the mix id.
        click(correction, R.id.btn_save_correction);
        waitUntil(() -> correction.isFinishing());
        assertEquals(correction.getString(R.string.correction_saved, mix.getMixId()), ShadowToast.getTextOfLatestToast());

        // Reads back through the app's API client to check that the server holds exactly one
        // correction, linked to the mix code.
        List<Correction> stored = app().getApiRequestHelper().getCorrections(user.getId()).toBlocking().first();
        assertEquals(1, stored.size());
        assertEquals(mix.getMixId(), stored.get(0).getMixCode());
        BaseMix history = app().getApiRequestHelper()
                .getHistoryCorrection(user.getId(), stored.get(0).getCorrectionId(), mix.getId()).toBlocking().first();
        // Index 3 is the water in the stored material order; 144 is its weight after the fine
        // aggregate's correction alone.
        Material water = history.getBaseMixCorrections().get(0).getMaterials().get(3);
        assertEquals("Water", water.getName());
        assertEquals(144, water.getCorrectedAggregateWeight());
    }
}
