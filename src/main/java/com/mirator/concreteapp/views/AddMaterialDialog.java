/*
 * Asks for one numeric value per input rule of a Material and writes the values into that
 * Material. build supplies the host activity, listener and material before the dialog is shown.
 * onCreateDialog then inflates one labelled field per rule and tags each field with the rule's
 * name. onStart takes over the OK button so that a click walks the fields in order through an
 * RxJava stream: the first bad field ends the stream with an ErrorDialog and the dialog stays
 * open, while success calls onOkClick and dismisses. The subscription is released in onDestroy.
 */
package com.mirator.concreteapp.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class AddMaterialDialog extends CCDialog {

    /**
     * The fields are in the same order as the material's rules; the list is built in
     * onCreateDialog and read on each OK click.
     */
    private List<StyledEditText> editInputList;
    private Material mMaterial;
    private MaterialItemSelectListener materialItemSelectListener;
    private Subscription subscribe;
    private int invalidCount = 0;

    public static AddMaterialDialog build(FragmentActivity context,
                                          Material material,
                                          MaterialItemSelectListener listener)
    {
        AddMaterialDialog dialog = new AddMaterialDialog();
        // The message is used as the dialog's title in onCreateDialog.
        dialog.setAlertMessage("Add Material");
        dialog.setAlertActivity(context);
        dialog.setMaterialItemSelectListener(listener);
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getAlertMessage());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each field's tag is its rule name, which the OK handler uses to choose the setter.
        View addMaterialValuesLayout = inflater.inflate(R.layout.add_material_values_layout, null, false);
        StyledTextView txtMaterial = addMaterialValuesLayout.findViewById(R.id.txt_material);
        txtMaterial.setText(mMaterial.getName());
        LinearLayout llInputList = addMaterialValuesLayout.findViewById(R.id.ll_input_items);

        editInputList = new ArrayList<>();

        for (InputRule inputRule : mMaterial.getRules()) {
            View vInputRow = inflater.inflate(R.layout.item_material_input_row, null, false);
            TextInputLayout inputLayout = vInputRow.findViewById(R.id.hint_text);
            inputLayout.setHint(inputRule.getName());
            StyledEditText editInput = vInputRow.findViewById(R.id.edit_input);
            // The OK handler maps the tags WEIGHT, GRAVITY and WATER_ABS to setters, and any other
            // tag fails with "This input is not defined."
            editInput.setTag(inputRule.getRuleName());
            llInputList.addView(vInputRow);
            editInputList.add(editInput);
        }

        ButterKnife.bind(AddMaterialDialog.this, addMaterialValuesLayout);

        // The no-op listener only makes the builder create the button; onStart replaces its click
        // handling so that a click doesn't close the dialog automatically.
        builder.setPositiveButton("OK", (dialog, id) -> {});
        builder.setNegativeButton("Cancel", (dialog, id) -> {
            // The listener hears about the cancel before the dialog closes.
            materialItemSelectListener.onCancelClick();
            dialog.dismiss();
        });
        builder.setView(addMaterialValuesLayout);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        final AlertDialog alertDialog = (AlertDialog) getDialog();
        // getDialog is null when onCreate turned off showsDialog for a recreated instance, so
        // nothing is wired then.
        if (alertDialog != null) {
            // Replaces the default click handling so the dialog stays open until all inputs are valid
            Button okDialogBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okDialogBtn.setOnClickListener(view -> {

                // Each click starts a new pass and overwrites the stored subscription. concatMap
                // turns the single list into one emission per field, in order. An exception thrown
                // in onNext ends the pass through onError, so later fields are not read.
                subscribe = Observable.just(editInputList)
                        .concatMap(list -> Observable.from(list))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<StyledEditText>() {
                            @Override
                            public void onCompleted() {
                                // This is reached only after every field passed, so the material
                                // holds all entered values when the listener gets it.
                                AddMaterialDialog.this.materialItemSelectListener.onOkClick(mMaterial);
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The message comes from the first failing field. Values from
                                // fields before it have already been written into the material.
                                ErrorDialog.show(getActivity(), e.getMessage());
                            }

                            @Override
                            public void onNext(StyledEditText editText) {
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    throw new IllegalStateException("Please enter all values");
                                } else {
                                                                // Text that isn't a number makes parseDouble throw,
                                                                // which ends the pass with that exception's message;
                                                                // for example, "12.5" in the WEIGHT field sets the
                                                                // weight to 12.5.
                                                                double inputVal = Double.parseDouble(editText.getText().toString());
                                    switch ((String)editText.getTag()) {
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

                                // The keyboard is hidden after each accepted field, using that
                                // field's window token.
                                hideKeyboardFrom(getActivity(), editText);
                            }
                        });
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a pass that is still running so that it can't call back into a destroyed fragment.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    /**
     * The host receives the filled-in material on OK, or a cancel notice.
     */
    public interface MaterialItemSelectListener {
        void onOkClick(Material material);
        void onCancelClick();
    }

    public void setMaterial(Material material) {
        this.mMaterial = material;
    }

    protected void setMaterialItemSelectListener(MaterialItemSelectListener materialItemSelectListener) {
        this.materialItemSelectListener = materialItemSelectListener;
    }

    /**
     * Needs a view that is attached to a window, since its window token names the window whose
     * keyboard is hidden.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
