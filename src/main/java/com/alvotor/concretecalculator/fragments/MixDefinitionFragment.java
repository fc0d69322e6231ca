/*
 * Collects the general definition of a concrete mix: seven spinners, a density field, a design
 * name, a date picked in a dialog and a place chosen in PlaceActivity. Views are bound in
 * onViewCreated before setupViews fills the spinners, because the fields are null until binding.
 * State is shared through DataCache: PlaceActivity leaves the chosen address there,
 * onActivityResult only marks it as set, and validateMixDefinition reads it back. On success it
 * stores a fresh BaseMix in DataCache, so the date and place must be chosen before validation can
 * pass.
 */
package com.alvotor.concretecalculator.fragments;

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

import com.alvotor.concretecalculator.DataCache;
import com.alvotor.concretecalculator.MainApp;
import com.alvotor.concretecalculator.PlaceActivity;
import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.models.BaseMixAddress;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.SimpleProgressDialog;
import com.alvotor.concretecalculator.views.StyledButton;
import com.alvotor.concretecalculator.views.StyledEditText;
import com.alvotor.concretecalculator.views.StyledTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Subscription;

public class MixDefinitionFragment extends Fragment {

    /**
     * Fields are package-private because MixDefinitionFragment$$ViewBinder assigns and clears them
     * directly.
     */
    @BindView(R.id.txt_select_place)
    StyledTextView txtPlace;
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
    @BindView(R.id.btn_add_materials)
    StyledButton btnSaveGeneralData;

    private MainApp mainApp;
    private SimpleProgressDialog simpleProgressDialog;
    /**
     * Text in "dd MMM yyyy" form, set by the date dialog and copied into the mix on validation.
     */
    private String mBaseMixDate;
    private BaseMix mBaseMix;
    /**
     * Request code that onActivityResult matches to recognise PlaceActivity's answer.
     */
    public static final int PLACE_REQUEST = 10001;
    private String[] mReportStatus = new String[]{"Interim", "Final"};
    private String[] mExposureConditionsArray = new String[]{"Mild", "Moderate", "Severe", "Very Severe", "Extreme"};
    private String[] mConcreteTypeArray = new String[]{"RCC", "PCC"};
    private String[] mSpecificMember = new String[]{"Footing", "Column", "Slab", "General"};
    private String[] mPumpable = new String[]{"No", "Yes"};
    /**
     * Every entry must parse as an int, because validateMixDefinition passes the selected one to
     * Integer.parseInt.
     */
    private String[] mRetention = new String[]{"0", "30", "60", "90", "120", "150", "180"};
    private List<String> mConcreteGradeList = new ArrayList<>();
    /**
     * The date and address flags only turn true once their pickers succeed and are never reset, so
     * a choice made earlier still counts on later validations.
     */
    private boolean isDateSet = false;
    private boolean isAddressSet = false;
    private boolean isDesignNameError;
    private boolean isDensityError = false;
    /**
     * onDestroy unsubscribes this if it is set and still active.
     */
    private Subscription mSaveMixSubscription;
    private boolean isMixValid = false;

    public static MixDefinitionFragment newInstance() {
        return new MixDefinitionFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a MainApp, or this cast throws ClassCastException.
        mainApp = (MainApp) getActivity().getApplication();
        mBaseMix = new BaseMix();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mix_general_data, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before setupViews, which dereferences the bound spinner fields.
        ButterKnife.bind(this, view);
        setupViews();
    }

    private void setupViews() {
        // Each spinner gets an array adapter on the same item layout and preselects its first
        // entry, so getSelectedItem is non-null in validateMixDefinition.
        ArrayAdapter<String> reportStatusArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mReportStatus);
        reportStatusArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpReportStatus.setAdapter(reportStatusArrayAdapter);


