/*
 * Shows one base mix address in a read-only dialog with an OK button. build sets the title, the
 * owning activity and the address on a new instance. onCreateDialog inflates the layout, binds the
 * six text views and fills each one from the address. onSaveInstanceState stores the title and
 * address under two keys, and onCreateDialog reads them back when the system recreates the dialog.
 * This keeps the dialog working after a configuration change even though build passes nothing
 * through fragment arguments.
 */
package com.mirator.concreteapp.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.models.BaseMixAddress;
import com.mirator.concreteapp.utils.CCDialog;

public class ViewAddressDialog extends CCDialog {
    /**
     * Bundle keys; onSaveInstanceState and onCreateDialog must use the same ones.
     */
    private static final String TITLE = "TITLE";
    private static final String BASE_MIX_ADDRESS = "BASE_MIX_ADDRESS";
    private BaseMixAddress mBaseMixAddress;

    @BindView(R.id.txtCountry)
    StyledTextView txtCountry;
    @BindView(R.id.txtState)
    StyledTextView txtState;
    @BindView(R.id.txtDistrict)
    StyledTextView txtDistrict;
    @BindView(R.id.txtTown)
    StyledTextView txtTown;
    @BindView(R.id.txtPlace)
    StyledTextView txtPlace;
    @BindView(R.id.txtPincode)
    StyledTextView txtPincode;

    /**
     * The address lives only in a field, so it survives recreation solely through
     * onSaveInstanceState.
     */
    public static ViewAddressDialog build(FragmentActivity activity, BaseMixAddress baseMixAddress) {
        ViewAddressDialog viewAddressDialog = new ViewAddressDialog();
        viewAddressDialog.setAlertMessage("View Address");
        viewAddressDialog.setAlertActivity(activity);
        viewAddressDialog.setBaseMixAddress(baseMixAddress);
        return viewAddressDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog that the system recreates gets its title and address back from its saved state.
        if (savedInstanceState != null) {
            setAlertMessage(savedInstanceState.getString(TITLE));
            mBaseMixAddress = (BaseMixAddress) savedInstanceState.getSerializable(BASE_MIX_ADDRESS);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getAlertMessage());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_view_address, null, false);
        // The views are bound against the inflated dialog view, because this dialog fragment has
        // no content view of its own.
        ButterKnife.bind(this, dialogView);

        // mBaseMixAddress must be set by now, either through build or from the restored state.
        txtCountry.setText(mBaseMixAddress.getCountry());
        txtState.setText(mBaseMixAddress.getState());
        txtDistrict.setText(mBaseMixAddress.getDistrict());
        txtTown.setText(mBaseMixAddress.getTown());
        txtPlace.setText(mBaseMixAddress.getPlace());
        txtPincode.setText(mBaseMixAddress.getPincode());

        // The button has no action of its own, so pressing it only closes the dialog.
        builder
                .setPositiveButton("OK", (dialog, which) -> {
                });

        builder.setView(dialogView);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE, getAlertMessage());
        outState.putSerializable(BASE_MIX_ADDRESS, mBaseMixAddress);
    }

    /**
     * Call this before the dialog is shown, because onCreateDialog reads the address right away.
     */
    public void setBaseMixAddress(BaseMixAddress baseMixAddress) {
        mBaseMixAddress = baseMixAddress;
    }

}
