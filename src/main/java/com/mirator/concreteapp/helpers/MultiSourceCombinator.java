/*
 * Turns edits in several EditText fields into one stream of update notices keyed by integer ids
 * that the caller picks. addSource subscribes to a field's text changes and stores its id, latest
 * text and subscription in a map. Each edit updates the stored text and is pushed into one shared
 * subject, whose only subscriber, set up in the constructor, hands the id to the callback. The
 * callback reads the new text back with getLastSourceValue, and stop or removeSource ends the
 * subscriptions.
 */
package com.mirator.concreteapp.helpers;

import android.util.Log;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class MultiSourceCombinator {
    String LOG_TAG = MultiSourceCombinator.class.getSimpleName();

    private PublishSubject<SourceData> dataDrain = PublishSubject.create();
    Map<Integer, SourceInfo> sources = new HashMap<>();
    /**
     * May be set or replaced at any time; while it is null, edits are only logged, though the
     * stored text still changes.
     */
    Action1<Integer> sourceUpdateCallback = null;

    public MultiSourceCombinator() {
        dataDrain.asObservable().subscribe(new Action1<SourceData>() {
            @Override
            public void call(SourceData newValue) {
                if (sourceUpdateCallback == null) {
                    Log.w(LOG_TAG, "Source " + newValue.sourceId + "emitted new value, but used did't set callback ");
                } else {
                    sourceUpdateCallback.call(newValue.sourceId);
                }
            }
        });
    }

    public void stop() {
        Log.i(LOG_TAG, "Unsubscribing from all sources");
        // The values are copied first because removeSource deletes from the map, and removing
        // entries while looping over the map's own view would throw a
        // ConcurrentModificationException.
        ArrayList<SourceInfo> infos = new ArrayList<>(sources.values());
        for (SourceInfo si : infos) {
            removeSource(si.sourceId);
        }
        if (!sources.isEmpty()) {
            throw new RuntimeException("There must be no active sources");
        }
    }

    public void addSource(EditText editText, final int sourceId) {
        // A repeated id is logged and ignored; the existing subscription and stored text stay as
        // they were.
        if (sources.containsKey(sourceId)) {
            Log.e(LOG_TAG, "Source with id " + sourceId + " already exist");
        } else {
            // textChanges emits the field's current text as soon as it is subscribed, and skip(1)
            // drops that value. The initial text is therefore read directly below, and the handler
            // cannot run before the entry is put into the map.
            Observable<CharSequence> source = RxTextView.textChanges(editText).skip(1);
            String lastValue = editText.getText().toString();

            Log.i(LOG_TAG, "Source with id " + sourceId + " has data " + lastValue);

            Subscription sourceSubscription = source.subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence text) {
                    String data = text.toString();
                    SourceData nextValue = new SourceData();
                    nextValue.sourceId = sourceId;
                    nextValue.data = data;

                    Log.i(LOG_TAG, "Source " + sourceId + "emits new value: " + data);
                    // This runs before onNext, so a callback that calls getLastSourceValue for
                    // this id already sees the new text.
                    sources.get(sourceId).lastData.data = data;

                    dataDrain.onNext(nextValue);
                }
            });
            SourceInfo sourceInfo = new SourceInfo(sourceId, lastValue);
            sourceInfo.sourceTracking = sourceSubscription;
            sources.put(sourceId, sourceInfo);
        }
    }

    public void removeSource(Integer sourceId) throws IllegalArgumentException {
        if (!sources.containsKey(sourceId)) {
            throw new IllegalArgumentException("There is no source with id: " + sourceId);
        }

        SourceInfo si = sources.get(sourceId);

        Subscription tracking = si.sourceTracking;
        // A subscription that has already ended is left alone; either way the entry is removed, so
        // the id can be added again.
        if (tracking != null && !tracking.isUnsubscribed()) {
            Log.i(LOG_TAG, "source " + sourceId + " is active, unsubscribing from it");
            si.sourceTracking.unsubscribe();
            si.sourceTracking = null;
        }

        Log.i(LOG_TAG, "Source " + sourceId + " is disabled ");

        sources.remove(sourceId);
    }

    /**
     * Returns the text captured in addSource or the text from the latest edit since then; an
     * unknown or removed id throws.
     */
    public String getLastSourceValue(Integer sourceId) throws IllegalArgumentException {
        if (!sources.containsKey(sourceId)) {
            throw new IllegalArgumentException("There is no source with id: " + sourceId);
        }

        return sources.get(sourceId).lastData.data;
    }

    public void setSourceUpdateCallback(Action1<Integer> sourceUpdateFeedback) {
        this.sourceUpdateCallback = sourceUpdateFeedback;
    }

    private class SourceInfo {
        Integer sourceId;
        SourceData lastData;
        Subscription sourceTracking;

        SourceInfo(int sourceId, String data) {
            this.sourceId = sourceId;
            SourceData sourceData = new SourceData();
            sourceData.data = data;
            sourceData.sourceId = sourceId;
            this.lastData = sourceData;
        }
    }

    /**
     * The private constructor means only MultiSourceCombinator code creates these; the empty and
     * zero defaults hold until both fields are filled.
     */
    static class SourceData {
        String data = "";
        Integer sourceId = 0;

        private SourceData() {}
    }
}
