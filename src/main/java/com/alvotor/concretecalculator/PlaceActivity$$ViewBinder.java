/*
 * Fills PlaceActivity's seven view fields from the layout on bind and sets them back to null on
 * unbind. Six are looked up as StyledEditText and the submit control as Button. A missing id, or a
 * view of another class, makes the lookup fail with the quoted field name. No listeners are
 * attached, so unbind only clears fields, and a second call throws because target is already null.
 */
package com.alvotor.concretecalculator;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.views.StyledEditText;

public class PlaceActivity$$ViewBinder<T extends com.alvotor.concretecalculator.PlaceActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.PlaceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType both finds the view and checks that it is the given class,
      // reporting the description string when either step fails.
      target.acStateView = finder.findRequiredViewAsType(source, R.id.ac_state, "field 'acStateView'", StyledEditText.class);
      target.acDistrictView = finder.findRequiredViewAsType(source, R.id.ac_district, "field 'acDistrictView'", StyledEditText.class);
      target.acTownView = finder.findRequiredViewAsType(source, R.id.ac_town, "field 'acTownView'", StyledEditText.class);
      target.editCountry = finder.findRequiredViewAsType(source, R.id.edit_country, "field 'editCountry'", StyledEditText.class);
      target.editPlace = finder.findRequiredViewAsType(source, R.id.edit_place, "field 'editPlace'", StyledEditText.class);
      target.editPincode = finder.findRequiredViewAsType(source, R.id.edit_pincode, "field 'editPincode'", StyledEditText.class);
      target.btnSubmitPlace = finder.findRequiredViewAsType(source, R.id.btn_submit_place, "field 'btnSubmitPlace'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.acStateView = null;
      target.acDistrictView = null;
      target.acTownView = null;
      target.editCountry = null;
      target.editPlace = null;
      target.editPincode = null;
      target.btnSubmitPlace = null;

      // Clearing target is what makes a later unbind fail the null check above.
      this.target = null;
    }
  }
}
