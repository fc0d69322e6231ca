/*
 * Wires CreateMaterialListActivity to its layout: bind looks up three required views into the
 * activity's fields and hangs debounced click listeners on two buttons that forward to
 * onValidateClick and onBottomSheetOpen. The returned unbinder keeps the target and both button
 * views so that unbind can reverse every step, and it can be used only once.
 */
package com.mirator.concreteapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CreateMaterialListActivity$$ViewBinder<T extends CreateMaterialListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every bind builds a fresh InnerUnbinder, so each binding carries its own state and its own
    // single unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateMaterialListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener, which holds a reference to the target.
     */
    private View checkMixMaterialsView;

    private View addIngredientView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.slidingUpPanelLayout = finder.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
      target.mMaterialListView = finder.findRequiredViewAsType(source, R.id.lv_materials, "field 'mMaterialListView'", RecyclerView.class);
      target.mMaterialTableView = finder.findRequiredViewAsType(source, R.id.material_table, "field 'mMaterialTableView'", NewMixMaterialTable.class);

      View view = finder.findRequiredView(source, R.id.btn_check_mix_materials, "method 'onValidateClick'");
      checkMixMaterialsView = view;
      // The debouncing listener drops repeated taps that arrive in quick succession, so a double
      // tap does not start validation twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onValidateClick(clickedView);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_add_ingredient, "method 'onBottomSheetOpen'");
      addIngredientView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBottomSheetOpen(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.slidingUpPanelLayout = null;
      target.mMaterialListView = null;
      target.mMaterialTableView = null;

      // Clearing the listener drops the anonymous class's reference to the target activity.
      checkMixMaterialsView.setOnClickListener(null);
      checkMixMaterialsView = null;

      addIngredientView.setOnClickListener(null);
      addIngredientView = null;

      this.target = null;
    }
  }
}
