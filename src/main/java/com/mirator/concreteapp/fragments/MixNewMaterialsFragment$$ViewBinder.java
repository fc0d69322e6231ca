/*
 * Binds the fragment's three view fields and two button clicks to the given source, then clears
 * them again on unbind. The constructor looks up each required view by id and wraps each click
 * handler in a DebouncingOnClickListener, which drops extra clicks that arrive in quick
 * succession. The two button views are kept so that unbind can detach their listeners. unbind may
 * run only once per binding, because it nulls the target as its last step.
 */
package com.mirator.concreteapp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.R;
import com.mirator.concreteapp.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MixNewMaterialsFragment$$ViewBinder<T extends MixNewMaterialsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MixNewMaterialsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the click listener it set on this view.
     */
    private View view2131558579;

    private View view2131558578;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.slidingUpPanelLayout = finder.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
      target.mMaterialListView = finder.findRequiredViewAsType(source, R.id.lv_materials, "field 'mMaterialListView'", RecyclerView.class);
      target.mMaterialTableView = finder.findRequiredViewAsType(source, R.id.material_table, "field 'mMaterialTableView'", NewMixMaterialTable.class);
      view = finder.findRequiredView(source, R.id.btn_check_mix_materials, "method 'onValidateClick'");
      view2131558579 = view;
      // The listener captures the final target, so a click goes to the fragment passed to this
      // binding.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidateClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_ingredient, "method 'onBottomSheetOpen'");
      view2131558578 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBottomSheetOpen(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, since it clears the target last; a second call
      // fails here instead of dereferencing the cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.slidingUpPanelLayout = null;
      target.mMaterialListView = null;
      target.mMaterialTableView = null;

      view2131558579.setOnClickListener(null);
      view2131558579 = null;
      view2131558578.setOnClickListener(null);
      view2131558578 = null;

      this.target = null;
    }
  }
}
