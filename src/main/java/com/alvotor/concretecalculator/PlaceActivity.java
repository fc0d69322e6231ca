/*
 * Form that collects a postal address (country, state, district, town, place and an optional
 * pincode) and hands it back to the caller. onCreate binds the views, shows an up arrow in the
 * toolbar and sends submit clicks to onSubmitClicked. That method reads all six fields. If the
 * five required ones are non-empty, it stores a BaseMixAddress in DataCache, returns RESULT_OK and
 * finishes; otherwise it shows an error dialog and the screen stays open.
 */
package com.alvotor.concretecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvotor.concretecalculator.models.BaseMixAddress;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.views.StyledEditText;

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

    private String mState;
    private String mDistrict;
    private String mTown;
    /**
     * mPlace and mPincode start as empty strings while the other fields start null; every submit
     * overwrites all six.
     */
    private String mPlace = "";
    private String mPincode = "";
    private String mCountry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnSubmitPlace.setOnClickListener(this::onSubmitClicked);
    }

    private void onSubmitClicked(View view) {
        // trim means a field holding only spaces counts as empty in the check below.
        mCountry = editCountry.getText().toString().trim();
        mState = acStateView.getText().toString().trim();
        mDistrict = acDistrictView.getText().toString().trim();
        mTown = acTownView.getText().toString().trim();
        mPlace = editPlace.getText().toString().trim();
        mPincode = editPincode.getText().toString().trim();

        // Pincode is not checked, so an empty pincode is accepted and reaches the address as "".
        if (!TextUtils.isEmpty(mCountry) &&
                !TextUtils.isEmpty(mState) &&
                !TextUtils.isEmpty(mDistrict) &&
                !TextUtils.isEmpty(mTown) &&
                !TextUtils.isEmpty(mPlace)) {

            BaseMixAddress baseMixAddress = new BaseMixAddress(mCountry, mState, mDistrict, mTown, mPlace, mPincode);
            // The caller gets only the result code and has to read the address from DataCache.
            // That is why it is stored before setResult and finish.
            DataCache.setBaseMixAddress(baseMixAddress);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ErrorDialog.show(this, "Please fill all the fields", "Error");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
