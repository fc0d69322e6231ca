/*
 * Binds MainActivity's pager, title strip and two buttons, and routes their events to the
 * activity's methods. The InnerUnbinder constructor looks up each view by id and stores it in the
 * target's field. For the pager and both buttons it also keeps the view in its own field and
 * attaches a listener: page selection goes to onPageChange, and clicks go to onPrevClick and
 * onNextClick. unbind nulls the target's fields and detaches those listeners through the kept
 * views, so it can run only once and only after construction succeeded.
 */
package com.alvotor.concretecalculator;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.views.NoScrollViewPager;
import com.alvotor.concretecalculator.views.StyledButton;

public class MainActivity$$ViewBinder<T extends com.alvotor.concretecalculator.MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.MainActivity> implements Unbinder {
    protected T target;

    /**
     * The kept views let unbind remove the listeners attached in the constructor, after the
     * target's fields are already null.
     */
    private View pagerView;

    private View prevButtonView;

    private View nextButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the method, for the error raised when the id is
      // missing.
      view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager' and method 'onPageChange'");
      // castView converts the found view to the type of the target's field, NoScrollViewPager.
      target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
      this.pagerView = view;
      ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int p0, float p1, int p2) {
        }

        @Override public void onPageScrollStateChanged(int p0) {
        }

        @Override public void onPageSelected(int p0) {
          target.onPageChange(p0);
        }
      });
      target.mPagerTitleStrip = finder.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'mPagerTitleStrip'", PagerTitleStrip.class);
      view = finder.findRequiredView(source, R.id.btn_prev, "field 'mBtnPrev' and method 'onPrevClick'");
      target.mBtnPrev = finder.castView(view, R.id.btn_prev, "field 'mBtnPrev'");
      this.prevButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onPrevClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
      target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
      this.nextButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNextClick(p0);
        }
      });
    }

    @Override public void unbind() {
      // target is nulled at the end of unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mViewPager = null;
      target.mPagerTitleStrip = null;
      target.mBtnPrev = null;
      target.mBtnNext = null;

      ((ViewPager) pagerView).setOnPageChangeListener(null);
      pagerView = null;
      prevButtonView.setOnClickListener(null);
      prevButtonView = null;
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;

      this.target = null;
    }
  }
}
