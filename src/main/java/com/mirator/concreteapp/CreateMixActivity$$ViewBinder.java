/*
 * Connects CreateMixActivity's annotated fields and click handlers to the views in its inflated
 * layout. bind creates an InnerUnbinder, whose constructor looks up each view by id, stores it on
 * the target, and attaches debouncing click listeners that forward to the target's onPlaceSelect,
 * onBaseMixAdd and onDateSelect. The unbinder keeps the target and the three clickable views so
 * that unbind can later null the target's view fields and detach the listeners. unbind may run
 * only once per binding.
 */
package com.mirator.concreteapp;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.StyledButton;
import com.mirator.concreteapp.views.StyledEditText;
import com.mirator.concreteapp.views.StyledTextView;

/**
 * Typed on any CreateMixActivity subclass so one binder serves the activity and its subclasses.
 */
public class CreateMixActivity$$ViewBinder<T extends CreateMixActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookup work happens in the InnerUnbinder constructor, so the returned object is both
        // the result of binding and the handle for undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends CreateMixActivity> implements Unbinder {

        /**
         * Cleared to null by unbind; a null here is how a second unbind call is detected.
         */
        protected T target;

        /**
         * Holds the place view only so unbind can remove its click listener.
         */
        private View view2131558633;

        private View view2131558642;

        /**
         * The date view has no field on the target, so this is the only reference through which
         * its listener can be removed.
         */
        private View view2131558632;

        protected InnerUnbinder(final T target, final Finder finder, Object source) {

            this.target = target;

            View view;
            // Required lookups make binding fail when the layout lacks the id or the view is not
            // of the requested class, rather than leaving a null field.
            target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
            target.mEditDesignName = finder.findRequiredViewAsType(source, R.id.edit_mix_name, "field 'mEditDesignName'", StyledEditText.class);
            target.mSpReportStatus = finder.findRequiredViewAsType(source, R.id.sp_report_status, "field 'mSpReportStatus'", AppCompatSpinner.class);
            target.mSpExposureCondition = finder.findRequiredViewAsType(source, R.id.sp_exposure_condition, "field 'mSpExposureCondition'", AppCompatSpinner.class);
            target.mSpConcreteType = finder.findRequiredViewAsType(source, R.id.sp_concrete_type, "field 'mSpConcreteType'", AppCompatSpinner.class);
            target.mSpConcreteGrade = finder.findRequiredViewAsType(source, R.id.sp_concrete_grade, "field 'mSpConcreteGrade'", AppCompatSpinner.class);
            target.mEditConcreteDensity = finder.findRequiredViewAsType(source, R.id.edit_concrete_density, "field 'mEditConcreteDensity'", EditText.class);
            target.mSpSpecificMember = finder.findRequiredViewAsType(source, R.id.sp_specific_member, "field 'mSpSpecificMember'", AppCompatSpinner.class);
            target.mSpPumpable = finder.findRequiredViewAsType(source, R.id.sp_pumpable, "field 'mSpPumpable'", AppCompatSpinner.class);
            target.mSpRetention = finder.findRequiredViewAsType(source, R.id.sp_retention, "field 'mSpRetention'", AppCompatSpinner.class);
            // One lookup serves both the txtPlace field and the onPlaceSelect click handler; the
            // description string names both for the failure message.
            view = finder.findRequiredView(source, R.id.txt_select_place, "field 'txtPlace' and method 'onPlaceSelect'");
            target.txtPlace = (StyledTextView) finder.castView(view, R.id.txt_select_place, "field 'txtPlace'");
            view2131558633 = view;
            // The debouncing listener drops repeated clicks in quick succession, so a double tap
            // does not open the place screen twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    // castParam casts the clicked view to the handler's TextView parameter and
                    // fails with a message naming doClick and onPlaceSelect if the types do not
                    // match.
                    target.onPlaceSelect(finder.<TextView>castParam(clickedView, "doClick", 0, "onPlaceSelect", 0));
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_materials, "field 'btnSaveGeneralData' and method 'onBaseMixAdd'");
            target.btnSaveGeneralData = (StyledButton) finder.castView(view, R.id.btn_add_materials, "field 'btnSaveGeneralData'");
            view2131558642 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onBaseMixAdd(finder.<Button>castParam(clickedView, "doClick", 0, "onBaseMixAdd", 0));
                }
            });
            // Only a click handler is bound here; the date text is set through the view passed to
            // onDateSelect.
            view = finder.findRequiredView(source, R.id.txt_select_date, "method 'onDateSelect'");
            view2131558632 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.onDateSelect(finder.<TextView>castParam(clickedView, "doClick", 0, "onDateSelect", 0));
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind is rejected, because the target and the stored views are already
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the view fields stops the activity from holding views after unbinding.
            target.toolbar = null;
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

            // Removing the listeners drops the anonymous classes, which hold references to target
            // and finder.
            view2131558633.setOnClickListener(null);
            view2131558633 = null;
            view2131558642.setOnClickListener(null);
            view2131558642 = null;
            view2131558632.setOnClickListener(null);
            view2131558632 = null;

            this.target = null;
        }
    }
}
