/*
 * Binds the views of a MixDetailsFragment's layout to its fields, wires the place view's click to
 * viewAddressClick, and undoes all of it on unbind. bind does no lookups itself: the InnerUnbinder
 * constructor resolves every view from the source through the Finder. Each lookup is required, so
 * a missing id or a view of the wrong type fails when binding happens, not later. The unbinder
 * keeps the target and the clickable place view so that unbind can null every field, detach the
 * listener and drop both references. Each bind allows only one unbind.
 */
package com.mirator.concreteapp.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.views.StyledTextView;

public class MixDetailsFragment$$ViewBinder<T extends MixDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens eagerly in the constructor, so the returned object is both the result of
    // binding and the handle that undoes it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MixDetailsFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.mTxtPlace because unbind nulls that field before it detaches the
     * listener from this view.
     */
    private View placeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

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
      // One lookup serves both the field and the click handler, and the description names both so
      // a failed lookup reports each user.
      View view = finder.findRequiredView(source, R.id.txt_select_place, "field 'mTxtPlace' and method 'viewAddressClick'");
      target.mTxtPlace = finder.castView(view, R.id.txt_select_place, "field 'mTxtPlace'");
      placeView = view;
      // The debouncing listener filters out rapid repeated clicks, so a quick double tap does not
      // stack several address dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewAddressClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of this method, so a second call fails here instead of
      // touching fields that are already nulled.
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

      // Detaching the listener removes the view's reference to the fragment through the anonymous
      // listener's captured target.
      placeView.setOnClickListener(null);
      placeView = null;

      this.target = null;
    }
  }
}
