/*
 * A fragment screen that collects the general data of a concrete mix design through spinners with
 * fixed option lists, text fields for the design name and density, a date picker, and a place
 * chosen in PlaceActivity. onViewCreated binds the views and fills the spinner adapters. The date
 * callback and onActivityResult set the isDateSet and isAddressSet flags. validateMixDefinition,
 * called by its caller, reads every input into a new BaseMix, shows an error dialog for the first
 * problem it finds, and on success stores the mix in DataCache and returns true. The chosen
 * address is read from DataCache rather than from the result Intent.
 */
package com.mirator.concreteapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.DataCache;
import com.mirator.concreteapp.MainApp;
import com.mirator.concreteapp.PlaceActivity;
import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.SimpleProgressDialog;
import com.mirator.concreteapp.views.StyledButton;
import com.mirator.concreteapp.views.StyledEditText;
import com.mirator.concreteapp.views.StyledTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Subscription;

public class MixDefinitionFragment extends Fragment{

    @BindView(R.id.edit_mix_name)
    StyledEditText mEditDesignName;
    @BindView(R.id.sp_report_status) AppCompatSpinner mSpReportStatus;
    @BindView(R.id.sp_exposure_condition) AppCompatSpinner mSpExposureCondition;
    @BindView(R.id.sp_concrete_type) AppCompatSpinner mSpConcreteType;
    @BindView(R.id.sp_concrete_grade) AppCompatSpinner mSpConcreteGrade;
    @BindView(R.id.edit_concrete_density) EditText mEditConcreteDensity;
    @BindView(R.id.sp_specific_member) AppCompatSpinner mSpSpecificMember;
    @BindView(R.id.sp_pumpable) AppCompatSpinner mSpPumpable;
    @BindView(R.id.sp_retention) AppCompatSpinner mSpRetention;
    @BindView(R.id.txt_select_place) StyledTextView txtPlace;
    @BindView(R.id.btn_add_materials) StyledButton btnSaveGeneralData;

    /**
     * Each array is the item list of one spinner; validation stores the selected string as it
     * stands.
     */
    private String[] mReportStatus = {"Interim", "Final"};
    private String[] mExposureConditionsArray = {"Mild", "Moderate", "Severe","Very Severe","Extreme"};
    private String[] mConcreteTypeArray = {"RCC", "PCC"};
    private String[] mSpecificMember = {"Footing", "Column", "Slab","General"};
    private String[] mPumpable = {"No", "Yes"};
    /**
     * validateMixDefinition passes the selected entry to Integer.parseInt, so every entry here
     * must stay a plain integer string.
     */
    private String[] mRetention = {"0", "30", "60", "90","120","150","180"};
    /**
     * setupViews fills this list with five fixed entries and 38 generated ones, 43 in all, running
     * from "3" to "200".
     */
    private List<String> mConcreteGradeList = new ArrayList<>();
    /**
     * Holds the date in the display format "dd MMM yyyy", which is also the value stored as the
     * mix's date of design.
     */
    private String mBaseMixDate;
    private MainApp mainApp;
    /**
     * validateMixDefinition replaces this object on every call, so the instance made in onCreate
     * is only a placeholder until the first validation.
     */
    private BaseMix mBaseMix;
    /**
     * The error flags and isMixValid are rewritten on every validateMixDefinition() call; isDateSet
     * changes only in the date picker callback, isAddressSet only when PlaceActivity returns a place.
     */
    private boolean isDateSet = false, isAddressSet = false, isDensityError = false, isMixValid = false, isDesignNameError;
    /**
     * onActivityResult matches on this request code to recognise the place picker's result.
     */
    public static final int PLACE_REQUEST=10001;
    private SimpleProgressDialog simpleProgressDialog;
    private Subscription mSaveMixSubscription;

    // create a new instance of mix creation fragment
    public static MixDefinitionFragment newInstance() {
        return new MixDefinitionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be a MainApp; any other Application class
        // throws ClassCastException.
        mainApp = (MainApp) getActivity().getApplication();
        mBaseMix = new BaseMix();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mix_general_data, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupViews, which sets adapters on the bound spinner fields.
        ButterKnife.bind(this, view);
        setupViews();
    }

    // To initialize views
    private void setupViews(){
        // base_spinner_item styles the closed spinner, while the drop-down resource styles the
        // open list; every spinner below follows the same pattern.
        ArrayAdapter<String> reportStatusArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mReportStatus);
        reportStatusArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpReportStatus.setAdapter(reportStatusArrayAdapter);

