/*
 * Clicks each of the menu's three entries in turn and checks that it started the matching screen;
 * getNextStartedActivity removes each intent, so every loop pass reads only what its own click
 * started.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest extends AppTest {

    @Test
    public void everyEntryOpensItsScreen() {
        MenuActivity menu = launch(MenuActivity.class);
        int[] entries = {R.id.btn_my_mixes, R.id.btn_create_mix, R.id.btn_feedback};
        Class<?>[] screens = {BaseMixListActivity.class, CreateMixActivity.class, FeedbackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(menu, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
