/*
 * Shows a read-only summary of one BaseMix. The mix travels in the fragment's arguments bundle
 * through newInstance, is read back in onCreate, and is written into the bound text views in
 * onViewCreated once ButterKnife has bound them. Most values are shown as returned, but concrete
 * grade is parsed as a number and rounded to two places, while density and retention go through
 * String.valueOf. Tapping the place view opens a dialog with the mix's address. If the fragment
 * was built without arguments, mBaseMix stays null and the views keep their layout text.
 */
package com.mirator.concreteapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.views.StyledTextView;
import com.mirator.concreteapp.views.ViewAddressDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MixDetailsFragment extends Fragment {
    private static final String BASE_MIX_INFO = "BASE_MIX_INFO";
    /**
     * At most two fractional digits are printed and trailing zeros are dropped: 25.50 prints as
     * "25.5" and 30.0 as "30". The decimal separator follows the default locale.
     */
    private NumberFormat nf = new DecimalFormat("##.##");


    /**
     * The framework re-creates fragments through this no-argument constructor, which is why the
     * mix is passed as arguments rather than as a constructor parameter.
     */
    public MixDetailsFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.txt_mix_name)
    StyledTextView mTxtDesignName;
    @BindView(R.id.sp_report_status)
    StyledTextView mTxtReportStatus;
    @BindView(R.id.sp_exposure_condition)
    StyledTextView mTxtExposureCondition;
    @BindView(R.id.sp_concrete_type)
    StyledTextView mTxtConcreteType;
    @BindView(R.id.sp_concrete_grade)
    StyledTextView mTxtConcreteGrade;
    @BindView(R.id.edit_concrete_density)
    StyledTextView mTxtConcreteDensity;
    @BindView(R.id.sp_specific_member)
    StyledTextView mTxtSpecificMember;
    @BindView(R.id.sp_pumpable)
    StyledTextView mTxtPumpable;
    @BindView(R.id.sp_retention)
    StyledTextView mTxtRetention;
    @BindView(R.id.txt_select_date)
    StyledTextView mTxtDate;
    @BindView(R.id.txt_select_place)
    StyledTextView mTxtPlace;

    /**
     * Null until onCreate reads it from the arguments; it stays null when no arguments were set.
     */
    private BaseMix mBaseMix;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param baseMix It is the serializable object of base mix information
     * @return A new instance of fragment MixDetailsFragment.
     */
    public static MixDetailsFragment newInstance(BaseMix baseMix) {
        MixDetailsFragment fragment = new MixDetailsFragment();
        Bundle args = new Bundle();
        // Keeping the mix in the arguments bundle lets it survive re-creation, so onCreate
        // recovers the same mix each time.
        args.putSerializable(BASE_MIX_INFO, baseMix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects a BaseMix under this key, as newInstance stores it.
            mBaseMix = (BaseMix) getArguments().getSerializable(BASE_MIX_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mix_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any view field is used, because the fields are null until this call.
        ButterKnife.bind(this, view);
        if (mBaseMix != null) {
            mTxtDesignName.setText(mBaseMix.getDesignName());
            mTxtReportStatus.setText(mBaseMix.getReportStatus());
            mTxtDate.setText(mBaseMix.getDateOfDesign());
            mTxtExposureCondition.setText(mBaseMix.getExposureCondition());
            mTxtConcreteType.setText(mBaseMix.getConcreteType());
            // The grade is stored as a string, so it is parsed here, and a non-numeric value
            // throws NumberFormatException. For example, "32.456" rounds to 32.46 and prints
            // "32.46", while "20" prints "20".
            mTxtConcreteGrade.setText(nf.format(round(Double.parseDouble(mBaseMix.getConcreteGrade()),2)));
            mTxtConcreteDensity.setText(String.valueOf(mBaseMix.getConcreteDensity()));
            mTxtSpecificMember.setText(mBaseMix.getSpecificMember());
            mTxtPumpable.setText(mBaseMix.getPumpable());
            mTxtRetention.setText(String.valueOf(mBaseMix.getRetention()));
        }
    }

    /**
     * The BigDecimal is built from the exact binary value of the double. So 2.675, which is stored
     * slightly below itself, rounds to 2.67, not 2.68. Negative places are rejected.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        // HALF_UP rounds ties away from zero: 1.125, which is exact in binary, becomes 1.13, and
        // -1.125 becomes -1.13.
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }




    @OnClick(R.id.txt_select_place)
    public void viewAddressClick(View view) {
        // The address is read from the mix loaded in onCreate on each tap, and the host activity
        // serves as the dialog's context.
        ViewAddressDialog.build(getActivity(), mBaseMix.getBaseMixAddress()).show();
    }
}
