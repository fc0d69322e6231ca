/*
 * Opens a saved mix through MixDetailsActivity.startActivity and checks that every field shows the
 * stored value. Tapping the place must open a dialog with the six address lines. After recreation
 * the activity must hold one details fragment and show the address dialog again. The mix comes
 * from BaseMixListActivityTest.savedMix for a freshly signed-in user.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.mirator.concreteapp.fragments.MixDetailsFragment;
import com.mirator.concreteapp.models.BaseMix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MixDetailsActivityTest extends AppTest {

    /**
     * Every checked id, the sp_ ones too, must resolve to a TextView, or the cast throws.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsEveryFieldAndTheAddressDialog() {
        BaseMix mix = BaseMixListActivityTest.savedMix(signIn(newEmail("details")));
        MenuActivity menu = launch(MenuActivity.class);
        // startActivity only records an intent on the menu; replaying it through buildActivity
        // keeps the controller for the later recreate.
        MixDetailsActivity.startActivity(menu, mix);
        ActivityController<MixDetailsActivity> controller =
                Robolectric.buildActivity(MixDetailsActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        MixDetailsActivity details = controller.get();

        int[] ids = {R.id.txt_mix_name, R.id.sp_report_status, R.id.txt_select_date, R.id.sp_exposure_condition,
                R.id.sp_concrete_type, R.id.sp_concrete_grade, R.id.edit_concrete_density,
                R.id.sp_specific_member, R.id.sp_pumpable, R.id.sp_retention};
        // Values line up by index with ids.
        String[] expected = {"Slab mix", "Final", "01 Dec 2026", "Severe", "RCC", "32.46", "2400", "Slab", "Yes", "30"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(details.findViewById(ids[i])));
        }

        click(details, R.id.txt_select_place);
        Dialog address = ShadowDialog.getLatestDialog();
        int[] addressIds = {R.id.txtCountry, R.id.txtState, R.id.txtDistrict, R.id.txtTown, R.id.txtPlace, R.id.txtPincode};
        String[] lines = {"India", "Kerala", "Ernakulam", "Kochi", "Site A", "682001"};
        for (int i = 0; i < addressIds.length; i++) {
            assertEquals(lines[i], text(address.findViewById(addressIds[i])));
        }

        // Recreated, as after a rotation: one details fragment, and the address dialog again.
        controller.recreate();
        // Waiting for a dialog other than the old one shows the address dialog was opened anew
        // after recreation.
        waitUntil(() -> ShadowDialog.getLatestDialog() != address);
        // Counting MixDetailsFragment instances catches a fragment added on top of the restored
        // one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MixDetailsFragment).count());
        for (int i = 0; i < addressIds.length; i++) {
            assertEquals(lines[i], text(ShadowDialog.getLatestDialog().findViewById(addressIds[i])));
        }
    }
}
