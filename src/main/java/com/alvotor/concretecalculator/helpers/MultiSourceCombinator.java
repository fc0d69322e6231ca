package com.alvotor.concretecalculator.helpers;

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

/**
 * Tracks EditText fields by integer id, keeps the latest text of each, and reports the id of
 * whichever field changed through a single callback.
 */
public class MultiSourceCombinator {

    String LOG_TAG = MultiSourceCombinator.class.getSimpleName();

    private rx.subjects.PublishSubject<SourceData> dataDrain = PublishSubject.create();
    // stores all sources information
    Map<Integer, SourceInfo> sources;
    // callback to be called when any of sources updates itself
    Action1<Integer> sourceUpdateCallback = null;

    public MultiSourceCombinator() {

        sources = new HashMap<>();

        // link to main data stream
        dataDrain.asObservable().subscribe(newValue -> {

                    // The callback is read when each change arrives, so it can be set after
                    // sources are added. Changes that arrive before it is set are only logged.
                    if (sourceUpdateCallback != null) {
                        sourceUpdateCallback.call(newValue.sourceId);
                    } else {
                        Log.w(LOG_TAG, "Source " + newValue.sourceId + "emitted new value, but used did't set callback ");
                    }
                }
        );

    }

    public void stop() {

        Log.i(LOG_TAG, "Unsubscribing from all sources");
        // Iterate over a copy because removeSource deletes from the map. Looping over
        // sources.values() directly would throw ConcurrentModificationException.
        ArrayList<SourceInfo> t = new ArrayList<>(sources.values());
        for (SourceInfo si : t) {
            removeSource(si.sourceId);
        }
        // make sure that everything went good
        if (!sources.isEmpty()) {
            throw new RuntimeException("There must be no active sources");
        }
    }

    // add new watching to combinator
    public void addSource(EditText editText, int sourceId) {

        // check that source with given id does not already exists
        if (sources.containsKey(sourceId)) {
            Log.e(LOG_TAG, "Source with id " + sourceId + " already exist");
            // A duplicate id is logged and ignored. The first EditText keeps the id.
            return;
        }

        // skip first value, it is the current text
        Observable<CharSequence> source = RxTextView.textChanges(editText).skip(1);

        // get last source value
        String lastValue = editText.getText().toString();
        Log.i(LOG_TAG, "Source with id " + sourceId + " has data " + lastValue);

        // create subscription
        Subscription sourceSubscription = source.subscribe(text -> {

            String s = text.toString();

            // prepare data package
            SourceData nextValue = new SourceData();
            nextValue.sourceId = sourceId;
            nextValue.data = s;

            Log.i(LOG_TAG, "Source " + sourceId + "emits new value: " + s);
            // publish to data drain
            sources.get(sourceId).lastData.data = s;
            // lastData is updated before publishing, so a callback that calls getLastSourceValue
            // already sees the new text.
            dataDrain.onNext(nextValue);
        });

        // create new source info and add it to map
        SourceInfo sourceInfo = new SourceInfo(sourceId, lastValue);
        sourceInfo.sourceTracking = sourceSubscription;
        sources.put(sourceId, sourceInfo);
    }

    // remove source from tracking
    public void removeSource(Integer sourceId) throws IllegalArgumentException {

        // check that source exists
        if (!sources.containsKey(sourceId)) {
            // An unknown id throws here, while a duplicate in addSource is only logged. stop()
            // relies on every id it passes still being present.
            throw new IllegalArgumentException("There is no source with id: " + sourceId);
        }

        SourceInfo si = sources.get(sourceId);

        // unsubscribe if source is active
        if (si.sourceTracking != null && !si.sourceTracking.isUnsubscribed()) {
            Log.i(LOG_TAG, "source " + sourceId + " is active, unsubscribing from it");
            si.sourceTracking.unsubscribe();
            // Setting the subscription to null marks the source inactive, so a second unsubscribe
            // is skipped.
            si.sourceTracking = null;
        }

        Log.i(LOG_TAG, "Source " + sourceId + " is disabled ");
        // remove completely
        sources.remove(sourceId);
    }

    // get last value of source as string
    public String getLastSourceValue(Integer sourceId) throws IllegalArgumentException {
        if (!sources.containsKey(sourceId)) {
            throw new IllegalArgumentException("There is no source with id: " + sourceId);
        }

        // Until the field changes after addSource, this is the text it held when it was added.
        return sources.get(sourceId).lastData.data;
    }

    // callback for source updated
    public void setSourceUpdateCallback(Action1<Integer> sourceUpdateFeedback) {
        // Only one callback is kept, and a new one replaces the old. Passing null goes back to
        // warning-only logging.
        sourceUpdateCallback = sourceUpdateFeedback;
    }

    // inner class to hold information about single source
    private class SourceInfo {
        Subscription sourceTracking; // subscription object of source
        SourceData lastData; // last value
        Integer sourceId; // id of source

        /**
         * Seeded with the text at registration, because skip(1) drops the initial emission of the
         * current text.
         */
        SourceInfo(int sourceId, String data) {

            this.sourceId = sourceId;
            SourceData d = new SourceData();
            d.data = data;
            d.sourceId = sourceId;

            this.lastData = d;
        }
    }

    // inner class to hold data package
    private static class SourceData {
        String data = "";
        Integer sourceId = 0;

    }

}
