/*
 * Connects CreateMixActivity's layout to its fields and click handlers, and later undoes that.
 * bind creates an InnerUnbinder. Its constructor looks up each required view by id through the
 * Finder and stores it in the matching target field. It also attaches click listeners to the
 * place, add-mix and date views, and each one forwards the clicked view to the activity method,
 * cast to that method's parameter type. The unbinder keeps the target and the three clicked views
 * so that unbind can null the fields and detach the listeners. unbind may run only once.
 */
package com.alvotor.concretecalculator;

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

import com.alvotor.concretecalculator.views.StyledButton;
import com.alvotor.concretecalculator.views.StyledEditText;
import com.alvotor.concretecalculator.views.StyledTextView;

public class CreateMixActivity$$ViewBinder<T extends CreateMixActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder tied to this target, which the caller keeps so it can
    // release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateMixActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here because unbind must reach them to remove listeners after
     * the target's fields are nulled.
     */
    private View placeSelectView;

    private View addMixView;

    private View dateSelectView;

    /**
     * The quoted descriptions name the field or method involved, so a failed required lookup or
     * cast can report which binding broke.
     */
    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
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
      // One lookup feeds both the txtPlace field and the click listener, so the description names
      // both.
      view = finder.findRequiredView(source, R.id.txt_select_place, "field 'txtPlace' and method 'onPlaceSelect'");
      target.txtPlace = finder.<StyledTextView>castView(view, R.id.txt_select_place, "field 'txtPlace'");
      placeSelectView = view;
      // The debouncing listener drops a click that arrives before it re-enables, so a quick double
      // tap calls onPlaceSelect once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam turns the clicked View into the TextView that onPlaceSelect declares, naming
          // doClick argument 0 and method parameter 0 if the cast fails.
          target.onPlaceSelect(finder.<TextView>castParam(p0, "doClick", 0, "onPlaceSelect", 0));
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_materials, "field 'btnSaveGeneralData' and method 'onBaseMixAdd'");
      target.btnSaveGeneralData = finder.<StyledButton>castView(view, R.id.btn_add_materials, "field 'btnSaveGeneralData'");
      addMixView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBaseMixAdd(finder.<Button>castParam(p0, "doClick", 0, "onBaseMixAdd", 0));
        }
      });
      // The date view has no field on the activity, only a handler, so it is kept solely for
      // removing its listener.
      view = finder.findRequiredView(source, R.id.txt_select_date, "method 'onDateSelect'");
      dateSelectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDateSelect(finder.<TextView>castParam(p0, "doClick", 0, "onDateSelect", 0));
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of the first unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

      // Removing the listeners drops the views' references to the anonymous classes, which capture
      // the target.
      placeSelectView.setOnClickListener(null);
      placeSelectView = null;
      addMixView.setOnClickListener(null);
      addMixView = null;
      dateSelectView.setOnClickListener(null);
      dateSelectView = null;

      // Nulling the target marks this unbinder as spent for the guard above.
      this.target = null;
    }
  }
}
