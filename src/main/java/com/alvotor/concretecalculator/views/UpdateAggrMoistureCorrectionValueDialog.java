/*
 * Shows an alert dialog for editing an aggregate's sample weight and dry weight, then reports the
 * result to a listener. build supplies the aggregate, listener, title and activity, and
 * onCreateDialog inflates the form and prefills both fields from the aggregate. onStart replaces
 * the OK handler: a press streams the fields through an Rx observable, writes each parsed integer
 * into the aggregate, then calls onOkClick and closes. On bad input the earlier values are
 * restored, an error dialog appears and the form stays open, while onDestroy cancels any pending
 * stream.
 */
package com.alvotor.concretecalculator.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.Aggregate;
import com.alvotor.concretecalculator.utils.CCAppCompatDialog;
import com.alvotor.concretecalculator.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UpdateAggrMoistureCorrectionValueDialog extends CCAppCompatDialog {

    private int invalidCount = 0;
    /**
     * The fields are validated and written in this list's order: sample weight first, then dry
     * weight.
     */
    private List<StyledEditText> editInputList;
    private StyledEditText mEditSampleWeight, mEditDryWeight;
    private Aggregate mAggregate;
    private Subscription subscribe;
    private ValueUpdateListener mValueUpdateListener;

    /**
     * onCreateDialog and the button handlers use the aggregate and listener set here, so instances
     * must come from this method.
     */
    public static UpdateAggrMoistureCorrectionValueDialog build(AppCompatActivity appCompatActivity, Aggregate aggregate, ValueUpdateListener valueUpdateListener) {
        UpdateAggrMoistureCorrectionValueDialog aggrMoistureCorrectionValueDialog = new UpdateAggrMoistureCorrectionValueDialog();
        aggrMoistureCorrectionValueDialog.setAlertMessage("Update Aggregate Values");
        aggrMoistureCorrectionValueDialog.setValueUpdateListener(valueUpdateListener);
        aggrMoistureCorrectionValueDialog.setAlertActivity(appCompatActivity);
        aggrMoistureCorrectionValueDialog.setAggregate(aggregate);
        return aggrMoistureCorrectionValueDialog;
    }

    /**
     * A dialog that the system recreates (after a rotation or a restored process) was not made by
     * build, so it has no aggregate or listener: it closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mAggregate == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getAlertMessage());
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog hosts the view through setView below.
        View dialogView = layoutInflater.inflate(R.layout.dialog_aggr_moisture_correction_values, null, false);
        StyledTextView txtAggregateName = (StyledTextView) dialogView.findViewById(R.id.txt_aggregate);
        txtAggregateName.setText(mAggregate.getMaterialName());
        mEditSampleWeight = (StyledEditText) dialogView.findViewById(R.id.edit_sample_weight);
        mEditDryWeight = (StyledEditText) dialogView.findViewById(R.id.edit_dry_weight);

        // The fields show the aggregate's current integer values, so a weight of 0 appears as "0"
        // rather than an empty field.
        mEditSampleWeight.setText(String.valueOf(mAggregate.getSampleWeight()));
        mEditDryWeight.setText(String.valueOf(mAggregate.getDryWeight()));

        editInputList = new ArrayList<>();
        editInputList.add(mEditSampleWeight);
        editInputList.add(mEditDryWeight);
        ButterKnife.bind(this, dialogView);

        // Validation happens in onStart so the dialog stays open on invalid input
        builder.setPositiveButton("OK", (dialog, which) -> {
        });
        // The listener is told before the dialog closes, and the aggregate is left unchanged on
        // this path.
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            mValueUpdateListener.onCancelClick();
            dialog.dismiss();
        });
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when onCreate has turned dialog showing off, so a dialog that is
        // already closing gets no button wiring.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            // Setting a listener on the shown button takes over from AlertDialog's own handler,
            // which would close the dialog on any press. Now it closes only from onCompleted.
            Button positiveButton = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(view -> {
                // An empty or non-integer field throws in onNext, and Rx sends that to onError, so
                // onOkClick is skipped and the dialog stays open. Fields handled before the
                // failing one have already written into the aggregate; onError puts back the
                // values saved here.
                final int sampleWeight = mAggregate.getSampleWeight();
                final int dryWeight = mAggregate.getDryWeight();
                // just wraps the list, and concatMap with Observable.from emits the fields one at
                // a time in list order. observeOn delivers each callback on the main thread, where
                // the views and the aggregate are touched.
                subscribe = Observable.just(editInputList)
                        .concatMap(Observable::from)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StyledEditText>() {
                            @Override
                            public void onCompleted() {
                                // Reached only after both fields have parsed and been written, so
                                // the listener receives the updated aggregate.
                                mValueUpdateListener.onOkClick(mAggregate);
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Example: with sample "500" and dry "abc", 500 is written first
                                // and then parseInt fails on the dry field. These two calls put
                                // both weights back to their values from before the press.
                                mAggregate.setSampleWeight(sampleWeight);
                                mAggregate.setDryWeight(dryWeight);
                                ErrorDialog.show(getActivity(), e.getMessage());
                            }

                            @Override
                            public void onNext(StyledEditText styledEditText) {
                                if (TextUtils.isEmpty(styledEditText.getText().toString())) {
                                    throw new IllegalStateException("Please enter all values");
                                }
                                // Only whole numbers pass. "12.5" makes parseInt throw a
                                // NumberFormatException, which reaches onError just like an empty
                                // field.
                                final int inputVal = Integer.parseInt(styledEditText.getText().toString());
                                // The view's tag decides which aggregate property receives the
                                // value. Any tag other than the two cases ends the stream with an
                                // error before onOkClick.
                                switch ((String) styledEditText.getTag()) {
                                    case "SAMPLE_WEIGHT":
                                        mAggregate.setSampleWeight(inputVal);
                                        break;
                                    case "DRY_WEIGHT":
                                        mAggregate.setDryWeight(inputVal);
                                        break;
                                    default:
                                        throw new IllegalStateException("This input is not defined.");
                                }
                            }
                        });
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending OK-press stream so that its queued callbacks don't reach the listener
        // or open an error dialog after the fragment is destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    public void setAggregate(Aggregate aggregate) {
        this.mAggregate = aggregate;
    }

    public void setValueUpdateListener(ValueUpdateListener valueUpdateListener) {
        this.mValueUpdateListener = valueUpdateListener;
    }

    /**
     * onOkClick receives the same Aggregate instance that was passed to build, now holding the
     * edited weights.
     */
    public interface ValueUpdateListener {
        void onOkClick(Aggregate aggregate);

        void onCancelClick();
    }
}
