package com.alvotor.concretecalculator.views;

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

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.models.InputRule;
import com.alvotor.concretecalculator.models.Material;
import com.alvotor.concretecalculator.utils.CCDialog;
import com.alvotor.concretecalculator.utils.ErrorDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Same input flow as AddMaterialDialog, but the fields start with the material's current values
 * and there is an extra Remove button.
 */
public class EditMaterialDialog extends CCDialog {

    private Material mMaterial;
    private MaterialItemEditListener materialItemEditListener;
    private List<StyledEditText> editInputList;
    private Subscription subscribe;

    /**
     * Material and listener must be non-null. The material's rules decide which fields are shown
     * and prefilled.
     */
    public static EditMaterialDialog build(FragmentActivity context, Material material, MaterialItemEditListener materialItemSelectListener) {
        EditMaterialDialog dialog = new EditMaterialDialog();
        dialog.setAlertMessage("Edit Material");
        dialog.setAlertActivity(context);
        dialog.setMaterialItemEditListener(materialItemSelectListener);
        dialog.setMaterial(material);
        return dialog;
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

    public interface MaterialItemEditListener {
        void onOkClick(Material material);
        void onDelete(Material material);
        void onCancelClick();
    }

    /**
     * Override to build your own custom Dialog container.  This is typically
     * used to show an AlertDialog instead of a generic Dialog.
     *
     * @param savedInstanceState The last saved instance state of the Fragment,
     *                           or null if this is a freshly created Fragment.
     * @return Return a new Dialog instance to be displayed by the Fragment.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getAlertMessage());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.add_material_values_layout, null, false);

        StyledTextView txtMaterial = (StyledTextView) row.findViewById(R.id.txt_material);
        txtMaterial.setText(mMaterial.getName());

        LinearLayout inputItemContainer = (LinearLayout) row.findViewById(R.id.ll_input_items);
        editInputList = new ArrayList<>();

        for (InputRule inputRule : mMaterial.getRules()) {

            View vInputRow = inflater.inflate(R.layout.item_material_input_row, null, false);
            TextInputLayout hintText = (TextInputLayout) vInputRow.findViewById(R.id.hint_text);
            hintText.setHint(inputRule.getName());
            StyledEditText editInput = (StyledEditText) vInputRow.findViewById(R.id.edit_input);
            editInput.setTag(inputRule.getRuleName());

            // Prefills each field from the current value. The text is parsed back with
            // Double.parseDouble on OK, so an untouched field submits only if that text is
            // numeric.
            switch ((String) editInput.getTag()) {
                case "WEIGHT":
                    editInput.setText(String.valueOf(mMaterial.getWeight()));
                    break;
                case "GRAVITY":
                    editInput.setText(String.valueOf(mMaterial.getSpecificGravity()));
                    break;
                case "WATER_ABS":
                    editInput.setText(String.valueOf(mMaterial.getWaterAbs()));
                    break;
                default:
                    // An unknown rule name throws while the dialog is being built, before anything
                    // is shown. In AddMaterialDialog the same check runs only when OK is pressed.
                    throw new IllegalStateException("This input is not defined.");
            }

            inputItemContainer.addView(vInputRow);
            editInputList.add(editInput);
        }

        // Click handling is set in onStart so the dialog stays open on invalid input
        builder.setPositiveButton("OK", (dialog, which) -> {/**Reserved**/});
        // Cancel leaves the Material unchanged, because values are written only in the OK handler.
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            materialItemEditListener.onCancelClick();
            dialog.dismiss();
        });
        // Passes the material to onDelete. The neutral button keeps its default click behaviour,
        // so the dialog closes after this listener runs.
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

        // The buttons exist only once the dialog is shown. Replacing the positive listener here
        // stops the automatic dismiss, so invalid input keeps the dialog open.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        //Getting the button and implementing the onClick listener
        if (alertDialog != null) {
            final Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(v -> {
                        // Fields are checked in order. The first empty or unparsable one throws in
                        // onNext, which ends in onError with an error dialog while this one stays
                        // open. onError puts back the values saved here into the fields written
                        // before it. Only a full pass reaches onCompleted, which reports the
                        // material and dismisses.
                        final double weight = mMaterial.getWeight();
                        final double specificGravity = mMaterial.getSpecificGravity();
                        final double waterAbs = mMaterial.getWaterAbs();
                        subscribe = Observable.just(editInputList).concatMap(s -> Observable.from(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StyledEditText>() {
                            @Override
                            public void onCompleted() {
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
                                if (TextUtils.isEmpty(styledEditText.getText().toString())) {
                                    throw new IllegalStateException("Please enter all values");
                                }

                                // Surrounding spaces are trimmed. Non-numeric text throws
                                // NumberFormatException, whose message is shown as the error.
                                double inputVal = Double.parseDouble(styledEditText.getText().toString());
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


    /**
     * Ends a validation run still subscribed when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until OK has been pressed at least once.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * The dialog edits this object itself, so changes on OK are visible to the caller's reference.
     */
    public void setMaterial(Material mMaterial) {
        this.mMaterial = mMaterial;
    }

    protected void setMaterialItemEditListener(MaterialItemEditListener materialItemEditListener) {
        this.materialItemEditListener = materialItemEditListener;
    }

}
