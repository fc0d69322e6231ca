/*
 * Shows a dialog for changing a Material's weight, specific gravity and water absorption, with one
 * input row for each of the material's rules. build puts the material and listener on a new
 * instance, onCreateDialog builds the rows and fills them from the material, and onStart replaces
 * the OK handler with one that parses the fields in order and writes each value into the material.
 * When every field parses, the listener gets the edited material and the dialog closes; at the
 * first failure the old values are put back and an error dialog shows. Cancel and Remove pass
 * straight to the listener without reading the fields.
 */
package com.mirator.concreteapp.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.InputRule;
import com.mirator.concreteapp.models.Material;
import com.mirator.concreteapp.utils.CCDialog;
import com.mirator.concreteapp.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditMaterialDialog extends CCDialog {

    /**
     * Holds the latest OK-click stream so onDestroy can stop deliveries still queued on the main
     * thread.
     */
    private Subscription subscribe;

    /**
     * Edited in place: onNext writes parsed values into this same object, and onOkClick and
     * onDelete hand that same object back to the listener.
     */
    private Material mMaterial;

    private MaterialItemEditListener materialItemEditListener;

    /**
     * Filled in onCreateDialog in rule order, each field tagged with its rule name; the OK handler
     * walks it in that same order.
     */
    private List<StyledEditText> editInputList;

    /**
     * onCancelClick comes only from the Cancel button, onDelete from Remove, and onOkClick only
     * after every field has parsed.
     */
    public interface MaterialItemEditListener {
        void onOkClick(Material material);
        void onCancelClick();
        void onDelete(Material mMaterial);
    }

    /**
     * Sets everything the later callbacks read; an instance made any other way closes itself in
     * onCreate.
     */
    public static EditMaterialDialog build(FragmentActivity fragmentActivity, Material material,
                                           MaterialItemEditListener materialItemEditListener) {
        EditMaterialDialog materialDialog = new EditMaterialDialog();
        materialDialog.setAlertMessage("Edit Material");
        materialDialog.setAlertActivity(fragmentActivity);
        materialDialog.setMaterialItemEditListener(materialItemEditListener);
        materialDialog.setMaterial(material);
        return materialDialog;
    }

    /**
     * A dialog that the system recreates (after a rotation or a restored process) was not made by
     * build, so it has no material or listener: it closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mMaterial == null) {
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
        // Inflated with no parent because setView makes the AlertDialog its container.
        View row = inflater.inflate(R.layout.add_material_values_layout, null, false);

        StyledTextView txtMaterial = row.findViewById(R.id.txt_material);
        txtMaterial.setText(mMaterial.getName());

        LinearLayout linearLayout = row.findViewById(R.id.ll_input_items);

        editInputList = new ArrayList<>();

        // The rule's display name becomes the hint, and its rule name becomes the tag that picks
        // which material value fills the field and, on OK, which setter gets the parsed input.
        for (InputRule inputRule : mMaterial.getRules()) {
            View vInputRow = inflater.inflate(R.layout.item_material_input_row, null, false);
            TextInputLayout textInputLayout = vInputRow.findViewById(R.id.hint_text);
            textInputLayout.setHint(inputRule.getName());
            StyledEditText styledEditText = vInputRow.findViewById(R.id.edit_input);
            styledEditText.setTag(inputRule.getRuleName());
            // A rule name other than WEIGHT, GRAVITY or WATER_ABS throws here, so no dialog is
            // built for such a material. Values appear as String.valueOf prints a double, so a
            // weight of 12 shows as "12.0".
            switch ((String) styledEditText.getTag()) {
                case "WEIGHT":
                    styledEditText.setText(String.valueOf(mMaterial.getWeight()));
                    break;
                case "GRAVITY":
                    styledEditText.setText(String.valueOf(mMaterial.getSpecificGravity()));
                    break;
                case "WATER_ABS":
                    styledEditText.setText(String.valueOf(mMaterial.getWaterAbs()));
                    break;
                default:
                    throw new IllegalStateException("This input is not defined.");
            }
            linearLayout.addView(vInputRow);
            editInputList.add(styledEditText);
        }

        builder.setPositiveButton("OK", (dialog, which) -> {
            // Replaced in onStart() so invalid input keeps the dialog open
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            materialItemEditListener.onCancelClick();
            dialog.dismiss();
        });

        // There is no dismiss call here; AlertDialog's own button handling closes the dialog after
        // the listener returns.
        builder.setNeutralButton("Remove", (dialog, which) -> {
            materialItemEditListener.onDelete(mMaterial);
        });

        ButterKnife.bind(this, row);

        builder.setView(row);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when onCreate turned off showing for a recreated instance, and then no
        // OK handler is set.
        final AlertDialog alertDialog = (AlertDialog)getDialog();
        if (alertDialog != null) {
            Button okBtn = alertDialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the button's own click listener bypasses the dismiss AlertDialog performs
            // after its button handlers, so only onCompleted closes the dialog.
            okBtn.setOnClickListener(v -> {
                // Each field is emitted in turn. The first empty or unparsable field throws in
                // onNext, the stream ends in onError, and the dialog stays open. Fields before it
                // were already written, so onError puts back the values saved here: weight "12.5"
                // and gravity empty shows "Please enter all values" and leaves the material as it
                // was.
                final double weight = mMaterial.getWeight();
                final double specificGravity = mMaterial.getSpecificGravity();
                final double waterAbs = mMaterial.getWaterAbs();
                // Each click starts a new stream and overwrites subscribe. Fields are emitted on
                // the clicking thread, but observeOn posts them to the main looper, so they are
                // read after this click handler returns.
                subscribe = Observable.just(editInputList)
                        .concatMap(list -> Observable.from(list))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StyledEditText>() {
                    @Override
                    public void onCompleted() {
                        //All processing done
                        materialItemEditListener.onOkClick(mMaterial);
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMaterial.setWeight(weight);
                        mMaterial.setSpecificGravity(specificGravity);
                        mMaterial.setWaterAbs(waterAbs);
                        ErrorDialog.show(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(StyledEditText styledEditText) {
                        double inputVal;
                        if (!TextUtils.isEmpty(styledEditText.getText().toString())) {
                            // Double.parseDouble trims surrounding blanks and accepts forms such
                            // as "1e3"; text like "abc" throws NumberFormatException, and its
                            // message is what the error dialog shows.
                            inputVal = Double.parseDouble(styledEditText.getText().toString());
                        } else {
                            throw new IllegalStateException("Please enter all values");
                        }
                        switch ((String) styledEditText.getTag()) {
                            case "WEIGHT":
                                mMaterial.setWeight(inputVal);
                                break;
                            case "GRAVITY":
                                mMaterial.setSpecificGravity(inputVal);
                                break;
                            case "WATER_ABS":
                                mMaterial.setWaterAbs(inputVal);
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
        // Stops deliveries still waiting on the main thread so they cannot reach the listener or
        // getActivity after the dialog is gone.
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    public void setMaterial(Material material) {
        // Keeps the reference, not a copy; onCreate closes the dialog when this was never called.
        this.mMaterial = material;
    }

    protected void setMaterialItemEditListener(MaterialItemEditListener materialItemEditListener) {
        this.materialItemEditListener = materialItemEditListener;
    }
}
