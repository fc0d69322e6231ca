/*
 * Two-page flow for creating a base mix: a definition page and a materials page, shown in a pager
 * and driven by the prev and next buttons. Next on page 0 validates the definition fragment and
 * moves forward. Next on page 1 checks the materials fragment and, when it is validated, sends the
 * mix held in DataCache to the API for the logged-in user. The activity finishes when that request
 * completes. mCurrentPage, updated by the pager's page-change callback, decides what each button
 * and the back key do. The materials fragment can also start the save through the
 * OnSaveBaseMixListener callback.
 */
package com.alvotor.concretecalculator;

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

import com.alvotor.concretecalculator.fragments.MixDefinitionFragment;
import com.alvotor.concretecalculator.fragments.MixNewMaterialsFragment;
import com.alvotor.concretecalculator.models.BaseMix;
import com.alvotor.concretecalculator.utils.ErrorDialog;
import com.alvotor.concretecalculator.utils.SimpleProgressDialog;
import com.alvotor.concretecalculator.views.NoScrollViewPager;
import com.alvotor.concretecalculator.views.StyledButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends AppCompatActivity implements MixNewMaterialsFragment.OnSaveBaseMixListener {

    private SimpleProgressDialog simpleProgressDialog;
    @BindView(R.id.pager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.pager_title_strip)
    PagerTitleStrip mPagerTitleStrip;

    @BindView(R.id.btn_prev)
    StyledButton mBtnPrev;

    @BindView(R.id.btn_next)
    StyledButton mBtnNext;

    private MainApp mainApp;

	private ViewPagerAdapter mViewPagerAdapter;

	private BaseMix mBaseMix;

	private Subscription mSaveMixSubscription;
    /**
     * Index of the page shown, 0 or 1. It changes only through onPageChange, which also runs when
     * this class calls setCurrentItem.
     */
    private Integer mCurrentPage = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mainApp = (MainApp) getApplication();
		// The order of addFragment sets the positions, Definition at 0 and Materials at 1, which
		// every page check in this class relies on.
		mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPagerAdapter.addFragment(MixDefinitionFragment.newInstance(), "Definition");
        mViewPagerAdapter.addFragment(MixNewMaterialsFragment.newInstance(), "Materials");

		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setEnabled(false);
        // The first page is shown at start, so there is nothing to go back to.
        mBtnPrev.setEnabled(false);

        // Built once and reused for every save attempt.
        simpleProgressDialog = SimpleProgressDialog.build(this);
	}

    @OnClick(R.id.btn_next)
    public void onNextClick(View v) {
        // Page 1 is handled before page 0 because setCurrentItem(1) below reports the change at
        // once through onPageChange. With the checks in the other order, one tap on page 0 would
        // move forward and then start the save.
        if(mCurrentPage == 1) {
            // getItem returns the instance held in the adapter's list, the one the pager shows.
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if(fragment instanceof  MixNewMaterialsFragment) {
                boolean mixValidated = ((MixNewMaterialsFragment) fragment).isMixValidated();
                if(mixValidated) {
                    saveMixToCloud();
                } else {
                    // The user stays on page 1 with only this dialog.
                    ErrorDialog.show(this, "Please validate the mix materials first");
                }
            }
        }
        if(mCurrentPage == 0) {
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if(fragment instanceof MixDefinitionFragment) {
                boolean mixValid = ((MixDefinitionFragment) fragment).validateMixDefinition();
                if(mixValid) {
                    // The page change also enables prev through onPageChange; here the next
                    // button's label is switched to the add-mix text.
                    mViewPager.setCurrentItem(1);
                    mBtnNext.setText(getResources().getString(R.string.add_base_mix));
                    mBtnPrev.setEnabled(true);
                }
            }
        }
    }

	private void saveMixToCloud() {
	    // The mix is read from DataCache, not from the fragments.
	    mBaseMix = DataCache.getBaseMix();
        simpleProgressDialog.show();
        // Dereferences the logged-in user from preferences, whose id is sent along with the mix.
        final Observable<BaseMix> mixObservable = mainApp.getApiRequestHelper()
                .addBaseMix(mBaseMix, mainApp.getPreferences().getLoggedInUser().getId());
        // The request runs off the main thread, and its callbacks come back to the main thread for
        // the dialog, toast and finish.
        mSaveMixSubscription = mixObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseMix>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed in onNext or onError, not here.
                        mainApp.showToast(getString(R.string.mix_saved));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(simpleProgressDialog != null)
                            simpleProgressDialog.dismiss();
                        ErrorDialog.handleError(MainActivity.this, e);
                    }

                    @Override
                    public void onNext(BaseMix baseMix) {
                        if(simpleProgressDialog != null)
                            simpleProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void saveBaseMix() {
        saveMixToCloud();
    }

    @OnClick(R.id.btn_prev)
    public void onPrevClick(View v) {
        // Prev acts only on page 1; on page 0 the tap does nothing.
        if(mCurrentPage == 1) {
            mViewPager.setCurrentItem(0);
            mBtnNext.setText(getResources().getString(R.string.next));
            mBtnPrev.setEnabled(false);
        }
    }

    @OnPageChange(R.id.pager)
    void onPageChange(int page) {
        mCurrentPage = page;
        changeButtonStatus();
    }

    private void changeButtonStatus() {
        // Prev is enabled on every page except the first.
        mBtnPrev.setEnabled(mCurrentPage != 0);
    }

    @Override
    public void onBackPressed() {
        // On page 1, back closes the screen only when the materials fragment's
        // shouldHideBottomPanel returns true. Otherwise the press does nothing here. Other pages
        // use the default back behaviour.
        if(mCurrentPage == 1) {
            Fragment fragment = mViewPagerAdapter.getItem(mCurrentPage);
            if(fragment instanceof  MixNewMaterialsFragment) {
                boolean shouldHide = ((MixNewMaterialsFragment) fragment).shouldHideBottomPanel();
                if(shouldHide) {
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
        // Only a save still in progress is ended, so its callbacks do not show dialogs or call
        // finish on a destroyed activity.
        if(mSaveMixSubscription != null && !mSaveMixSubscription.isUnsubscribed())
            mSaveMixSubscription.unsubscribe();
    }

    /**
     * Keeps fragments and titles in two parallel lists, where the same index gives a page and its
     * title. getCount reads the list size, so every page is added before setAdapter.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance instead of creating one, so onNextClick and
			// onBackPressed inspect the same fragment object each time.
			return mFragmentList.get(position);
		}

		/**
		 * After the activity is recreated the pager shows the fragments that the manager restored,
		 * not the new ones added in onCreate; the list keeps the fragment that the pager shows.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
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
			// A position without a title throws IndexOutOfBoundsException.
			return mFragmentTitleList.get(position);
		}
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
	}
}
