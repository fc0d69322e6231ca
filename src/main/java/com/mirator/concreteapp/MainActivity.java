/*
 * Drives a two-page mix wizard: page 0 holds the definition fragment and page 1 the materials
 * fragment. Next validates page 0 and moves to page 1; on page 1 it checks the materials fragment
 * and saves the mix. Prev moves back to page 0. mCurrentPage is updated only by onPageChange, the
 * pager's page-selected callback, and every button and back-press branch reads it. Saving runs an
 * RxJava request that shows a progress dialog, shows a toast and closes the activity when it
 * completes.
 */
package com.mirator.concreteapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.mirator.concreteapp.fragments.MixDefinitionFragment;
import com.mirator.concreteapp.fragments.MixNewMaterialsFragment;
import com.mirator.concreteapp.models.BaseMix;
import com.mirator.concreteapp.utils.ErrorDialog;
import com.mirator.concreteapp.utils.SimpleProgressDialog;
import com.mirator.concreteapp.views.NoScrollViewPager;
import com.mirator.concreteapp.views.StyledButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements MixNewMaterialsFragment.OnSaveBaseMixListener {

    /**
     * Page index as last reported by the pager; 0 is Definition and 1 is Materials, matching the
     * order of addFragment calls in onCreate.
     */
    private Integer mCurrentPage = 0;

    private SimpleProgressDialog simpleProgressDialog;

    @BindView(R.id.pager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.pager_title_strip)
    PagerTitleStrip mPagerTitleStrip;

    @BindView(R.id.btn_prev)
    StyledButton mBtnPrev;

    @BindView(R.id.btn_next)
    StyledButton mBtnNext;

    /**
     * Kept so onDestroy can stop a pending save before its callbacks touch a destroyed activity.
     */
    private Subscription mSaveMixSubscription;

    private MainApp mainApp;

    private BaseMix mBaseMix;

    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    public void saveBaseMix() {
        saveMixToCloud();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainApp = (MainApp) getApplication();

        // Insertion order fixes the page indices that onNextClick, onPrevClick and onBackPressed
        // compare against.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addFragment(MixDefinitionFragment.newInstance(), "Definition");
        mViewPagerAdapter.addFragment(MixNewMaterialsFragment.newInstance(), "Materials");
        mViewPager.setAdapter(mViewPagerAdapter);

        mViewPager.setEnabled(false);

        // The wizard starts on page 0, where there is nothing to go back to.
        mBtnPrev.setEnabled(false);

        simpleProgressDialog = SimpleProgressDialog.build(this);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View view) {

        // Page 1 is checked first and returns, so a click that moves the pager from 0 to 1 cannot
        // also reach the save branch after mCurrentPage changes.
        if (mCurrentPage == 1) {
            // getItem returns the list entry, which instantiateItem keeps pointing at the fragment
            // the pager actually shows.
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if (fragment instanceof MixNewMaterialsFragment) {
                boolean mixValidated = ((MixNewMaterialsFragment) fragment).isMixValidated();
                if (mixValidated) {
                    saveMixToCloud();
                } else {
                    ErrorDialog.show(this, "Please validate the mix materials first");
                }
            }
            return;
        }

        if (mCurrentPage == 0) {
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if (fragment instanceof MixDefinitionFragment) {
                boolean isMixValid = ((MixDefinitionFragment) fragment).validateMixDefinition();
                if (isMixValid) {
                    // Moving the pager fires onPageChange, which sets mCurrentPage to 1; the
                    // button text switches to the save label.
                    mViewPager.setCurrentItem(1);
                    mBtnNext.setText(getResources().getString(R.string.add_base_mix));
                    mBtnPrev.setEnabled(true);
                }
            }
        }
    }

    /**
     * Reads the mix from DataCache and the user id from preferences. The request runs on the
     * computation scheduler and its callbacks run on the main thread. The dialog closes on the
     * first item or on error, and only onCompleted finishes the activity.
     */
    private void saveMixToCloud() {
        mBaseMix = DataCache.getBaseMix();
        simpleProgressDialog.show();
        Observable<BaseMix> mixObservable = mainApp.getApiRequestHelper()
                .addBaseMix(mBaseMix, mainApp.getPreferences().getUser().getId());

        mSaveMixSubscription = mixObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMix>() {
                    @Override
                    public void onCompleted() {
                        mainApp.showToast(MainActivity.this.getString(R.string.mix_saved));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (simpleProgressDialog != null) {
                            simpleProgressDialog.dismiss();
                        }
                        ErrorDialog.handleError(MainActivity.this, e);
                    }

                    @Override
                    public void onNext(BaseMix baseMix) {
                        // The progress dialog is closed on the first emitted item, or in onError.
                        if (simpleProgressDialog != null) {
                            simpleProgressDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_prev)
    public void onPrevClick(View view) {
        // Undoes the page 0 to 1 transition: returns to Definition, restores the Next label and
        // disables Prev.
        if (mCurrentPage == 1) {
            mViewPager.setCurrentItem(0);
            mBtnNext.setText(getResources().getString(R.string.next));
            mBtnPrev.setEnabled(false);
        }
    }

    @OnPageChange(value = R.id.pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    void onPageChange(int page) {
        mCurrentPage = page;
        changeButtonStatus();
    }

    private void changeButtonStatus() {
        // Prev is enabled on every page except 0.
        mBtnPrev.setEnabled(mCurrentPage != 0);
    }

    @Override
    public void onBackPressed() {
        // On the materials page, back leaves the activity only when the fragment's
        // shouldHideBottomPanel returns true; otherwise the press is consumed and nothing else
        // happens here.
        if (mCurrentPage == 1) {
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if (fragment instanceof MixNewMaterialsFragment) {
                boolean shouldHide = ((MixNewMaterialsFragment) fragment).shouldHideBottomPanel();
                if (shouldHide) {
                    super.onBackPressed();
                }
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no save was ever started.
        if (mSaveMixSubscription != null && !mSaveMixSubscription.isUnsubscribed()) {
            mSaveMixSubscription.unsubscribe();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i in one matches index i in the
     * other; getCount follows the fragment list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * After the activity is recreated the pager shows the fragments that the manager restored,
         * not the new ones added in onCreate; the list keeps the fragment that the pager shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // set replaces an existing slot, so addFragment must already have filled this
            // position; an unfilled index would throw IndexOutOfBoundsException.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Starts MainActivity from any Context with a plain intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
