/*
 * Menu screen with three buttons, each starting another screen. It does not finish itself, so Back
 * from those screens returns here.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The screen after log-in: one entry for each screen that nothing else starts.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Unlike the other screens, no up button is enabled here.
        setSupportActionBar(toolbar);

        // The lambdas pass this activity as the context for each screen's startActivity.
        findViewById(R.id.btn_my_mixes).setOnClickListener(v -> BaseMixListActivity.startActivity(this));
        findViewById(R.id.btn_create_mix).setOnClickListener(v -> CreateMixActivity.startActivity(this));
        findViewById(R.id.btn_feedback).setOnClickListener(v -> FeedbackActivity.startActivity(this));
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        context.startActivity(intent);
    }
}