        ArrayAdapter<String> exposureConditionArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mExposureConditionsArray);
        exposureConditionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpExposureCondition.setAdapter(exposureConditionArrayAdapter);


        ArrayAdapter<String> concreteTypeArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mConcreteTypeArray);
        concreteTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteType.setAdapter(concreteTypeArrayAdapter);

        // A new view of the same fragment fills the list again from empty.
        mConcreteGradeList.clear();
        mConcreteGradeList.add("3");
        mConcreteGradeList.add("5");
        mConcreteGradeList.add("7.5");
        mConcreteGradeList.add("10");
        mConcreteGradeList.add("12.5");
        // After the five fixed grades, 38 more run from 15 by steps of 5 to 15 + 37 × 5 = 200,
        // giving 43 grades in all.
        int j = 15;
        for (int i = 0; i < 38; i++) {
            mConcreteGradeList.add(String.valueOf(j));
            j += 5;
        }
        ArrayAdapter<String> concreteGradeArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mConcreteGradeList);
        concreteGradeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpConcreteGrade.setAdapter(concreteGradeArrayAdapter);

        ArrayAdapter<String> specificMemberArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mSpecificMember);
        specificMemberArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpSpecificMember.setAdapter(specificMemberArrayAdapter);

        ArrayAdapter<String> pumpableArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mPumpable);
        pumpableArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPumpable.setAdapter(pumpableArrayAdapter);

        ArrayAdapter<String> retentionArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.base_spinner_item, mRetention);
        retentionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpRetention.setAdapter(retentionArrayAdapter);
    }

    @OnClick(R.id.txt_select_date)
    public void onDateSelect(final TextView view) {
        Calendar now = Calendar.getInstance();
        // monthOfYear is zero-based, so 1 is added before the text is parsed as yyyy-MM-dd and
        // reprinted as dd MMM yyyy.
        DatePickerDialog dpd = DatePickerDialog.newInstance((DatePickerDialog.OnDateSetListener) (datePickerDialog, year, monthOfYear, dayOfMonth) -> {
            DateTimeFormatter inputFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            DateTimeFormatter outputFormatter = DateTimeFormat.forPattern("dd MMM yyyy");
            mBaseMixDate = outputFormatter.print(inputFormatter.parseDateTime(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth));
            view.setText(mBaseMixDate);
            isDateSet = true;
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Years run from 1900 up to the current year; the dialog opens on today's date.
        dpd.setYearRange(1900, now.get(Calendar.YEAR));
        dpd.show(getActivity().getFragmentManager(), "DatePickerDialog");
    }

    @OnClick(R.id.txt_select_place)
    public void onPlaceSelect(TextView view) {
        // The result arrives in onActivityResult tagged with PLACE_REQUEST.
        startActivityForResult(new Intent(getActivity(), PlaceActivity.class), PLACE_REQUEST);
    }

    /**
     * Builds a new BaseMix on every call from the current spinner selections, and sets density and
     * name only when their fields are non-empty. It returns true only when the date and place are
     * set and both fields are filled. Errors are checked in a fixed order (date or place, then
     * density, then design name), so each call shows at most one dialog. Only a valid mix is
     * written to DataCache.
     */
    public boolean validateMixDefinition() {
        mBaseMix = new BaseMix();
        mBaseMix.setExposureCondition(mSpExposureCondition.getSelectedItem().toString());
        mBaseMix.setConcreteType(mSpConcreteType.getSelectedItem().toString());
        mBaseMix.setConcreteGrade(mSpConcreteGrade.getSelectedItem().toString());
        mBaseMix.setReportStatus(mSpReportStatus.getSelectedItem().toString());
        mBaseMix.setSpecificMember(mSpSpecificMember.getSelectedItem().toString());
        mBaseMix.setPumpable(mSpPumpable.getSelectedItem().toString());
        // The selected item is one of the integer strings in mRetention, e.g. "90" becomes 90.
        mBaseMix.setRetention(Integer.parseInt(mSpRetention.getSelectedItem().toString()));

        if (!TextUtils.isEmpty(mEditConcreteDensity.getText().toString().trim())) {
            // The text is trimmed before parsing, so " 2400 " is stored as 2400.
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

        // isAddressSet turns true only when PlaceActivity returns a place (onActivityResult).
        if (isDateSet && isAddressSet) {
            if (isDensityError) {
                isMixValid = false;
                ErrorDialog.show(getActivity(), getString(R.string.error_concrete_density), "Error");
            } else if (isDesignNameError) {
                isMixValid = false;
                ErrorDialog.show(getActivity(), getString(R.string.error_design_name));
            } else {
                // The address is read from DataCache at validation time, so it is whatever
                // PlaceActivity left there most recently.
                mBaseMix.setBaseMixAddress(DataCache.getBaseMixAddress());
                mBaseMix.setDateOfDesign(mBaseMixDate);
                DataCache.setBaseMix(mBaseMix);
                isMixValid = true;
            }
        } else {
            isMixValid = false;
            ErrorDialog.show(getActivity(), getString(R.string.error_date_place), "Error");
        }

        return isMixValid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSaveMixSubscription != null && !mSaveMixSubscription.isUnsubscribed())
            mSaveMixSubscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or different result leaves the label and isAddressSet unchanged.
        if (requestCode == PLACE_REQUEST && resultCode == Activity.RESULT_OK) {
            BaseMixAddress baseMixAddress = DataCache.getBaseMixAddress();
            // Shows the label as "place, town" from the cached address.
            txtPlace.setText(baseMixAddress.getPlace() + ", " + baseMixAddress.getTown());
            isAddressSet = true;
        }
    }

}
