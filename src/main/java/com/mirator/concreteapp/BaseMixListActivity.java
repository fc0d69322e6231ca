/*
 * Shows the signed-in user's base mixes in a list and lets the user open one or start a new one.
 * onCreate binds the views and gives the list a vertical layout. Every onResume fetches the list
 * again through the app's API helper, with a progress dialog shown until a result or error
 * arrives. Each result replaces the adapter, and tapping a row opens MixDetailsActivity for that
 * position. The single subscription field lets a newer fetch or onDestroy cancel an older one.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirator.concreteapp.adapters.BaseMixListAdapter;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseMixListActivity extends AppCompatActivity {

    /**
     * Replaced by each fetched list; the row click lambda reads this field at tap time, so
     * positions map onto the latest list.
     */
    List<BaseMix> baseMixes;
    @BindView(R.id.list_base_mixes)
    RecyclerView mBaseMixRecyclerView;

    BaseMixListAdapter baseMixListAdapter;

    //helper to call api
    private MainApp mainApp;
    private Subscription mGetMixListSub;
    SimpleProgressDialog simpleProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_mix_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView so list_base_mixes and btn_add_mix are found, and
        // must precede the layout manager call below, which needs mBaseMixRecyclerView set.
        ButterKnife.bind(this);

        mainApp = ((MainApp)getApplication());

        simpleProgressDialog = SimpleProgressDialog.build(this);
        baseMixes = new ArrayList<>();
        mBaseMixRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.btn_add_mix)
    public void onNewMixClick(View view) {
        MainActivity.startActivity(this);
    }


    /**
     * Uses the user id from stored preferences, so a user must be stored before this screen
     * resumes.
     */
    private void getMixes() {
        //show the progress dialog unless it is already showing
        if (!simpleProgressDialog.isAdded()) {
            simpleProgressDialog.show();
        }
        //create observable to call api
        Observable<List<BaseMix>> myMixObservables = mainApp.getApiRequestHelper().getMyMixes(mainApp.getPreferences().getUser().getId());
        //call api asynchronously; a request from an earlier resume that is still running is dropped
        if (mGetMixListSub != null) mGetMixListSub.unsubscribe();
        // The request runs on a computation thread, and results come back on the main thread
        // because onNext and onError touch views and dialogs.
        mGetMixListSub = myMixObservables.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BaseMix>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //any error this method will invoke
                        ErrorDialog.handleError(BaseMixListActivity.this,e);
                        if(simpleProgressDialog!=null)
                            simpleProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(List<BaseMix> mixes) {
                        baseMixes = mixes;
                        // A new adapter is built per result instead of updating the old one; a tap
                        // at position 2 opens the third mix of the newest list.
                        baseMixListAdapter=new BaseMixListAdapter(baseMixes,R.layout.item_base_mix, BaseMixListActivity.this, position -> {
                            MixDetailsActivity.startActivity(BaseMixListActivity.this,baseMixes.get(position));
                        });
                        mBaseMixRecyclerView.setAdapter(baseMixListAdapter);
                        if(simpleProgressDialog!=null)
                            simpleProgressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, reloads the list when the user comes
        // back from MainActivity or MixDetailsActivity.
        getMixes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a fetch still in flight so its callbacks do not touch the views of a destroyed
        // activity.
        if (mGetMixListSub != null && !mGetMixListSub.isUnsubscribed()) mGetMixListSub.unsubscribe();
    }

    /**
     * Starts this screen from any context with no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,BaseMixListActivity.class);
        context.startActivity(intent);
    }
}
