/*
 * Shows the stored details of one BaseMix as text and opens a dialog with the mix's full address
 * when the place view is tapped. newInstance puts the mix into the fragment arguments, onCreate
 * reads it back into mBaseMix, and onViewCreated binds the views and fills them from it. The
 * concrete grade string is parsed, rounded to two places with round and formatted with nf, while
 * the other values are shown as given or through String.valueOf. If no mix was passed, the views
 * keep their layout defaults.
 */
package com.alvotor.concretecalculator.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.utils.InfoDialog;
import com.alvotor.concretecalculator.views.StyledTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MixDetailsFragment extends Fragment {

    /**
     * newInstance and onCreate must use this same key, or the mix is not found.
     */
    private static final String BASE_MIX_INFO = "BASE_MIX_INFO";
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
    private BaseMix mBaseMix;
    /**
     * The pattern prints at most two decimals and drops trailing zeros, so 25.0 shows as "25" and
     * 32.5 as "32.5".
     */
    private NumberFormat nf = new DecimalFormat("##.##");

    /**
     * Android needs an empty public constructor to recreate the fragment; the arguments set by
     * newInstance are restored with it.
     */
    public MixDetailsFragment() {
    }

    public static MixDetailsFragment newInstance(BaseMix baseMix) {
        MixDetailsFragment fragment = new MixDetailsFragment();
        Bundle args = new Bundle();
        // The mix is kept in the arguments, not just a field, so it survives recreation; this
        // needs BaseMix to be Serializable.
        args.putSerializable(BASE_MIX_INFO, baseMix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was created without newInstance; mBaseMix then
        // stays null and onViewCreated fills nothing.
        if (getArguments() != null) {
            mBaseMix = (BaseMix) getArguments().getSerializable(BASE_MIX_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mix_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields are null until this call, so it must come before the setText calls
        // below.
        ButterKnife.bind(this, view);

        if (mBaseMix != null) {
            mTxtDesignName.setText(mBaseMix.getDesignName());
            mTxtReportStatus.setText(mBaseMix.getReportStatus());
            mTxtDate.setText(mBaseMix.getDateOfDesign());
            mTxtExposureCondition.setText(mBaseMix.getExposureCondition());
            mTxtConcreteType.setText(mBaseMix.getConcreteType());
            // A grade string such as "30" parses to 30.0, rounds to 30.0 and prints as "30"; a
            // string that is not a number makes parseDouble throw.
            mTxtConcreteGrade.setText(nf.format(round(Double.parseDouble(mBaseMix.getConcreteGrade()), 2)));
            mTxtConcreteDensity.setText(String.valueOf(mBaseMix.getConcreteDensity()));
            mTxtSpecificMember.setText(mBaseMix.getSpecificMember());
            mTxtPumpable.setText(mBaseMix.getPumpable());
            mTxtRetention.setText(String.valueOf(mBaseMix.getRetention()));
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value, then HALF_UP rounds it to the given
     * scale: round(3.14159, 2) gives 3.14 and round(2.5, 0) gives 3.0. Halves that are not exact
     * in binary may round down.
     */
    public static double round(double value, int places) {
        // A negative place count is rejected before any rounding.
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @OnClick(R.id.txt_select_place)
    public void viewAddressClick(View view) {
        // The dialog text is the address object's toString with a fixed title; mBaseMix is used
        // directly, so this relies on a mix having been passed.
        InfoDialog.show(getActivity(), mBaseMix.getBaseMixAddress().toString(), "Complete Address");
    }
}
