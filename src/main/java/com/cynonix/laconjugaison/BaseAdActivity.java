/*
 * Base for screens that show a banner ad and, now and then, a full-screen ad. Subclasses call
 * initAds after setContentView. When the show_ad flag is on, initAds starts the banner load and
 * creates the interstitial. Each banner load fades the banner in and calls checkIntertitialAd,
 * which bumps a counter stored in the database. Once the counter reaches max_intertitial_count on
 * a screen that allows full-screen ads, it resets to zero and an interstitial is requested, then
 * shown as soon as it loads. The lifecycle overrides forward resume, pause and destroy to the
 * banner.
 */
package com.cynonix.laconjugaison;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.IntertitialCount;
import com.cynonix.laconjugaison.model.IntertitialCountDao;
import com.cynonix.laconjugaison.util.AdUtil;
import com.cynonix.laconjugaison.util.NetworkUtil;
import com.cynonix.laconjugaison.util.TrackerUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * Base Activity for ad handling.
 */

public abstract class BaseAdActivity extends ActionBarActivity {

    protected AdView mAdView;

    private InterstitialAd mInterstitialAd;

    /**
     * A failed load is only tracked. A successful load counts toward the next interstitial, then
     * fades the banner in over 100 ms and keeps the final frame.
     */
    private AdListener mBannerAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            TrackerUtil.trackEvent(getString(R.string.ad_failed));
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            checkIntertitialAd();
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(100);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The view is made visible when the fade starts, so the banner appears through
                    // the animation instead of popping in.
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mAdView.startAnimation(animation);
        }
    };

    /**
     * Shows the interstitial the moment it loads; loads start only from showIntertitialAd.
     */
    private AdListener mIntertitialAdListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            mInterstitialAd.show();
            TrackerUtil.trackEvent(getString(R.string.full_screen_ads_shown));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!NetworkUtil.isConnectedToInternet(getApplicationContext())) {
            TrackerUtil.trackEvent(getString(R.string.offline_screen_view));
            // This runs before the subclass calls initAds, so mInterstitialAd is still null and
            // only the stored counter moves.
            checkIntertitialAd();
        }
    }

    protected void initAds() {
        mAdView = (AdView) findViewById(R.id.adView);
        // Subclasses choose GONE or INVISIBLE; INVISIBLE keeps the banner's layout space until the
        // fade-in.
        mAdView.setVisibility(getAdViewInitialVisibility());
        if (getResources().getBoolean(R.bool.show_ad)) {
            mAdView.setAdListener(mBannerAdListener);
            mAdView.loadAd(AdUtil.getAdRequest());

            // The interstitial exists only under show_ad; otherwise it stays null and
            // checkIntertitialAd never requests one.
            mInterstitialAd = new InterstitialAd(this);
            AdUtil.init(getApplicationContext(), mInterstitialAd);
            mInterstitialAd.setAdListener(mIntertitialAdListener);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    protected void showIntertitialAd() {
        // Same flag that guards creation in initAds, so mInterstitialAd is non-null whenever this
        // branch runs.
        if(getResources().getBoolean(R.bool.show_ad)) {
            mInterstitialAd.loadAd(AdUtil.getAdRequest());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if(mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(mAdView != null) {
            mAdView.destroy();
            mBannerAdListener = null;
            mIntertitialAdListener = null;
        }
        super.onDestroy();
    }

    protected void checkIntertitialAd() {
        IntertitialCountDao intertitialCountDao = DaoFactory.getIntertitialCountDao(App.getInstance());
        // The first row is the single shared counter across all ad screens.
        List<IntertitialCount> intertitialCountList = intertitialCountDao.queryBuilder().list();
        if (intertitialCountList != null && intertitialCountList.size() != 0) {
            IntertitialCount count = intertitialCountList.get(0);
            count.setCount(count.getCount() + 1);
            // With a maximum of 3, stored counts 1 and 2 do nothing and 3 resets to 0 and loads an
            // ad. If any condition fails, the count keeps climbing past the maximum and triggers
            // on the next eligible call.
            if(canShowFullScreenAds() && !isFinishing() && mInterstitialAd != null && count.getCount() >= getResources().getInteger(R.integer.max_intertitial_count)) {
                count.setCount(0);
                showIntertitialAd();
            }
            // Persists either the incremented or the reset value.
            intertitialCountDao.update(count);
        } else {
            // The first call creates the row at 1 and never shows an ad.
            IntertitialCount count = new IntertitialCount();
            count.setCount(1);
            intertitialCountDao.insert(count);
        }
    }

    protected abstract int getAdViewInitialVisibility();
    protected abstract boolean canShowFullScreenAds();
}
