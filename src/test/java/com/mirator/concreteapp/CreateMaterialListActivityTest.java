/*
 * Drives the material list screen for a mix saved on the server. It covers picking materials
 * through their dialogs, editing and removing table rows, and the validation button, whose first
 * failing check appears in a dialog. Each test waits until the input rules have loaded, which
 * shows as the list's adapter being set. Some tests recreate the activity through the kept
 * controller to check that open dialogs are dropped.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.models.BaseMix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateMaterialListActivityTest extends AppTest {

    private ActivityController<CreateMaterialListActivity> controller;
    private CreateMaterialListActivity list;

    /**
     * Saves a mix on the server and gives the intent that opens its material list.
     */
    private Intent savedMixIntent() {
        // MenuActivity serves only as the starting context. Its started intent is taken back
        // instead of launched, so each test decides how the list screen is built.
        BaseMix mix = BaseMixListActivityTest.savedMix(signIn(newEmail("materials")));
        MenuActivity menu = launch(MenuActivity.class);
        CreateMaterialListActivity.startActivity(menu, mix);
        return Shadows.shadowOf(menu).getNextStartedActivity();
    }

    private void open() {
        // Built through a controller so that tests can recreate the activity later.
        controller = Robolectric.buildActivity(CreateMaterialListActivity.class, savedMixIntent()).setup();
        list = controller.get();
        awaitTheRules();
    }

    private void awaitTheRules() {
        RecyclerView materials = list.findViewById(R.id.lv_materials);
        waitUntil(() -> materials.getAdapter() != null);
    }

    private String validate() {
        Dialog before = ShadowDialog.getLatestDialog();
        click(list, R.id.btn_check_mix_materials);
        return awaitDialogMessage(before);
    }

    @Test
    public void withoutAMixTheDefinitionIsNotFound() {
        CreateMaterialListActivity activity = launch(CreateMaterialListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateMaterialListActivity.class));
        // With no mix in the intent, the screen reports the missing definition in a dialog;
        // passing null accepts any showing dialog.
        assertEquals("Mix definition not found", awaitDialogMessage(null));
    }

    @Test
    public void validateWithoutTheRulesSaysSo() {
        Intent intent = savedMixIntent();
        // Stopping the server after the mix is saved makes the rules request fail, and the next
        // test's startServer starts a new server.
        stopServer();
        list = launch(CreateMaterialListActivity.class, intent);
        assertEquals(list.getString(R.string.error_network), awaitDialogMessage(null));
        // Without the rules, validation does not run and a dialog says why.
        assertEquals("The durability chart is not loaded yet", validate());
    }

    @Test
    public void openMaterialDialogsCloseWhenTheScreenIsRecreated() {
        open();
        pickMaterial(list, "Cement", "330", "3.15");
        assertTrue(openMaterialRow(list, 0).isShowing());
        controller.recreate();
        list = controller.get();
        awaitTheRules();
        // After recreation no dialog fragment is restored, whether the dialog was editing a row or
        // picking a material.
        assertEquals(0, list.getSupportFragmentManager().getFragments().size());

        assertTrue(pickMaterial(list, "Cement").isShowing());
        controller.recreate();
        list = controller.get();
        awaitTheRules();
        assertEquals(0, list.getSupportFragmentManager().getFragments().size());
        pickMaterial(list, "Cement", "330", "3.15");
        assertEquals("Cement", cell(tableRows(list, R.id.material_table), 0, 0));
    }

    @Test
    public void materialsArePickedOnceEditedAndRemoved() {
        open();
        // The third value shows in column 3 of the new row.
        pickMaterial(list, "Fine Aggregate", "750", "2.65", "1");
        ViewGroup rows = tableRows(list, R.id.material_table);
        assertEquals("Fine Aggregate", cell(rows, 0, 0));
        assertEquals("1", cell(rows, 0, 3));

        Dialog added = ShadowDialog.getLatestDialog();
        pickMaterial(list, "Fine Aggregate");
        // Picking the same material a second time opens an error dialog instead of an input
        // dialog.
        assertEquals("This material is already selected", awaitDialogMessage(added));

        fillAndConfirm(openMaterialRow(list, 0), "700", "2.6", "1.5");
        assertEquals("700", cell(rows, 0, 1));

        // An edit that fails on an empty field and is then cancelled changes nothing.
        Dialog edit = openMaterialRow(list, 0);
        ViewGroup inputs = edit.findViewById(R.id.ll_input_items);
        ((TextView) inputs.getChildAt(0).findViewById(R.id.edit_input)).setText("999");
        ((TextView) inputs.getChildAt(1).findViewById(R.id.edit_input)).setText("");
        ((android.app.AlertDialog) edit).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter all values", awaitDialogMessage(edit));
        ((android.app.AlertDialog) edit).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Dialog reopened = openMaterialRow(list, 0);
        ViewGroup values = reopened.findViewById(R.id.ll_input_items);
        // The weight comes back as 700.0, the stored value written as a double, and not the 999
        // from the failed edit.
        assertEquals("700.0", ((TextView) values.getChildAt(0).findViewById(R.id.edit_input)).getText().toString());

        ((android.app.AlertDialog) reopened).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> rows.getChildCount() == 0);
    }

    @Test
    public void validateShowsTheFirstFailingCheckAndAPassingListGoesToTheCorrection() {
        open();
        pickMaterial(list, "Cement", "330", "3.15");
        pickMaterial(list, "Water", "180", "1");
        // With cement at 330 and water at 180 the first check fails, and its message ends in a
        // newline.
        assertEquals("Water content ratio is not as per durability chart\n", validate());

        ViewGroup rows = tableRows(list, R.id.material_table);
        fillAndConfirm(openMaterialRow(list, 0), "400", "3.15");
        // Raising cement to 400 passes that check, so the next failure shown is the density check.
        assertEquals("Fresh Density Check Error", validate());

        pickMaterial(list, "Fine Aggregate", "720", "2.65", "1");
        pickMaterial(list, "Coarse Aggregate 20mm", "1100", "2.0", "0.5");
        // A specific gravity of 2.0 for the coarse aggregate fails check 3.
        assertEquals("Mix is still not valid in Check 3", validate());

        // Row 3 is the coarse aggregate, the fourth material picked; with a specific gravity of
        // 2.7 the list passes and the correction screen opens.
        fillAndConfirm(openMaterialRow(list, 3), "1100", "2.7", "0.5");
        click(list, R.id.btn_check_mix_materials);
        Intent correction = awaitStarted(list);
        assertEquals(AggMoistureCorrActivity.class.getName(), correction.getComponent().getClassName());
        // All four materials are left in DataCache for the correction screen.
        assertEquals(4, DataCache.getMaterialList().size());
    }
}
