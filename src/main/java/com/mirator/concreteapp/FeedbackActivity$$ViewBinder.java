/*
 * Connects FeedbackActivity's annotated fields and submit handler to the views in its layout. bind
 * creates an InnerUnbinder, whose constructor looks up each view and attaches the click listener.
 * unbind later reverses all of that.
 */
package com.mirator.concreteapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mirator.concreteapp.views.StyledEditText;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target and the clicked view so that unbind can detach them. After unbind the target
   * is null and the object cannot be reused.
   */
  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    private View view2131558552;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails, naming the quoted description, if the id is missing or the
      // view is not a StyledEditText.
      target.editSubject = finder.findRequiredViewAsType(source, R.id.subject, "field 'editSubject'", StyledEditText.class);
      target.editText = finder.findRequiredViewAsType(source, R.id.text, "field 'editText'", StyledEditText.class);
      view = finder.findRequiredView(source, R.id.btn_submit_feedback, "method 'onFeedbackSubmit'");
      view2131558552 = view;
      // The debouncing listener suppresses rapid repeat clicks before forwarding one to
      // onFeedbackSubmit.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFeedbackSubmit(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editSubject = null;
      target.editText = null;

      view2131558552.setOnClickListener(null);
      view2131558552 = null;

      this.target = null;
    }
  }
}
