/*
 * Binds the views and click handlers of a MixDefinitionFragment layout onto the fragment, then
 * releases them. bind creates an InnerUnbinder, and its constructor looks up each required view by
 * id through the Finder, casts it to the field's type and writes it into the target's fields. Two
 * views also get debounced click listeners that forward to the fragment's onPlaceSelect and
 * onDateSelect. The unbinder keeps the target and those two views so that unbind can null the
 * fields and detach the listeners, and unbind may run only once.
 */
package com.mirator.concreteapp.fragments;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.views.StyledButton;
import com.mirator.concreteapp.views.StyledEditText;
import com.mirator.concreteapp.views.StyledTextView;

public class MixDefinitionFragment$$ViewBinder<T extends MixDefinitionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder, so each set of bindings is released on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MixDefinitionFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener.
     */
    private View txtSelectPlaceView;

    /**
     * The date view has no field on the fragment, so this reference is the only handle unbind has
     * to detach its listener.
     */
    private View txtSelectDateView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field in the error raised when the view is missing or has
      // the wrong type.
      target.mEditDesignName = finder.findRequiredViewAsType(source, R.id.edit_mix_name, "field 'mEditDesignName'", StyledEditText.class);
      target.mSpReportStatus = finder.findRequiredViewAsType(source, R.id.sp_report_status, "field 'mSpReportStatus'", AppCompatSpinner.class);
      target.mSpExposureCondition = finder.findRequiredViewAsType(source, R.id.sp_exposure_condition, "field 'mSpExposureCondition'", AppCompatSpinner.class);
      target.mSpConcreteType = finder.findRequiredViewAsType(source, R.id.sp_concrete_type, "field 'mSpConcreteType'", AppCompatSpinner.class);
      target.mSpConcreteGrade = finder.findRequiredViewAsType(source, R.id.sp_concrete_grade, "field 'mSpConcreteGrade'", AppCompatSpinner.class);
      target.mEditConcreteDensity = finder.findRequiredViewAsType(source, R.id.edit_concrete_density, "field 'mEditConcreteDensity'", EditText.class);
      target.mSpSpecificMember = finder.findRequiredViewAsType(source, R.id.sp_specific_member, "field 'mSpSpecificMember'", AppCompatSpinner.class);
      target.mSpPumpable = finder.findRequiredViewAsType(source, R.id.sp_pumpable, "field 'mSpPumpable'", AppCompatSpinner.class);
      target.mSpRetention = finder.findRequiredViewAsType(source, R.id.sp_retention, "field 'mSpRetention'", AppCompatSpinner.class);
      // One lookup serves both the field and the click handler, so the description names both.
      view = finder.findRequiredView(source, R.id.txt_select_place, "field 'txtPlace' and method 'onPlaceSelect'");
      target.txtPlace = finder.castView(view, R.id.txt_select_place, "field 'txtPlace'");
      txtSelectPlaceView = view;
      // The listener is debounced, so rapid repeated taps run the handler once rather than several
      // times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // castParam casts the clicked View to TextView, the handler's parameter type; the names
          // are used in the error if the cast fails.
          target.onPlaceSelect(finder.<TextView>castParam(p0, "doClick", 0, "onPlaceSelect", 0));
        }
      });
      target.btnSaveGeneralData = finder.findRequiredViewAsType(source, R.id.btn_add_materials, "field 'btnSaveGeneralData'", StyledButton.class);
      // Only a method is bound to this id, so no fragment field is set.
      view = finder.findRequiredView(source, R.id.txt_select_date, "method 'onDateSelect'");
      txtSelectDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDateSelect(finder.<TextView>castParam(p0, "doClick", 0, "onDateSelect", 0));
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call throws because target is nulled at the end of the first.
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

      // Removing the listeners stops the views from holding anonymous classes that reference the
      // fragment.
      txtSelectPlaceView.setOnClickListener(null);
      txtSelectPlaceView = null;
      txtSelectDateView.setOnClickListener(null);
      txtSelectDateView = null;

      this.target = null;
    }
  }
}
