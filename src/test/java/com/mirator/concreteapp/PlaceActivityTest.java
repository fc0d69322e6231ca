package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest extends AppTest {

    @Test
    public void emptyFieldIsRefusedAndFilledFormReturnsTheAddress() {
        CreateMixActivity form = launch(CreateMixActivity.class);
        click(form, R.id.txt_select_place);
        Intent request = awaitStarted(form);
        PlaceActivity place = launch(PlaceActivity.class, request);

        type(place, R.id.edit_country, "India");
        type(place, R.id.ac_state, "Kerala");
        type(place, R.id.ac_district, "Ernakulam");
        type(place, R.id.edit_place, "Site A");
        click(place, R.id.btn_submit_place);
        assertEquals("Please fill all the fields", awaitDialogMessage(null));

        type(place, R.id.ac_town, "Kochi");
        click(place, R.id.btn_submit_place);
        assertTrue(place.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        assertEquals("Kochi", DataCache.getBaseMixAddress().getTown());
        assertEquals("", DataCache.getBaseMixAddress().getPincode());

        shadowOf(form).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Site A, Kochi", ((TextView) form.findViewById(R.id.txt_select_place)).getText().toString());
    }
}
