/*
 * Binds the six address text views of an address dialog for ButterKnife and clears them again.
 * bind creates an InnerUnbinder, and its constructor looks up each required view in source by id
 * and assigns it to the matching target field. A missing view or a view of the wrong type fails at
 * bind time. The string passed with each lookup names the field in that failure. unbind nulls
 * every field and then the target reference, so it works exactly once.
 */
package com.mirator.concreteapp.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.R;

public class ViewAddressDialog$$ViewBinder<T extends com.mirator.concreteapp.views.ViewAddressDialog> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.mirator.concreteapp.views.ViewAddressDialog> implements Unbinder {
        protected T target;

        /**
         * The views are looked up in source, which here is the inflated dialog layout passed to
         * ButterKnife.bind, not the activity.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.txtCountry = finder.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", StyledTextView.class);
            target.txtState = finder.findRequiredViewAsType(source, R.id.txtState, "field 'txtState'", StyledTextView.class);
            target.txtDistrict = finder.findRequiredViewAsType(source, R.id.txtDistrict, "field 'txtDistrict'", StyledTextView.class);
            target.txtTown = finder.findRequiredViewAsType(source, R.id.txtTown, "field 'txtTown'", StyledTextView.class);
            target.txtPlace = finder.findRequiredViewAsType(source, R.id.txtPlace, "field 'txtPlace'", StyledTextView.class);
            target.txtPincode = finder.findRequiredViewAsType(source, R.id.txtPincode, "field 'txtPincode'", StyledTextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second call after this unbinder has already cleared its target throws instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.txtCountry = null;
            target.txtState = null;
            target.txtDistrict = null;
            target.txtTown = null;
            target.txtPlace = null;
            target.txtPincode = null;

            this.target = null;
        }
    }
}
