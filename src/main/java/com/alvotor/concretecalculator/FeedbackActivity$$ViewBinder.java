/*
 * Connects FeedbackActivity's subject and text fields and its submit button, and later undoes
 * that. bind creates an InnerUnbinder, whose constructor finds both required edit fields and sets
 * a click listener on the button that calls onFeedbackSubmit. unbind nulls the fields, removes the
 * listener and clears the target, so it works once only.
 */
package com.alvotor.concretecalculator;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alvotor.concretecalculator.views.StyledEditText;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View submitFeedbackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.editSubject = finder.findRequiredViewAsType(source, R.id.subject, "field 'editSubject'", StyledEditText.class);
      target.editText = finder.findRequiredViewAsType(source, R.id.text, "field 'editText'", StyledEditText.class);
      // The button has no field on the activity, so the view is kept only to remove its listener
      // in unbind.
      view = finder.findRequiredView(source, R.id.btn_submit_feedback, "method 'onFeedbackSubmit'");
      submitFeedbackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed without a cast because onFeedbackSubmit accepts a plain
          // View.
          target.onFeedbackSubmit(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind finds the target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editSubject = null;
      target.editText = null;

      // Removing the listener frees the anonymous class, which captures the target.
      submitFeedbackView.setOnClickListener(null);
      submitFeedbackView = null;

      this.target = null;
    }
  }
}
