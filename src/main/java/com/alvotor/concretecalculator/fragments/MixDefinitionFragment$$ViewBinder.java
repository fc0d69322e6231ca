/*
 * Connects MixDefinitionFragment's view fields and click handlers to views in its layout, and
 * later disconnects them. bind creates an InnerUnbinder whose constructor looks up each view by
 * id, writes it into the fragment's field and attaches debounced click listeners for the place and
 * date views. unbind reverses this by nulling the fields and removing the listeners. It may run
 * only once per binding: a second call throws.
 */
package com.alvotor.concretecalculator.fragments;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.views.StyledButton;
import com.alvotor.concretecalculator.views.StyledEditText;

public class MixDefinitionFragment$$ViewBinder<T extends MixDefinitionFragment> implements ViewBinder<T> {
    /**
     * source is where the views are looked up (the fragment passes its root view); the returned
     * Unbinder must be kept so the bindings can be cleared later.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MixDefinitionFragment> implements Unbinder {
        /**
         * Held until unbind; null marks the bindings as already cleared.
         */
        protected T target;

        /**
         * The clickable views are kept here so unbind can still remove their listeners. The date
         * view has no field in the fragment, so this is the only reference to it.
         */
        private View txtPlaceView;
        private View txtDateView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType fails when the id is missing or the view has the wrong type,
            // and the quoted description names the field in that error.
            target.mEditDesignName = finder.findRequiredViewAsType(source, R.id.edit_mix_name, "field 'mEditDesignName'", StyledEditText.class);
            target.mSpReportStatus = finder.findRequiredViewAsType(source, R.id.sp_report_status, "field 'mSpReportStatus'", AppCompatSpinner.class);
            target.mSpExposureCondition = finder.findRequiredViewAsType(source, R.id.sp_exposure_condition, "field 'mSpExposureCondition'", AppCompatSpinner.class);
            target.mSpConcreteType = finder.findRequiredViewAsType(source, R.id.sp_concrete_type, "field 'mSpConcreteType'", AppCompatSpinner.class);
            target.mSpConcreteGrade = finder.findRequiredViewAsType(source, R.id.sp_concrete_grade, "field 'mSpConcreteGrade'", AppCompatSpinner.class);
            target.mEditConcreteDensity = finder.findRequiredViewAsType(source, R.id.edit_concrete_density, "field 'mEditConcreteDensity'", EditText.class);
            target.mSpSpecificMember = finder.findRequiredViewAsType(source, R.id.sp_specific_member, "field 'mSpSpecificMember'", AppCompatSpinner.class);
            target.mSpPumpable = finder.findRequiredViewAsType(source, R.id.sp_pumpable, "field 'mSpPumpable'", AppCompatSpinner.class);
            target.mSpRetention = finder.findRequiredViewAsType(source, R.id.sp_retention, "field 'mSpRetention'", AppCompatSpinner.class);
            // Looked up once as a plain View and used both for the txtPlace field and for the
            // click listener.
            view = finder.findRequiredView(source, R.id.txt_select_place, "field 'txtPlace' and method 'onPlaceSelect'");
            target.txtPlace = finder.castView(view, R.id.txt_select_place, "field 'txtPlace'");
            txtPlaceView = view;
            // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
            // double tap does not open PlaceActivity twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    // castParam casts the clicked View to onPlaceSelect's TextView parameter; its
                    // arguments identify the source and target parameter for the error message.
                    target.onPlaceSelect(finder.castParam(clickedView, "doClick", 0, "onPlaceSelect", 0));
                }
            });
            target.btnSaveGeneralData = finder.findRequiredViewAsType(source, R.id.btn_add_materials, "field 'btnSaveGeneralData'", StyledButton.class);
            // Only a method binding: the date view gets a click handler but is not stored in any
            // fragment field.
            view = finder.findRequiredView(source, R.id.txt_select_date, "method 'onDateSelect'");
            txtDateView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onDateSelect(finder.castParam(clickedView, "doClick", 0, "onDateSelect", 0));
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind on the same object throws here instead of failing on the nulled
            // views below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEditDesignName = null;
            target.mSpReportStatus = null;
            target.mSpExposureCondition = null;
            target.mSpConcreteType = null;
            target.mSpConcreteGrade = null;
            target.mEditConcreteDensity = null;
            target.mSpSpecificMember = null;
            target.mSpPumpable = null;
            target.mSpRetention = null;
            target.txtPlace = null;
            target.btnSaveGeneralData = null;

            // The listeners capture target, so removing them stops the views from keeping the
            // fragment reachable.
            txtPlaceView.setOnClickListener(null);
            txtPlaceView = null;
            txtDateView.setOnClickListener(null);
            txtDateView = null;

            this.target = null;
        }
    }
}