        ArrayAdapter<String> exposureConditionArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mExposureConditionsArray);
        exposureConditionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpExposureCondition.setAdapter(exposureConditionArrayAdapter);

        ArrayAdapter<String> concreteTypeArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mConcreteTypeArray);
        concreteTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteType.setAdapter(concreteTypeArrayAdapter);

        // The five low grades do not follow the step of 5, so they are listed by hand before the
        // loop. A new view of the same fragment fills the list again from empty.
        mConcreteGradeList.clear();
        mConcreteGradeList.add("3");
        mConcreteGradeList.add("5");
        mConcreteGradeList.add("7.5");
        mConcreteGradeList.add("10");
        mConcreteGradeList.add("12.5");

        // The loop starts at 15 and steps by 5 for 38 passes: 15, 20, and so on up to 15 + 5×37 =
        // 200.
        int value = 15;
        for (int i = 0; i < 38 ; i++) {
            mConcreteGradeList.add(String.valueOf(value));
            value = value + 5;
        }

        ArrayAdapter<String> concreteGradeArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mConcreteGradeList);
        concreteGradeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteGrade.setAdapter(concreteGradeArrayAdapter);

        ArrayAdapter<String> specificMemberArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mSpecificMember);
        specificMemberArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpSpecificMember.setAdapter(specificMemberArrayAdapter);

        ArrayAdapter<String> pumpableArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mPumpable);
        pumpableArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPumpable.setAdapter(pumpableArrayAdapter);

        ArrayAdapter<String> retentionArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.base_spinner_item, mRetention);
        retentionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRetention.setAdapter(retentionArrayAdapter);

    }

    @OnClick(R.id.txt_select_date)
    public void onDateSelect(final TextView view){

        // The picker opens on today's date.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {

                        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                        DateTimeFormatter dateTimeFormatterDisplay = DateTimeFormat.forPattern("dd MMM yyyy");

                        // monthOfYear is zero-based, so 1 is added; a picked value of 0 becomes
                        // month 1. The string is built without zero padding, then parsed and
                        // reprinted with a short month name.
                        String baseMixDateString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        DateTime baseMixDateTime = dateTimeFormatter.parseDateTime(baseMixDateString);
                        mBaseMixDate = dateTimeFormatterDisplay.print(baseMixDateTime);
                        view.setText(mBaseMixDate);
                        // Nothing in this fragment resets this flag, so one chosen date satisfies
                        // every later validation.
                        isDateSet = true;
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        // The year list runs from 1900 to the current year.
        dpd.setYearRange(1900, now.get(Calendar.YEAR));
        // The dialog is shown through the activity's platform FragmentManager, not the support one
        // this fragment belongs to.
        dpd.show(getActivity().getFragmentManager(), "DatePickerDialog");

    }

    @OnClick(R.id.txt_select_place)
    public void onPlaceSelect(final TextView view){
        // The result comes back through onActivityResult with PLACE_REQUEST.
        startActivityForResult(new Intent(getActivity(), PlaceActivity.class),PLACE_REQUEST);
    }

    // validate all user inputs
    public boolean validateMixDefinition(){

        // A fresh object keeps values from an earlier attempt from carrying over; for example, a
        // density entered earlier and since cleared is not kept.
        mBaseMix = new BaseMix();

        mBaseMix.setExposureCondition(mSpExposureCondition.getSelectedItem().toString());
        mBaseMix.setConcreteType(mSpConcreteType.getSelectedItem().toString());
        mBaseMix.setConcreteGrade(mSpConcreteGrade.getSelectedItem().toString());
        mBaseMix.setReportStatus(mSpReportStatus.getSelectedItem().toString());
        mBaseMix.setSpecificMember(mSpSpecificMember.getSelectedItem().toString());
        mBaseMix.setPumpable(mSpPumpable.getSelectedItem().toString());
        // Parsing cannot fail here, because every entry of mRetention is a plain integer.
        mBaseMix.setRetention(Integer.parseInt(mSpRetention.getSelectedItem().toString()));

        // The text is trimmed before both the empty test and the parse, so surrounding spaces
        // neither count as input nor reach parseInt.
        if(!TextUtils.isEmpty(mEditConcreteDensity.getText().toString().trim())){
            mBaseMix.setConcreteDensity(Integer.parseInt(mEditConcreteDensity.getText().toString().trim()));
            isDensityError = false;
        }
        else{
            isDensityError = true;
        }

        if(!TextUtils.isEmpty(mEditDesignName.getText().toString().trim())){
            mBaseMix.setDesignName(mEditDesignName.getText().toString().trim());
            isDesignNameError = false;
        }
        else{
            isDesignNameError = true;
        }


        // Date and place are checked first, then density, then design name, and only the first
        // failure is reported; with both density and name empty, only the density dialog appears.
        if(isDateSet && isAddressSet){

            if(isDensityError){
                isMixValid = false;
                ErrorDialog.show(getActivity(), getString(R.string.error_concrete_density), "Error");
            }
            else if(isDesignNameError){
                isMixValid = false;
                // This dialog uses the overload without the "Error" title that the other two
                // dialogs pass.
                ErrorDialog.show(getActivity(), getString(R.string.error_design_name));
            }
            else {
                // The address is whatever DataCache holds once PlaceActivity has returned
                // RESULT_OK.
                mBaseMix.setBaseMixAddress(DataCache.getBaseMixAddress());
                mBaseMix.setDateOfDesign(mBaseMixDate);

                // The cache is updated only on success, so a failed validation leaves any
                // previously stored mix in place.
                DataCache.setBaseMix(mBaseMix);
                isMixValid = true;
            }
        }
        else{
            isMixValid = false;
            ErrorDialog.show(getActivity(), getString(R.string.error_date_place), "Error");
        }

        return isMixValid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is cancelled only when one is held and still active.
        if(mSaveMixSubscription != null && !mSaveMixSubscription.isUnsubscribed()) {
            mSaveMixSubscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_REQUEST){
            // A cancelled or other result leaves the place text and isAddressSet unchanged.
            if (resultCode ==Activity.RESULT_OK){
                BaseMixAddress baseMixAddress = DataCache.getBaseMixAddress();
                // Shows the address as "place, town".
                txtPlace.setText(baseMixAddress.getPlace() + ", " + baseMixAddress.getTown());
                isAddressSet = true;
            }
        }
    }
}
