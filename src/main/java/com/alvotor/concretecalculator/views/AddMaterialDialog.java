/*
 * Dialog fragment that asks for the input values of one material and writes them onto that
 * Material. build wires in the material and listener. onCreateDialog adds one labelled text field
 * per input rule. onStart takes over the OK button so that each field is checked and applied in
 * turn in an Rx stream before the listener is told. Cancel reports to the listener and closes, a
 * dialog recreated without a material closes itself in onCreate, and onDestroy drops the running
 * subscription.
 */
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
import android.view.inputmethod.InputMethodManager;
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

public class AddMaterialDialog extends CCDialog {

    /**
     * The Material is edited in place: accepted values are set on this same object, which is then
     * passed to onOkClick.
     */
    private Material mMaterial;
    private MaterialItemSelectListener materialItemSelectListener;
    private int invalidCount = 0;
    /**
     * Filled in onCreateDialog in rule order and read by the OK handler, so it is rebuilt each
     * time the dialog view is created.
     */
    private List<StyledEditText> editInputList;
    private Subscription subscribe;

    /**
     * All four setters run before the dialog is returned: onCreateDialog reads the material
     * immediately, and both buttons call the listener.
     */
    public static AddMaterialDialog build(FragmentActivity context, Material material, MaterialItemSelectListener materialItemSelectListener) {
        AddMaterialDialog dialog = new AddMaterialDialog();
        dialog.setAlertMessage("Add Material");
        dialog.setAlertActivity(context);
        dialog.setMaterialItemSelectListener(materialItemSelectListener);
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

    public interface MaterialItemSelectListener {
        void onOkClick(Material selectedMaterial);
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

        // Each rule yields one row. The rule name is stored as the field's tag, and the OK handler
        // uses that tag to choose which Material setter receives the value.
        for (InputRule inputRule : mMaterial.getRules()) {

            View vInputRow = inflater.inflate(R.layout.item_material_input_row, null, false);
            TextInputLayout hintText = (TextInputLayout) vInputRow.findViewById(R.id.hint_text);
            hintText.setHint(inputRule.getName());
            StyledEditText editInput = (StyledEditText) vInputRow.findViewById(R.id.edit_input);
            editInput.setTag(inputRule.getRuleName());
            inputItemContainer.addView(vInputRow);
            editInputList.add(editInput);
        }


        ButterKnife.bind(this, row);
        // Click handling is set in onStart so the dialog stays open on invalid input
        builder.setPositiveButton("OK", (dialog, which) -> {/**Reserved**/});
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            materialItemSelectListener.onCancelClick();
            dialog.dismiss();
        });
        builder.setView(row);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog is null when onCreate turned showsDialog off, so no button is wired in that
        // case.
        final AlertDialog alertDialog = (AlertDialog) getDialog();
        //Getting the button and implementing the onClick listener
        if (alertDialog != null) {
            // Replacing the button's own click listener means a tap no longer closes the dialog by
            // itself; only onCompleted dismisses it.
            final Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(v -> {
                        // Each tap starts a new stream that emits the fields one at a time in list
                        // order and handles them on the main thread. The subscribe field keeps
                        // only the latest stream.
                        subscribe = Observable.just(editInputList).concatMap(s -> Observable.from(s)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<StyledEditText>() {
                            @Override
                            public void onCompleted() {
                                // Reached only after every field has passed onNext. For a material
                                // with no rules it runs at once and leaves the material unchanged.
                                materialItemSelectListener.onOkClick(mMaterial);
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An exception thrown in onNext ends the stream here, so later
                                // fields are skipped and the dialog stays open, while values set
                                // before the failure remain on mMaterial. For example, a weight of
                                // "12.5" followed by an empty gravity field sets the weight to
                                // 12.5 and then shows "Please enter all values".
                                ErrorDialog.show(getActivity(), e.getMessage());
                            }

                            @Override
                            public void onNext(StyledEditText styledEditText) {
                                if (TextUtils.isEmpty(styledEditText.getText().toString())) {
                                    throw new IllegalStateException("Please enter all values");
                                }

                                // Text that is not a number, such as "1,5", makes parseDouble
                                // throw a NumberFormatException, which also ends in onError with
                                // that exception's message.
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
                                    // A tag with no case here ends the pass with this message, so
                                    // any new rule name needs a matching case.
                                    default:
                                        throw new IllegalStateException("This input is not defined.");
                                }

                                // The keyboard is hidden after each accepted field.
                                hideKeyboardFrom(getActivity(), styledEditText);

                            }
                        });
                    });

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends a pass that is still running, so its callbacks do not touch a destroyed fragment.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    public void setMaterial(Material material) {
        this.mMaterial = material;
    }

    protected void setMaterialItemSelectListener(MaterialItemSelectListener materialItemSelectListener) {
        this.materialItemSelectListener = materialItemSelectListener;
    }

    /**
     * Asks the input method service to hide the soft keyboard for the window that holds the view;
     * a flag of 0 adds no extra hide options.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
