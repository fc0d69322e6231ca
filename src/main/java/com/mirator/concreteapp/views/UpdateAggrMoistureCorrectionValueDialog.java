/*
 * Lets the user change an aggregate's sample weight and dry weight in a dialog with two
 * whole-number fields. build puts the aggregate and listener on a new instance, onCreateDialog
 * fills the fields from the aggregate and lists them sample weight first, and onStart installs an
 * OK handler that parses that list through an RxJava stream. A full pass hands the aggregate to
 * the listener and closes the dialog; a failure restores both saved weights and shows the error
 * message while the dialog stays open. Cancel calls the listener and closes without reading the
 * fields.
 */
package com.mirator.concreteapp.views;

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

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.Aggregate;
import com.mirator.concreteapp.utils.CCAppCompatDialog;
import com.mirator.concreteapp.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Edits an Aggregate's sample weight and dry weight. Values are written to the aggregate as each
 * field passes parsing, and put back when a later field fails.
 */
public class UpdateAggrMoistureCorrectionValueDialog extends CCAppCompatDialog {

    /**
     * Latest OK-click stream, kept so onDestroy can cancel deliveries still waiting on the main
     * thread.
     */
    private Subscription subscribe;

    /**
     * Their tags must read SAMPLE_WEIGHT and DRY_WEIGHT, since onNext picks the setter by tag and
     * throws for anything else.
     */
    private StyledEditText mEditSampleWeight;
    private StyledEditText mEditDryWeight;

    /**
     * Changed in place by onNext; onOkClick receives this same object.
     */
    private Aggregate mAggregate;

    private ValueUpdateListener mValueUpdateListener;

    private List<StyledEditText> editInputList;

    private int invalidCount = 0;

    /**
     * onOkClick runs only after both fields parse; onCancelClick comes from the Cancel button.
     */
    public interface ValueUpdateListener {
        void onOkClick(Aggregate aggregate);
        void onCancelClick();
    }

    /**
     * Sets everything the later callbacks read; an instance made any other way closes itself in
     * onCreate.
     */
    public static UpdateAggrMoistureCorrectionValueDialog build(AppCompatActivity appCompatActivity,
                                                                Aggregate aggregate,
                                                                ValueUpdateListener valueUpdateListener) {
        UpdateAggrMoistureCorrectionValueDialog aggrMoistureCorrectionValueDialog =
                new UpdateAggrMoistureCorrectionValueDialog();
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

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.dialog_aggr_moisture_correction_values, null, false);

        StyledTextView txtAggregateName = row.findViewById(R.id.txt_aggregate);
        txtAggregateName.setText(mAggregate.getMaterialName());

        mEditSampleWeight = row.findViewById(R.id.edit_sample_weight);
        mEditDryWeight = row.findViewById(R.id.edit_dry_weight);

        // String.valueOf on the int weights gives plain whole numbers such as "250", which
        // Integer.parseInt reads back unchanged.
        mEditSampleWeight.setText(String.valueOf(mAggregate.getSampleWeight()));
        mEditDryWeight.setText(String.valueOf(mAggregate.getDryWeight()));

        editInputList = new ArrayList<>();
        // The sample weight is checked before the dry weight. If the dry weight fails, the sample
        // weight is already written, and onError puts it back.
        editInputList.add(mEditSampleWeight);
        editInputList.add(mEditDryWeight);

        ButterKnife.bind(this, row);

        builder.setPositiveButton("OK", (dialog, which) -> {
            // Replaced in onStart() so invalid input keeps the dialog open
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> {
            mValueUpdateListener.onCancelClick();
            dialog.dismiss();
        });

        builder.setView(row);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when onCreate turned off showing for a recreated instance, and then no
        // OK handler is installed.
        final AlertDialog alertDialog = (AlertDialog)getDialog();
        if (alertDialog != null) {
            Button okBtn = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            // This listener replaces AlertDialog's own handling for the button, which would
            // dismiss after every click; now only onCompleted dismisses.
            okBtn.setOnClickListener(v -> {

                // Saved before parsing so onError can undo a sample weight already written when
                // the dry weight fails: sample "300" and dry "x" leave both weights as they were.
                final int sampleWeight = mAggregate.getSampleWeight();
                final int dryWeight = mAggregate.getDryWeight();
                // Fields are emitted on the clicking thread, but observeOn posts each one to the
                // main looper, so they are read after this handler returns; each click builds a
                // new stream and overwrites subscribe.
                subscribe = Observable.just(editInputList)
                        .concatMap(list -> Observable.from(list))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StyledEditText>() {
                    @Override
                    public void onCompleted() {
                        //All processing done
                        mValueUpdateListener.onOkClick(mAggregate);
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A throw in onNext arrives here through RxJava's subscriber wrapper,
                        // which also ends the stream, so no later field is read.
                        mAggregate.setSampleWeight(sampleWeight);
                        mAggregate.setDryWeight(dryWeight);
                        ErrorDialog.show(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(StyledEditText styledEditText) {

                        int inputVal;
                        if (!TextUtils.isEmpty(styledEditText.getText().toString())) {
                            // Only whole numbers parse: "250" gives 250, while "12.5", " 250",
                            // "abc" or a value above Integer.MAX_VALUE throw
                            // NumberFormatException, whose message the error dialog shows.
                            inputVal = Integer.parseInt(styledEditText.getText().toString());
                        } else {
                            throw new IllegalStateException("Please enter all values");
                        }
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
        // Cancels pending deliveries so the listener and getActivity are not called after the
        // dialog is destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    public void setAggregate(Aggregate aggregate) {
        // Keeps the reference; the dialog edits this object in place.
        mAggregate = aggregate;
    }

    public void setValueUpdateListener(ValueUpdateListener valueUpdateListener) {
        this.mValueUpdateListener = valueUpdateListener;
    }
}
