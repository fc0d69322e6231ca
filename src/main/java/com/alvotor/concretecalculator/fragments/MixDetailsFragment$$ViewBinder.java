/*
 * Binds the views of a MixDetailsFragment's layout into its fields, routes taps on the place view
 * to the fragment's viewAddressClick, and undoes all of this on unbind. bind creates an
 * InnerUnbinder whose constructor does every lookup at once through the Finder against the given
 * source. The returned Unbinder keeps the target and the place view so unbind can clear the fields
 * and detach the listener. unbind works once per bind, because it clears the target it checks.
 */
package com.alvotor.concretecalculator.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.views.StyledTextView;

@SuppressWarnings("ALL")
public class MixDetailsFragment$$ViewBinder<T extends MixDetailsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller keeps this Unbinder and calls unbind when the views go away; nothing else here
    // can release the bindings.
    return new MixDetailsFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MixDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the place view so unbind can remove its click listener; the other views get no
     * listener and are not kept.
     */
    private View view2131558614;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws if the id is absent or the view is not a StyledTextView; the
      // quoted text names the field in that error message.
      target.mTxtDesignName = finder.findRequiredViewAsType(source, R.id.txt_mix_name, "field 'mTxtDesignName'", StyledTextView.class);
      target.mTxtReportStatus = finder.findRequiredViewAsType(source, R.id.sp_report_status, "field 'mTxtReportStatus'", StyledTextView.class);
      target.mTxtExposureCondition = finder.findRequiredViewAsType(source, R.id.sp_exposure_condition, "field 'mTxtExposureCondition'", StyledTextView.class);
      target.mTxtConcreteType = finder.findRequiredViewAsType(source, R.id.sp_concrete_type, "field 'mTxtConcreteType'", StyledTextView.class);
      target.mTxtConcreteGrade = finder.findRequiredViewAsType(source, R.id.sp_concrete_grade, "field 'mTxtConcreteGrade'", StyledTextView.class);
      target.mTxtConcreteDensity = finder.findRequiredViewAsType(source, R.id.edit_concrete_density, "field 'mTxtConcreteDensity'", StyledTextView.class);
      target.mTxtSpecificMember = finder.findRequiredViewAsType(source, R.id.sp_specific_member, "field 'mTxtSpecificMember'", StyledTextView.class);
      target.mTxtPumpable = finder.findRequiredViewAsType(source, R.id.sp_pumpable, "field 'mTxtPumpable'", StyledTextView.class);
      target.mTxtRetention = finder.findRequiredViewAsType(source, R.id.sp_retention, "field 'mTxtRetention'", StyledTextView.class);
      target.mTxtDate = finder.findRequiredViewAsType(source, R.id.txt_select_date, "field 'mTxtDate'", StyledTextView.class);
      // The place view is fetched once as a plain View so the same object can be cast into the
      // field and also receive the click listener.
      view2131558614 = finder.findRequiredView(source, R.id.txt_select_place, "field 'mTxtPlace' and method 'viewAddressClick'");
      target.mTxtPlace = finder.castView(view2131558614, R.id.txt_select_place, "field 'mTxtPlace'");
      ((View) view2131558614).setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewAddressClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTxtDesignName = null;
      target.mTxtReportStatus = null;
      target.mTxtExposureCondition = null;
      target.mTxtConcreteType = null;
      target.mTxtConcreteGrade = null;
      target.mTxtConcreteDensity = null;
      target.mTxtSpecificMember = null;
      target.mTxtPumpable = null;
      target.mTxtRetention = null;
      target.mTxtDate = null;
      target.mTxtPlace = null;

      // Removing the listener stops later taps from reaching a fragment whose fields are already
      // cleared.
      view2131558614.setOnClickListener(null);
      view2131558614 = null;

      // Clearing the target marks these bindings as released; it is the value the check at the top
      // of unbind tests.
      this.target = null;
    }
  }
}
