/*
 * Collects an address on one form and hands it back to the calling screen. onCreate inflates the
 * layout, binds the fields, sets up the toolbar with an up button and attaches the submit handler.
 * The handler reads and trims every field. When all but the pincode are filled, it stores a
 * BaseMixAddress in DataCache, returns RESULT_OK and finishes; otherwise it shows an error dialog.
 */
package com.mirator.concreteapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.views.StyledEditText;

public class PlaceActivity extends AppCompatActivity {

    @BindView(R.id.ac_state)
    StyledEditText acStateView;

    @BindView(R.id.ac_district)
    StyledEditText acDistrictView;

    @BindView(R.id.ac_town)
    StyledEditText acTownView;

    @BindView(R.id.edit_country)
    StyledEditText editCountry;

    @BindView(R.id.edit_place)
    StyledEditText editPlace;

    @BindView(R.id.edit_pincode)
    StyledEditText editPincode;

    @BindView(R.id.btn_submit_place)
    Button btnSubmitPlace;

    /**
     * These hold the last submitted values and are refilled on every click; only the handler
     * writes them.
     */
    private String mCountry;
    private String mState;
    private String mDistrict;
    private String mTown;
    private String mPlace = "";
    private String mPincode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        // Binding must follow setContentView, because it looks the fields up in the inflated
        // layout.
        ButterKnife.bind(this);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert (getSupportActionBar() != null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnSubmitPlace.setOnClickListener(v -> {
            mCountry = editCountry.getText().toString().trim();
            mState = acStateView.getText().toString().trim();
            mDistrict = acDistrictView.getText().toString().trim();
            mTown = acTownView.getText().toString().trim();
            mPlace = editPlace.getText().toString().trim();
            mPincode = editPincode.getText().toString().trim();
            // Pincode is not among the required fields: with country, state, district, town and
            // place filled but pincode blank, the address still saves with an empty mPincode.
            // Whitespace-only input trims to empty and counts as missing.
            if (!TextUtils.isEmpty(mCountry) && !TextUtils.isEmpty(mState) &&
                    !TextUtils.isEmpty(mDistrict) && !TextUtils.isEmpty(mTown) &&
                    !TextUtils.isEmpty(mPlace)) {
                BaseMixAddress baseMixAddress = new BaseMixAddress(mCountry, mState,
                        mDistrict, mTown, mPlace, mPincode);
                // The address travels through DataCache rather than the result Intent; setResult
                // carries only the status.
                DataCache.setBaseMixAddress(baseMixAddress);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                ErrorDialog.show(this, "Please fill all the fields", "Error");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
