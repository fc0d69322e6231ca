/*
 * Binds the seven PlaceActivity view fields to their layout views and clears them again. bind
 * creates an InnerUnbinder, whose constructor does every lookup at once. The returned Unbinder's
 * unbind sets the same fields back to null and can be called only once.
 */
package com.mirator.concreteapp;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.StyledEditText;

public class PlaceActivity$$ViewBinder<T extends PlaceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Construction does all the lookups, so the fields are already set by the time this Unbinder
    // is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PlaceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or the view has the wrong type, and the quoted
      // field name goes into that error.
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
      // target is nulled at the end of unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.acStateView = null;
      target.acDistrictView = null;
      target.acTownView = null;
      target.editCountry = null;
      target.editPlace = null;
      target.editPincode = null;
      target.btnSubmitPlace = null;

      this.target = null;
    }
  }
}
