/*
 * Walks the mix definition form through each validation message in turn, then a failed save, then
 * a successful save that opens the material list with the stored mix. Every save goes through a
 * confirmation dialog, which confirm answers with the positive button.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateMixActivityTest extends AppTest {

    private CreateMixActivity form;

    /**
     * Taps the save button and confirms; gives the confirmation dialog.
     */
    private Dialog confirm() {
        // The latest dialog before the tap is the baseline, so the wait sees the confirmation and
        // not an older error.
        Dialog before = ShadowDialog.getLatestDialog();
        click(form, R.id.btn_add_materials);
        awaitDialogMessage(before);
        Dialog confirmation = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirmation).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return confirmation;
    }

    private String confirmAndAwaitError() {
        return awaitDialogMessage(confirm());
    }

    @Test
    public void checksComeInOrderThenTheSavedMixGoesToTheMaterialList() {
        User user = signIn(newEmail("creator"));
        form = launch(CreateMixActivity.class);
        // Date and place are checked first, then density, then the design name, and each fix
        // reveals the next message.
        assertEquals(form.getString(R.string.error_date_place), confirmAndAwaitError());

        pickDate(form);
        choosePlace(form);
        assertEquals(form.getString(R.string.error_concrete_density), confirmAndAwaitError());

        type(form, R.id.edit_concrete_density, "2400");
        assertEquals(form.getString(R.string.error_design_name), confirmAndAwaitError());

        type(form, R.id.edit_mix_name, "Column mix");
        // A failed save closes the progress dialog, so the form can save again.
        User unknown = new User();
        unknown.setId(-1);
        // The server knows no user with id −1, so the save fails with its message.
        app().getPreferences().setUser(unknown);
        assertEquals("User not found", confirmAndAwaitError());
        assertNull(form.getSupportFragmentManager().findFragmentByTag("SimpleProgressDialog"));

        app().getPreferences().setUser(user);
        confirm();
        Intent materialList = awaitStarted(form);
        assertEquals(CreateMaterialListActivity.class.getName(), materialList.getComponent().getClassName());
        // The material list receives the saved mix under this key, and the mix must carry the id
        // the server assigned.
        BaseMix handedOn = (BaseMix) materialList.getSerializableExtra("BASE_MIX");
        waitUntil(() -> form.isFinishing());
        assertEquals(form.getString(R.string.mix_saved), ShadowToast.getTextOfLatestToast());

        // The server must hold exactly one mix for this user, and it must be the one handed on.
        List<BaseMix> saved = app().getApiRequestHelper().getMyMixes(user.getId()).toBlocking().first();
        assertEquals(1, saved.size());
        assertEquals(saved.get(0).getMixId(), handedOn.getMixId());
        assertEquals("Column mix", handedOn.getDesignName());
        assertTrue(handedOn.getId() > 0);
    }
}
