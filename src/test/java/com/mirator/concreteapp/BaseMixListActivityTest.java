/*
 * Checks that the mix list shows a signed-in user's saved mix, and that tapping the mix or the add
 * button starts the right screen. savedMix is also used by other test classes to get a mix saved
 * on the server.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMixListActivityTest extends AppTest {

    /**
     * Returns the server's reply rather than the mix built here, so callers can read the mix id
     * the server assigned.
     */
    static BaseMix savedMix(User user) {
        BaseMix mix = new BaseMix();
        mix.setDesignName("Slab mix");
        mix.setReportStatus("Final");
        mix.setDateOfDesign("01 Dec 2026");
        mix.setExposureCondition("Severe");
        mix.setConcreteType("RCC");
        mix.setConcreteGrade("32.456");
        mix.setConcreteDensity(2400);
        mix.setSpecificMember("Slab");
        mix.setPumpable("Yes");
        mix.setRetention(30);
        mix.setBaseMixAddress(new BaseMixAddress("India", "Kerala", "Ernakulam", "Kochi", "Site A", "682001"));
        return app().getApiRequestHelper().addBaseMix(mix, user.getId()).toBlocking().first();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersMixesAndOpensDetailsOrTheWizard() {
        BaseMix mix = savedMix(signIn(newEmail("lister")));
        BaseMixListActivity list = launch(BaseMixListActivity.class);
        RecyclerView recycler = list.findViewById(R.id.list_base_mixes);
        // Waiting for the adapter lets the fetch finish, and the layout after it creates the row
        // views that are read below.
        waitUntil(() -> recycler.getAdapter() != null);
        layout(list);

        View item = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Slab mix", text(item, R.id.txt_place));
        assertEquals(mix.getMixId(), text(item, R.id.txtBaseId));
        assertEquals("Final", text(item, R.id.txtReportTypeValue));
        assertEquals("Yes", text(item, R.id.txtPumpableValue));
        assertEquals("01 Dec 2026", text(item, R.id.txtDateValue));
        // The grade 32.456 is shown rounded to two decimals, followed by its unit.
        assertEquals("32.46 " + list.getString(R.string.unit_concrete_grade), text(item, R.id.txtGradeValue));

        // The details screen receives the whole mix as a serializable extra.
        item.performClick();
        Intent details = awaitStarted(list);
        assertEquals(MixDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Slab mix", ((BaseMix) details.getSerializableExtra("BASE_MIX_EXTRA")).getDesignName());

        // The add button opens MainActivity, read from the next intent that the list starts.
        click(list, R.id.btn_add_mix);
        assertEquals(MainActivity.class.getName(), awaitStarted(list).getComponent().getClassName());
    }
}
