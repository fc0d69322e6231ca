/*
 * Binds a list activity's views for ButterKnife and later releases them. bind hands the work to
 * InnerUnbinder, whose constructor looks up the required views in source. It assigns the
 * RecyclerView field on the target and puts a debounced click listener on the add-mix button that
 * forwards to onNewMixClick. unbind reverses both steps and may run only once per binding.
 */
package com.alvotor.concretecalculator;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseMixListActivity$$ViewBinder<T extends com.alvotor.concretecalculator.BaseMixListActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.alvotor.concretecalculator.BaseMixListActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can detach the click listener, because the target has no field for
         * this button.
         */
        private View btnAddMixView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mBaseMixRecyclerView = finder.findRequiredViewAsType(source, R.id.list_base_mixes, "field 'mBaseMixRecyclerView'", RecyclerView.class);
            View view;
            view = finder.findRequiredView(source, R.id.btn_add_mix, "method 'onNewMixClick'");
            btnAddMixView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onNewMixClick(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // target is cleared at the end of unbind, so a second unbind call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mBaseMixRecyclerView = null;

            btnAddMixView.setOnClickListener(null);
            btnAddMixView = null;

            this.target = null;
        }
    }
}
