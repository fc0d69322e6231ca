/*
 * Lets the user enter the general data of a concrete mix design and saves it through the app's
 * API. onCreate binds the views and fills seven spinners with fixed option lists. The date text
 * opens a date picker and the place text opens PlaceActivity, and these set isDateSet and
 * isAddressSet. The address itself is read from DataCache once PlaceActivity returns OK. After the
 * user confirms, the add button builds a BaseMix from the spinners and text fields, checks place
 * and date, then density, then design name, and submits the mix with the logged-in user's id. The
 * activity finishes when the request completes, and onDestroy cancels a pending save.
 */
package com.alvotor.concretecalculator;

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

import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.BaseMixAddress;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.InfoDialog;
import com.alvotor.concretecalculator.utils.SimpleProgressDialog;
import com.alvotor.concretecalculator.views.StyledButton;
import com.alvotor.concretecalculator.views.StyledEditText;
import com.alvotor.concretecalculator.views.StyledTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateMixActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult uses to recognise PlaceActivity's result.
     */
    public static final int PLACE_REQUEST = 10001;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set to null again by the
     * unbinder.
     */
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

    private MainApp mainApp;
    private BaseMix mBaseMix;
    private SimpleProgressDialog simpleProgressDialog;
    /**
     * Held so that onDestroy can cancel the save if the screen closes before the request ends.
     */
    private Subscription mSaveMixSubscription;
    /**
     * Holds the chosen date as printed with pattern "dd MMM yyyy", and it is sent as the design
     * date.
     */
    private String mBaseMixDate;
    private String[] mReportStatus = new String[]{"Interim", "Final"};
    private String[] mExposureConditionsArray = new String[]{"Mild", "Moderate", "Severe", "Very Severe", "Extreme"};
    private String[] mConcreteTypeArray = new String[]{"RCC", "PCC"};
    private String[] mSpecificMember = new String[]{"Footing", "Column", "Slab", "General"};
    private String[] mPumpable = new String[]{"Yes", "No"};
    /**
     * Each retention option is parsed with Integer.parseInt on confirmation, so every entry must
     * stay a whole-number string.
     */
    private String[] mRetention = new String[]{"0", "30", "60", "90", "120", "150", "180"};
    private List<String> mConcreteGradeList = new ArrayList<>();
    /**
     * Only the picker and place callbacks set these flags, and nothing resets them, so a chosen
     * date or place stays accepted for later attempts.
     */
    private boolean isDateSet = false;
    private boolean isAddressSet = false;
    /**
     * The two error flags are recomputed on every confirmation before they are checked.
     */
    private boolean isDensityError = false;
    private boolean isDesignNameError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mix);
        // Binding must follow setContentView because the lookups search the inflated layout, and
        // it must precede setSupportActionBar, which reads the bound toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp) getApplication();
        // The confirm handler replaces this object on each confirmation.
        mBaseMix = new BaseMix();
        simpleProgressDialog = SimpleProgressDialog.build(this);
        setupViews();
    }

    private void setupViews() {
        // Each spinner uses base_spinner_item for the closed view and the platform dropdown item
        // for the open list.
        ArrayAdapter<String> reportStatusArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mReportStatus);
        reportStatusArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpReportStatus.setAdapter(reportStatusArrayAdapter);

        ArrayAdapter<String> exposureConditionArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mExposureConditionsArray);
        exposureConditionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpExposureCondition.setAdapter(exposureConditionArrayAdapter);

        ArrayAdapter<String> concreteTypeArrayAdapter = new ArrayAdapter<>(this, R.layout.base_spinner_item, mConcreteTypeArray);
        concreteTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteType.setAdapter(concreteTypeArrayAdapter);

        //Initialise grades
        mConcreteGradeList.add("3");
        mConcreteGradeList.add("5");
        mConcreteGradeList.add("7.5");
        mConcreteGradeList.add("10");
        mConcreteGradeList.add("12.5");
        // After the five fixed grades, 38 steps of 5 starting at 15 add 15, 20, … up to 15 + 37×5
        // = 200, giving 43 grades. The list is a field that only ever grows, so setupViews must
        // run once per instance or the grades repeat.
        int initialValue = 15;
        for (int i = 0; i < 38; i++) {
            mConcreteGradeList.add(String.valueOf(initialValue));
            initialValue = initialValue + 5;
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

    @OnClick(R.id.txt_select_date)
    public void onDateSelect(final TextView view) {
        // The picker opens on today's date, and setYearRange then limits the years to 1900 through
        // the current year.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                        DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
                        // monthOfYear is zero-based, as Calendar.MONTH is when passed in, hence
                        // the +1. For example, index 2 becomes month 3 in the parsed string and
                        // prints as that month's short name.
                        DateTime date = inputFormatter.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        mBaseMixDate = outputFormatter.print(date);
                        view.setText(mBaseMixDate);
                        // With a place also chosen, this flag lets the confirm handler go past its
                        // first check.
                        isDateSet = true;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setYearRange(1900, now.get(Calendar.YEAR));
        dpd.show(getFragmentManager(), "DatePickerDialog");
    }

    @OnClick(R.id.txt_select_place)
    public void onPlaceSelect(TextView v) {
        // The result returns through onActivityResult under PLACE_REQUEST.
        startActivityForResult(new Intent(CreateMixActivity.this, PlaceActivity.class), PLACE_REQUEST);
    }

    @OnClick(R.id.btn_add_materials)
    public void onBaseMixAdd(Button b) {
        // Nothing is read from the form until the user confirms, and declining does nothing.
        InfoDialog.show(this, getString(R.string.confirm_general_mix_data), "Confirm", new InfoDialog.ActionListener() {
            @Override
            public void onPositiveAction() {
                // A new BaseMix on each confirmation keeps values from an earlier attempt from
                // carrying over.
                mBaseMix = new BaseMix();
                mBaseMix.setExposureCondition(mSpExposureCondition.getSelectedItem().toString());
                mBaseMix.setConcreteType(mSpConcreteType.getSelectedItem().toString());
                mBaseMix.setConcreteGrade(mSpConcreteGrade.getSelectedItem().toString());
                mBaseMix.setReportStatus(mSpReportStatus.getSelectedItem().toString());
                mBaseMix.setSpecificMember(mSpSpecificMember.getSelectedItem().toString());
                mBaseMix.setPumpable(mSpPumpable.getSelectedItem().toString());
                // parseInt succeeds because every retention option is an integer string.
                mBaseMix.setRetention(Integer.parseInt(mSpRetention.getSelectedItem().toString()));

                // A blank density after trimming sets the error flag instead of a value.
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

                // Only the first failing check is reported, in this order: date and place, then
                // density, then design name.
                if (isDateSet && isAddressSet) {
                    if (isDensityError) {
                        ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_concrete_density), "Error");
                    } else if (isDesignNameError) {
                        ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_design_name));
                    } else {
                        // The address comes from DataCache, which is the same object
                        // onActivityResult displayed after PlaceActivity returned.
                        mBaseMix.setBaseMixAddress(DataCache.getBaseMixAddress());
                        mBaseMix.setDateOfDesign(mBaseMixDate);

                        simpleProgressDialog.show();
                        // The mix is sent under the logged-in user's id, so a user must be stored
                        // in preferences at this point.
                        Observable<BaseMix> mixObservable = mainApp.getApiRequestHelper().addBaseMix(mBaseMix, mainApp.getPreferences().getLoggedInUser().getId());
                        // The work is subscribed on the computation scheduler and observed on the
                        // main thread, so the dialog, toast and finish calls below run on the UI
                        // thread.
                        mSaveMixSubscription = mixObservable.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseMix>() {
                                    @Override
                                    public void onCompleted() {
                                        // The progress dialog is dismissed in onNext, which runs
                                        // before onCompleted when the observable emits a value.
                                        mainApp.showToast(getString(R.string.mix_saved));
                                        CreateMixActivity.this.finish();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // Dismissing the progress dialog first leaves the form
                                        // usable behind the error dialog, so the user can retry.
                                        if (simpleProgressDialog != null) {
                                            simpleProgressDialog.dismiss();
                                        }
                                        ErrorDialog.handleError(CreateMixActivity.this, throwable);
                                    }

                                    @Override
                                    public void onNext(BaseMix baseMix) {
                                        if (simpleProgressDialog != null) {
                                            simpleProgressDialog.dismiss();
                                        }
                                    }
                                });
                    }
                } else {
                    ErrorDialog.show(CreateMixActivity.this, getString(R.string.error_date_place), "Error");
                }
            }

            @Override
            public void onNegativeAction() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates the place, so a cancelled PlaceActivity leaves isAddressSet as
        // it was.
        if (requestCode == PLACE_REQUEST && resultCode == RESULT_OK) {
            BaseMixAddress baseMixAddress = DataCache.getBaseMixAddress();
            // The place text is shown as "place, town" from the cached address.
            txtPlace.setText(baseMixAddress.getPlace() + ", " + baseMixAddress.getTown());
            isAddressSet = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the save callbacks from showing dialogs or calling finish on a
        // destroyed activity.
        if (mSaveMixSubscription != null && !mSaveMixSubscription.isUnsubscribed()) {
            mSaveMixSubscription.unsubscribe();
        }
    }

    /**
     * Lets callers open this screen without building the Intent themselves.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateMixActivity.class);
        context.startActivity(intent);
    }
}
