/*
 * Connects MainActivity's annotated fields and handlers to its views for ButterKnife. bind creates
 * an InnerUnbinder. Its constructor looks up the pager, the title strip and both buttons in the
 * source, stores them in the target's fields, and attaches listeners that call onPageChange,
 * onPrevClick and onNextClick. The InnerUnbinder keeps the target and the three views that have
 * listeners, so that unbind can clear the fields and detach those listeners.
 */
package com.mirator.concreteapp;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.NoScrollViewPager;
import com.mirator.concreteapp.views.StyledButton;

public class MainActivity$$ViewBinder<T extends com.mirator.concreteapp.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.mirator.concreteapp.MainActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the pager view only so that unbind can remove its page-change listener; view2131558546
     * and view2131558547 do the same for the two buttons.
     */
    private View view2131558523;

    private View view2131558546;

    private View view2131558547;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the view is absent; the description string names the field
      // and method for that error message.
      view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager' and method 'onPageChange'");
      target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
      view2131558523 = view;
      ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          target.onPageChange(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });
      target.mPagerTitleStrip = finder.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'mPagerTitleStrip'", PagerTitleStrip.class);
      view = finder.findRequiredView(source, R.id.btn_prev, "field 'mBtnPrev' and method 'onPrevClick'");
      target.mBtnPrev = finder.castView(view, R.id.btn_prev, "field 'mBtnPrev'");
      view2131558546 = view;
      // DebouncingOnClickListener filters clicks that follow one another too closely, so a quick
      // double tap does not call onPrevClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPrevClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
      target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
      view2131558547 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so unbind may run only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mViewPager = null;
      target.mPagerTitleStrip = null;
      target.mBtnPrev = null;
      target.mBtnNext = null;

      ((ViewPager) view2131558523).setOnPageChangeListener(null);
      view2131558523 = null;
      view2131558546.setOnClickListener(null);
      view2131558546 = null;
      view2131558547.setOnClickListener(null);
      view2131558547 = null;

      this.target = null;
    }
  }
}
