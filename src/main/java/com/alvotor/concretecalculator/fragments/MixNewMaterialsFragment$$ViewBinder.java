/*
 * Binds the fragment's layout to the fragment. The constructor looks up three views by id and
 * stores them in the target's fields. It also attaches debounced click listeners that forward the
 * two buttons to onValidateClick and onBottomSheetOpen. unbind reverses all of this, and a second
 * call on the same binding throws.
 */
package com.alvotor.concretecalculator.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.R;
import com.alvotor.concretecalculator.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MixNewMaterialsFragment$$ViewBinder<T extends MixNewMaterialsFragment> implements ViewBinder<T> {
  /**
   * Each call builds a fresh InnerUnbinder, so every bind returns its own handle that undoes only
   * its own bindings.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MixNewMaterialsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the validate button's click listener.
     */
    private View view2131558574;

    /**
     * Kept for the add-ingredient button's listener, for the same reason.
     */
    private View view2131558573;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails instead of returning null when the id is missing or the view
      // has another type; the quoted text names the field in that failure message.
      target.slidingUpPanelLayout = finder.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
      target.mMaterialListView = finder.findRequiredViewAsType(source, R.id.lv_materials, "field 'mMaterialListView'", RecyclerView.class);
      target.mMaterialTableView = finder.findRequiredViewAsType(source, R.id.material_table, "field 'mMaterialTableView'", NewMixMaterialTable.class);
      view = finder.findRequiredView(source, R.id.btn_check_mix_materials, "method 'onValidateClick'");
      view2131558574 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onValidateClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_ingredient, "method 'onBottomSheetOpen'");
      view2131558573 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBottomSheetOpen(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks a binding that is already undone, so a repeated unbind fails loudly
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.slidingUpPanelLayout = null;
      target.mMaterialListView = null;
      target.mMaterialTableView = null;

      view2131558574.setOnClickListener(null);
      view2131558574 = null;
      view2131558573.setOnClickListener(null);
      view2131558573 = null;

      // Clearing target last is what lets the check above catch repeat calls.
      this.target = null;
    }
  }
}
