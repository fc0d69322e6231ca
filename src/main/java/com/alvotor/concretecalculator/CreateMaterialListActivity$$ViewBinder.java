/*
 * Binds a CreateMaterialListActivity to its views: bind returns an InnerUnbinder whose constructor
 * looks up the sliding panel, the material list and the material table into the activity's fields,
 * and attaches click listeners that forward to onValidateClick and onBottomSheetOpen. unbind
 * reverses all of that and works only once per binding.
 */
package com.alvotor.concretecalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.views.NewMixMaterialTable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CreateMaterialListActivity$$ViewBinder<T extends CreateMaterialListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CreateMaterialListActivity> implements Unbinder {
    protected T target;

    /**
     * The two button views are kept so that unbind can detach their click listeners later.
     */
    private View view2131558574;

    private View view2131558573;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is absent from the layout; the description string names
      // the bound member for that failure.
      target.slidingUpPanelLayout = finder.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
      target.mMaterialListView = finder.findRequiredViewAsType(source, R.id.lv_materials, "field 'mMaterialListView'", RecyclerView.class);
      target.mMaterialTableView = finder.findRequiredViewAsType(source, R.id.material_table, "field 'mMaterialTableView'", NewMixMaterialTable.class);
      view = finder.findRequiredView(source, R.id.btn_check_mix_materials, "method 'onValidateClick'");
      view2131558574 = view;
      // DebouncingOnClickListener drops a tap that follows too closely on one already handled, so
      // a double tap does not start validation twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidateClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_ingredient, "method 'onBottomSheetOpen'");
      view2131558573 = view;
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
      // A second unbind throws here rather than passing silently, because target was set to null
      // by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields and listeners drops the references between the views and the activity.
      target.slidingUpPanelLayout = null;
      target.mMaterialListView = null;
      target.mMaterialTableView = null;

      view2131558574.setOnClickListener(null);
      view2131558574 = null;
      view2131558573.setOnClickListener(null);
      view2131558573 = null;

      this.target = null;
    }
  }
}
