/*
 * Shows one base mix. startActivity puts the mix into the intent as a serializable extra, and
 * onCreate reads it back and adds a MixDetailsFragment built from it to the fragment container.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mirator.concreteapp.fragments.MixDetailsFragment;
import com.mirator.concreteapp.models.BaseMix;

public class MixDetailsActivity extends AppCompatActivity {

    /**
     * The key is private, so startActivity is the only way this class provides to pass the mix.
     */
    private static final String BASE_MIX_EXTRA = "BASE_MIX_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets its details fragment back from the fragment manager.
        if (getIntent() != null && savedInstanceState == null) {
            // The cast yields null if the intent carries no such extra.
            BaseMix baseMix = (BaseMix) getIntent().getSerializableExtra(BASE_MIX_EXTRA);
            // The fragment is added under the tag "TAG" and kept off the back stack, so back
            // closes the activity instead of emptying the container.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, MixDetailsFragment.newInstance(baseMix),
                            "TAG")
                    .disallowAddToBackStack()
                    .commit();
        }
    }

    public static void startActivity(Context context, BaseMix baseMix) {
        Intent intent = new Intent(context, MixDetailsActivity.class);
        // The mix is stored through the Serializable overload, matching getSerializableExtra in
        // onCreate.
        intent.putExtra(BASE_MIX_EXTRA, baseMix);
        context.startActivity(intent);
    }
}
