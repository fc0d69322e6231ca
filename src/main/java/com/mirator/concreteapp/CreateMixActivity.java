/*
 * Collects the general data of a concrete mix design from spinners, text fields and date and place
 * pickers, checks it, and posts it as a BaseMix to the server. onCreate binds the views and fills
 * the spinners. onDateSelect and onActivityResult set the date and place and raise the isDateSet
 * and isAddressSet flags that onBaseMixAdd checks. After the user confirms, onBaseMixAdd builds a
 * new BaseMix from the current inputs, sends it through the app's API helper on a background
 * scheduler, and on success opens the material list screen with the returned mix before this
 * screen finishes. onDestroy cancels a pending save.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.InfoDialog;
import com.mirator.concreteapp.utils.SimpleProgressDialog;
import com.mirator.concreteapp.views.StyledButton;
import com.mirator.concreteapp.views.StyledEditText;
import com.mirator.concreteapp.views.StyledTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMixActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_mix_name)
    StyledEditText mEditDesignName;
    @BindView(R.id.sp_report_status)
    AppCompatSpinner mSpReportStatus;
    @BindView(R.id.sp_exposure_condition)
    AppCompatSpinner mSpExposureCondition;
    @BindView(R.id.sp_concrete_type)
    AppCompatSpinner mSpConcreteType;
    @BindView(R.id.sp_concrete_grade)
    AppCompatSpinner mSpConcreteGrade;
    @BindView(R.id.edit_concrete_density)
    EditText mEditConcreteDensity;
    @BindView(R.id.sp_specific_member)
    AppCompatSpinner mSpSpecificMember;
    @BindView(R.id.sp_pumpable)
    AppCompatSpinner mSpPumpable;
    @BindView(R.id.sp_retention)
    AppCompatSpinner mSpRetention;
    @BindView(R.id.txt_select_place)
    StyledTextView txtPlace;
    @BindView(R.id.btn_add_materials)
    StyledButton btnSaveGeneralData;

    /**
     * The fixed option arrays feed the spinners, and the selected string is copied into the
     * BaseMix as it stands.
     */
    private String[] mReportStatus = {"Interim", "Final"};
    private String[] mExposureConditionsArray = {"Mild", "Moderate", "Severe", "Very Severe", "Extreme"};
    private String[] mConcreteTypeArray = {"RCC", "PCC"};
    private String[] mSpecificMember = {"Footing", "Column", "Slab", "General"};
    private String[] mPumpable = {"Yes", "No"};
    /**
     * Each retention option must be integer text, because onBaseMixAdd passes the selection to
     * Integer.parseInt.
     */
    private String[] mRetention = {"0", "30", "60", "90", "120", "150", "180"};
    /**
     * Filled in setupViews, which appends to it, so it holds the right entries only if setupViews
     * runs once per instance.
     */
    private List<String> mConcreteGradeList = new ArrayList<>();
    /**
     * Holds the date already formatted for display, and the same string is sent as the design
     * date.
     */
    private String mBaseMixDate;
    private MainApp mainApp;
    /**
     * Kept so onDestroy can cancel the save request if the activity goes away before it answers.
     */
    private Subscription mSaveMixSubscription;
    private BaseMix mBaseMix;

    private SimpleProgressDialog simpleProgressDialog;

    /**
     * Both flags start false and are only set true, so once a date or place is chosen, later
     * validation treats it as present.
     */
    private boolean isDateSet = false;
    private boolean isAddressSet = false;
    private boolean isDensityError = false;
    private boolean isDesignNameError;

    /**
     * Request code that onActivityResult matches to recognise the result from PlaceActivity.
     */
    public static final int PLACE_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mix);
        // Must follow setContentView, because binding looks up the views in the layout just
        // inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp) getApplication();
        mBaseMix = new BaseMix();

        simpleProgressDialog = SimpleProgressDialog.build(this);

        // Runs after binding, because it sets adapters on the bound spinner fields.
        setupViews();
    }

    /**
     * Set array adapters to the spinners to populate with selection data.
     */
    private void setupViews() {

        // Each spinner uses the same pattern: a custom layout for the closed spinner and the
        // platform dropdown layout for the open list.
        ArrayAdapter<String> reportStatusArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mReportStatus);
        reportStatusArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpReportStatus.setAdapter(reportStatusArrayAdapter);

        ArrayAdapter<String> exposureConditionArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mExposureConditionsArray);
        exposureConditionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpExposureCondition.setAdapter(exposureConditionArrayAdapter);

        ArrayAdapter<String> concreteTypeArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mConcreteTypeArray);
        concreteTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteType.setAdapter(concreteTypeArrayAdapter);

        // Grades below 15 are listed by hand because their steps are uneven: 3, 5, 7.5, 10, 12.5.
        mConcreteGradeList.add("3");
        mConcreteGradeList.add("5");
        mConcreteGradeList.add("7.5");
        mConcreteGradeList.add("10");
        mConcreteGradeList.add("12.5");

        int value = 15;

        // The loop adds 38 values from 15 in steps of 5, ending at 15 + 37 × 5 = 200, so the list
        // holds 43 grades in all.
        for (int i = 0; i < 38; i++) {

            mConcreteGradeList.add(String.valueOf(value));
            value = value + 5;
        }

        ArrayAdapter<String> concreteGradeArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mConcreteGradeList);
        concreteGradeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteGrade.setAdapter(concreteGradeArrayAdapter);

        ArrayAdapter<String> specificMemberArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mSpecificMember);
        specificMemberArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpSpecificMember.setAdapter(specificMemberArrayAdapter);

        ArrayAdapter<String> pumpableArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mPumpable);
        pumpableArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPumpable.setAdapter(pumpableArrayAdapter);

        ArrayAdapter<String> retentionArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mRetention);
        retentionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRetention.setAdapter(retentionArrayAdapter);
    }

    /**
     * Select the date of the design.
     *
     * @param view
     */
    @OnClick(R.id.txt_select_date)
    public void onDateSelect(final TextView view) {

        // The picker opens on today's year, month and day.
        Calendar now = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // The chosen date is built as year-month-day text, parsed, and reprinted
                        // as day, short month name and year. monthOfYear is zero-based like
                        // Calendar.MONTH, so a picked month of 0 becomes 1 before parsing.
                        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                        //select format
                        DateTimeFormatter dateTimeFormatterDisplay = DateTimeFormat.forPattern("dd MMM yyyy");
                        //store it into date variable according to format set
                        mBaseMixDate = dateTimeFormatterDisplay.print(dateTimeFormatter.parseDateTime(year + "-"
                                + (monthOfYear + 1) + "-" + dayOfMonth));
                        view.setText(mBaseMixDate);

                        // Marks the date as present for the check in onBaseMixAdd.
                        isDateSet = true;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // Limits the selectable years to 1900 through the current year.
        dpd.setYearRange(1900, now.get(Calendar.YEAR));

        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    @OnClick(R.id.txt_select_place)
    public void onPlaceSelect(TextView textView) {

        Intent intent = new Intent(this, PlaceActivity.class);
        // The place is read from DataCache in onActivityResult when this request returns, not from
        // the intent.
        startActivityForResult(intent, PLACE_REQUEST);
    }

    /**
     * Confirm and save the general mix data.
     *
     * @param btn
     */
    @OnClick(R.id.btn_add_materials)
    public void onBaseMixAdd(Button btn) {

        // Nothing is read or sent until the user confirms; the negative action does nothing.
        InfoDialog.show(this, getString(R.string.confirm_general_mix_data), "Confirm",
                new InfoDialog.ActionListener() {
                    @Override
                    public void onPositiveAction() {

                        // A fresh BaseMix on each confirmation keeps values from an earlier,
                        // rejected attempt out of this one.
                        mBaseMix = new BaseMix();
                        mBaseMix.setExposureCondition(mSpExposureCondition.getSelectedItem().toString());
                        mBaseMix.setConcreteType(mSpConcreteType.getSelectedItem().toString());
                        mBaseMix.setConcreteGrade(mSpConcreteGrade.getSelectedItem().toString());
                        mBaseMix.setReportStatus(mSpReportStatus.getSelectedItem().toString());
                        mBaseMix.setSpecificMember(mSpSpecificMember.getSelectedItem().toString());
                        mBaseMix.setPumpable(mSpPumpable.getSelectedItem().toString());
                        // The retention selection is always one of the integer strings in
                        // mRetention, so parseInt gets a numeric value.
                        mBaseMix.setRetention(Integer.parseInt(mSpRetention.getSelectedItem().toString()));

                        // Blank or whitespace-only density text raises the error flag; otherwise
                        // the trimmed text is parsed as an integer.
                        if (!TextUtils.isEmpty(mEditConcreteDensity.getText().toString().trim())) {

                            mBaseMix.setConcreteDensity(Integer.parseInt(mEditConcreteDensity.getText().toString().trim()));
                            isDensityError = false;

                        } else {
                            isDensityError = true;
                        }

                        if (!TextUtils.isEmpty(mEditDesignName.getText().toString().trim())) {

                            mBaseMix.setDesignName(mEditDesignName.getText().toString().trim());
                            isDesignNameError = false;

                        } else {

                            isDesignNameError = true;
                        }

                        // Checks run in a fixed order: date and place together first, then
                        // density, then design name. For example, with the place missing and the
                        // density blank, only the date and place error is shown.
                        if (isDateSet && isAddressSet) {
                            if (isDensityError) {

                                ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_concrete_density), "Error");
                                return;
                            } else if (isDesignNameError) {

                                ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_design_name));
                                return;
                            }
                        } else {

                            ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_date_place), "Error");
                            return;
                        }

                        // The address comes from DataCache, where it was read after the place
                        // screen returned.
                        mBaseMix.setBaseMixAddress(DataCache.getBaseMixAddress());
                        mBaseMix.setDateOfDesign(mBaseMixDate);

                        // The dialog is dismissed when the saved mix arrives in onNext, or in
                        // onError when the save fails.
                        simpleProgressDialog.show();

                        // The request carries the mix and the id of the user stored in
                        // preferences.
                        final Observable<BaseMix> mixObservable = mainApp.getApiRequestHelper().addBaseMix(mBaseMix, mainApp.getPreferences().getUser().getId());
                        //noinspection unchecked
                        mSaveMixSubscription = mixObservable.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseMix>() {
                                    // Runs after onNext for a successful save: it shows the saved
                                    // message and closes this screen, leaving the material list
                                    // screen opened in onNext.
                                    @Override
                                    public void onCompleted() {

                                        mainApp.showToast(getString(R.string.mix_saved));
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        if (simpleProgressDialog != null) {
                                            simpleProgressDialog.dismiss();
                                        }
                                        // The progress dialog is dismissed before the error is
                                        // shown, so the user can retry from the form.
                                        ErrorDialog.handleError(CreateMixActivity.this, e);
                                    }

                                    @Override
                                    public void onNext(BaseMix baseMix) {
                                        if (simpleProgressDialog != null) {
                                            simpleProgressDialog.dismiss();
                                        }
                                        // Passes the mix returned by the server, not the local
                                        // mBaseMix, to the next screen.
                                        CreateMaterialListActivity.startActivity(CreateMixActivity.this, baseMix);
                                    }
                                });

                    }

                    @Override
                    public void onNegativeAction() {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PLACE_REQUEST:

                // A cancelled place screen leaves isAddressSet and the place text unchanged.
                if (resultCode == RESULT_OK) {

                    // Expects DataCache to hold an address whenever the place screen returns
                    // RESULT_OK; the label shows place and town separated by a comma.
                    BaseMixAddress baseMixAddress = DataCache.getBaseMixAddress();
                    txtPlace.setText(baseMixAddress.getPlace() + ", " + baseMixAddress.getTown());
                    isAddressSet = true;
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks from showing dialogs or opening screens for an
        // activity that is already destroyed.
        if (mSaveMixSubscription != null) {
            if (!mSaveMixSubscription.isUnsubscribed()) {
                mSaveMixSubscription.unsubscribe();
            }
        }
    }


    /**
     * Opens the form with no extras; each instance starts with an empty BaseMix and no date or
     * place set.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context, CreateMixActivity.class);
        context.startActivity(intent);
    }
}
