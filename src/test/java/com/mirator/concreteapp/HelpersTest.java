/*
 * Runs Robolectric checks on the helper classes. It covers StateAdapter's case-insensitive filter,
 * CorrectionListAdapter's row binding and tap callback, NetworkHelper's reading of the active
 * network type, and MultiSourceCombinator's per-id tracking of EditText sources. Each test builds
 * its own inputs; only the list test launches MenuActivity, to host a RecyclerView.
 */
package com.mirator.concreteapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import com.mirator.concreteapp.adapters.CorrectionListAdapter;
import com.mirator.concreteapp.adapters.StateAdapter;
import com.mirator.concreteapp.helpers.MultiSourceCombinator;
import com.mirator.concreteapp.helpers.NetworkHelper;
import com.mirator.concreteapp.models.Correction;
import com.mirator.concreteapp.models.Place;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest extends AppTest {

    /**
     * Builds a Place that carries only a name, the one property these tests compare.
     */
    private static Place place(String name) {
        Place place = new Place();
        place.setName(name);
        return place;
    }

    /**
     * Reads the adapter's current, possibly filtered, items by index, in order.
     */
    private static List<String> names(StateAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    @Test
    public void stateAdapterFiltersByPrefixIgnoringCase() throws ReflectiveOperationException {
        // Wrapped in an ArrayList so the adapter gets a resizable list, and the last assertion can
        // compare against these same Place objects.
        List<Place> places = new ArrayList<>(Arrays.asList(place("Kerala"), place("Karnataka"), place("Goa")));
        StateAdapter adapter = new StateAdapter(app(), android.R.layout.simple_list_item_1, places);

        // Filter.filter runs on a worker thread and publishes later on the main thread, hence the
        // wait; "kA" must match "Karnataka" despite the mixed case.
        adapter.getFilter().filter("kA");
        waitUntil(() -> adapter.getCount() == 1);
        assertEquals(Arrays.asList("Karnataka"), names(adapter));
        assertEquals("Karnataka", ((TextView) adapter.getView(0, null, null)).getText().toString());

        // A null constraint restores all three places in their original order.
        adapter.getFilter().filter(null);
        waitUntil(() -> adapter.getCount() == 3);
        assertEquals(Arrays.asList("Kerala", "Karnataka", "Goa"), names(adapter));

        // A later filter pass leaves the results of the one before it as they were.
        Filter filter = adapter.getFilter();
        // performFiltering is protected, so reflection calls it directly; it returns FilterResults
        // without publishing them, which lets the test keep the first pass's result while a second
        // pass runs.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        Object first = performFiltering.invoke(filter, "ke");
        performFiltering.invoke(filter, "go");
        // After the "go" pass, the first result's values must still be a list holding only Kerala,
        // so the second pass must not have rewritten the list the first pass returned.
        Field values = first.getClass().getField("values");
        values.setAccessible(true);
        assertEquals(Arrays.asList(places.get(0)), values.get(first));
    }

    @Test
    public void correctionListBindsEachCorrectionAndReportsTaps() {
        List<Correction> corrections = new ArrayList<>();
        // Two corrections with distinct codes and dates, so the second row can be told apart from
        // the first.
        for (int i = 1; i <= 2; i++) {
            Correction correction = new Correction();
            correction.setMixCode("BM0000" + i);
            correction.setMixDate("0" + i + " Dec 2026");
            correction.setCorrectionDate("2026-12-1" + i);
            corrections.add(correction);
        }
        // A one-element array lets the lambda record the position, since a captured local must be
        // effectively final; -1 means nothing was tapped.
        int[] tapped = {-1};
        MenuActivity activity = launch(MenuActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new CorrectionListAdapter(corrections, R.layout.item_correction, activity, position -> tapped[0] = position));
        activity.setContentView(list);
        // Rows exist only after a layout pass; without it, findViewHolderForAdapterPosition would
        // return null.
        layout(activity);

        // Position 1 is the second correction, so its texts end in 2 and the tap must report 1.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("BM00002", ((TextView) row.findViewById(R.id.txtBaseCode)).getText().toString());
        assertEquals("02 Dec 2026", ((TextView) row.findViewById(R.id.txtMixDateValue)).getText().toString());
        assertEquals("2026-12-12", ((TextView) row.findViewById(R.id.txtCorrectionDateValue)).getText().toString());
        row.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void networkHelperTellsTheActiveTransport() {
        Context context = app();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        // Each row matches the type at the same index. Wi-Fi is Wi-Fi and connected, and mobile is
        // mobile and connected. Ethernet is expected to be neither and also not connected.
        boolean[][] expected = {{true, false, true}, {false, true, true}, {false, false, false}};
        for (int i = 0; i < types.length; i++) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(expected[i][0], NetworkHelper.isWifiConnected(context));
            assertEquals(expected[i][1], NetworkHelper.isMobileDataConnected(context));
            assertEquals(expected[i][2], NetworkHelper.isNetworkConnected(context));
        }
        // With no active network at all, isNetworkConnected must return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkHelper.isNetworkConnected(context));
    }

    @Test
    public void combinatorTracksSourcesByIdUntilStopped() {
        EditText first = new EditText(app());
        EditText second = new EditText(app());
        first.setText("start");
        MultiSourceCombinator combinator = new MultiSourceCombinator();
        List<Integer> changed = new ArrayList<>();
        // Each update appends the id of the source that changed.
        combinator.setSourceUpdateCallback(changed::add);
        combinator.addSource(first, 1);
        combinator.addSource(second, 2);
        // Adding a source takes its current text at once, so id 1 already holds "start" before any
        // edit.
        assertEquals("start", combinator.getLastSourceValue(1));

        first.setText("next");
        // Only the edited source's id is reported.
        assertEquals(Arrays.asList(1), changed);
        assertEquals("next", combinator.getLastSourceValue(1));

        EditText duplicate = new EditText(app());
        // Reusing id 1 keeps the first registration; the duplicate's edits are neither stored nor
        // reported, as the final check on changed also shows.
        combinator.addSource(duplicate, 1);
        duplicate.setText("ignored");
        assertEquals("next", combinator.getLastSourceValue(1));

        combinator.removeSource(2);
        // Id 2 was just removed and id 7 was never added; both must throw IllegalArgumentException
        // whose message ends with ": " and the id.
        for (Integer unknown : new Integer[]{2, 7}) {
            try {
                combinator.removeSource(unknown);
                fail("removed unknown source " + unknown);
            } catch (IllegalArgumentException expectedFailure) {
                assertTrue(expectedFailure.getMessage().endsWith(": " + unknown));
            }
        }

        // After stop, edits to a source that is still registered raise no callback, so the list
        // still holds a single 1.
        combinator.stop();
        first.setText("after stop");
        assertEquals(Arrays.asList(1), changed);
    }
}
