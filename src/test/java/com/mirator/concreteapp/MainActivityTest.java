/*
 * Walks the mix-creation wizard in MainActivity, a ViewPager with two pages. The first page takes
 * date, place, density and mix name, checked in a fixed order. The second collects materials,
 * checks them against rules loaded from the server, and saves a passing mix. openWizard signs in a
 * fresh user and launches the wizard before every test. The helpers click Next or the check button
 * and return the resulting dialog message.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.User;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private User user;
    private MainActivity wizard;

    @Before
    public void openWizard() {
        user = signIn(newEmail("wizard"));
        wizard = launch(MainActivity.class);
    }

    /**
     * Returns null when the click opened no new dialog, which is how a clean page change is
     * recognised; otherwise it waits for the new dialog and returns its message.
     */
    private String next() {
        Dialog before = ShadowDialog.getLatestDialog();
        click(wizard, R.id.btn_next);
        return ShadowDialog.getLatestDialog() == before ? null : awaitDialogMessage(before);
    }

    /**
     * Unlike next, the check button always answers with a dialog, so this waits for one.
     */
    private String validate() {
        Dialog before = ShadowDialog.getLatestDialog();
        click(wizard, R.id.btn_check_mix_materials);
        return awaitDialogMessage(before);
    }

    /**
     * Waits for the materials list to get its adapter before any material is picked.
     */
    private void toMaterialsPage() {
        toMaterialsPageBeforeTheRules();
        RecyclerView materials = wizard.findViewById(R.id.lv_materials);
        waitUntil(() -> materials.getAdapter() != null);
    }

    /**
     * Fills every first-page field and asserts Next opens no dialog. It does not wait for the
     * materials list, so it also works when the rules never load.
     */
    private void toMaterialsPageBeforeTheRules() {
        pickDate(wizard);
        choosePlace(wizard);
        type(wizard, R.id.edit_concrete_density, "2400");
        type(wizard, R.id.edit_mix_name, "Footing mix");
        assertEquals(null, next());
    }

    @Test
    public void definitionErrorsComeInOrderThenNextAndPrevMove() {
        // With nothing filled, the missing date or place is reported first.
        assertEquals(wizard.getString(R.string.error_date_place), next());
        pickDate(wizard);
        type(wizard, R.id.edit_concrete_density, "2400");
        type(wizard, R.id.edit_mix_name, "Footing mix");
        // Date, density and name are set but place is not, and the same error still comes first.
        assertEquals(wizard.getString(R.string.error_date_place), next());
        ViewPager pager = wizard.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());

        choosePlace(wizard);
        // Once date and place are set, density is checked next, then the mix name.
        type(wizard, R.id.edit_concrete_density, "");
        assertEquals(wizard.getString(R.string.error_concrete_density), next());
        type(wizard, R.id.edit_concrete_density, "2400");
        type(wizard, R.id.edit_mix_name, "");
        assertEquals(wizard.getString(R.string.error_design_name), next());
        type(wizard, R.id.edit_mix_name, "Footing mix");

        assertEquals(null, next());
        // A clean Next moves to page 1 and relabels the button; Prev then returns to page 0, where
        // Prev is disabled.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Add Mix", ((TextView) wizard.findViewById(R.id.btn_next)).getText().toString());
        click(wizard, R.id.btn_prev);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(wizard.findViewById(R.id.btn_prev).isEnabled());
    }

    @Test
    public void recreatedWizardChecksTheDefinitionItShows() {
        // recreate rebuilds the activity as after a configuration change. next must validate the
        // recreated wizard's own, now empty, fields, and a normal walk to page 1 must still work.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        wizard = controller.get();
        assertEquals(wizard.getString(R.string.error_date_place), next());
        toMaterialsPageBeforeTheRules();
        assertEquals(1, ((ViewPager) wizard.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void checkWithoutTheRulesSaysSo() {
        // Stopping the server before this second launch makes loading the rules fail with the
        // network error dialog.
        stopServer();
        wizard = launch(MainActivity.class);
        assertEquals(wizard.getString(R.string.error_network), awaitDialogMessage(null));
        toMaterialsPageBeforeTheRules();
        assertEquals("The durability chart is not loaded yet", validate());
    }

    @Test
    public void materialsArePickedOnceEditedAndRemoved() {
        toMaterialsPage();
        pickMaterial(wizard, "Cement", "350", "3.15");
        ViewGroup rows = tableRows(wizard, R.id.material_table);
        assertEquals("Cement", cell(rows, 0, 0));
        assertEquals("350", cell(rows, 0, 1));
        assertEquals("3.15", cell(rows, 0, 2));

        // Kept so the duplicate-material message is awaited as a newer dialog.
        Dialog added = ShadowDialog.getLatestDialog();
        pickMaterial(wizard, "Cement");
        assertEquals("This material is already selected", awaitDialogMessage(added));

        // Editing row 0 through its dialog updates the quantity shown in that row.
        fillAndConfirm(openMaterialRow(wizard, 0), "360", "3.1");
        assertEquals("360", cell(rows, 0, 1));

        ((android.app.AlertDialog) openMaterialRow(wizard, 0)).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button of the row's dialog removes the material, emptying the table.
        waitUntil(() -> rows.getChildCount() == 0);
    }

    @Test
    public void validateShowsTheFirstFailingCheck() {
        toMaterialsPage();
        // Next is refused on the materials page until the materials have been checked.
        assertEquals("Please validate the mix materials first", next());

        pickMaterial(wizard, "Cement", "200", "3.15");
        // Checks run in order and the first failure is shown: 200 of cement fails the durability
        // chart before density is looked at.
        assertEquals("Cement content is not as per durability chart\n", validate());

        fillAndConfirm(openMaterialRow(wizard, 0), "350", "3.15");
        // With cement raised to 350 the chart passes, and fresh density is the next check to fail.
        assertEquals("Fresh Density Check Error", validate());

        pickMaterial(wizard, "Water", "175", "1");
        pickMaterial(wizard, "Fine Aggregate", "750", "2.65", "1");
        pickMaterial(wizard, "Coarse Aggregate 20mm", "1100", "2.0", "0.5");
        // With all four materials the check reaches yield. This mix differs from the passing one
        // only in the coarse aggregate's 2.0 instead of 2.7, which gives a +12 percent yield
        // error.
        assertEquals("Actual fresh concrete volume is  1119.0. \n Yield error is  + 12 % ", validate());
    }

    @Test
    public void passingMixIsSavedUnderTheUser() {
        toMaterialsPage();
        pickMaterial(wizard, "Cement", "350", "3.15");
        pickMaterial(wizard, "Water", "175", "1");
        pickMaterial(wizard, "Fine Aggregate", "750", "2.65", "1");
        pickMaterial(wizard, "Coarse Aggregate 20mm", "1100", "2.7", "0.5");
        // The same four materials with coarse aggregate at 2.7 pass, with a yield error of -2
        // percent.
        assertEquals("Mix materials are valid. Yield error is  - 2 %\nYou can save this mix for water correction now.",
                validate());

        // A failed save closes the progress dialog; Add Mix then tries again.
        User unknown = new User();
        // Id -1 has no account on the server, so saving from the success dialog fails with the
        // server's "User not found" text.
        unknown.setId(-1);
        app().getPreferences().setUser(unknown);
        Dialog success = ShadowDialog.getLatestDialog();
        ((AlertDialog) success).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("User not found", awaitDialogMessage(success));
        assertNull(wizard.getSupportFragmentManager().findFragmentByTag("SimpleProgressDialog"));

        // With the real user restored, Add Mix saves; the activity finishes and toasts the saved
        // message.
        app().getPreferences().setUser(user);
        click(wizard, R.id.btn_next);
        waitUntil(() -> wizard.isFinishing());
        assertEquals(wizard.getString(R.string.mix_saved), ShadowToast.getTextOfLatestToast());

        // Reads back from the server synchronously: exactly one mix, with the design name, four
        // materials in its first correction, and an id starting with "BM".
        List<BaseMix> saved = app().getApiRequestHelper().getMyMixes(user.getId()).toBlocking().first();
        assertEquals(1, saved.size());
        assertEquals("Footing mix", saved.get(0).getDesignName());
        assertEquals(4, saved.get(0).getBaseMixCorrections().get(0).getMaterials().size());
        assertTrue(saved.get(0).getMixId().startsWith("BM"));
    }
}
