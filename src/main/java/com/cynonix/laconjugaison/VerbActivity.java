/*
 * Main screen showing the verb list fragment, with a banner ad and a rate-app prompt. The prompt's
 * show, dismiss and click each record one analytics event. Full-screen ads are disabled here, so
 * banner loads only advance the shared interstitial counter.
 */
package com.cynonix.laconjugaison;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.cynonix.laconjugaison.fragment.VerbListFragment;
import com.cynonix.laconjugaison.util.TrackerUtil;

import fr.nicolaspomepuy.discreetapprate.AppRate;

public class VerbActivity extends BaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verb);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.drawable.ic_launcher);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, VerbListFragment.newInstance())
                    .commit();
        }

        initAds();

        // Each listener callback records its own event, so shows, dismissals and clicks can be
        // counted separately.
        AppRate.with(this)
                .text(R.string.rate_app_reminder)
                .listener(new AppRate.OnShowListener() {
                    @Override
                    public void onRateAppShowing(AppRate appRate, View view) {
                        TrackerUtil.trackEvent(getString(R.string.show_rate_app));
                    }

                    @Override
                    public void onRateAppDismissed() {
                        TrackerUtil.trackEvent(getString(R.string.dismiss_rate_app));
                    }

                    @Override
                    public void onRateAppClicked() {
                        TrackerUtil.trackEvent(getString(R.string.rate_app));
                    }
                })
                .checkAndShow();
    }

    @Override
    protected int getAdViewInitialVisibility() {
        return View.GONE;
    }

    @Override
    protected boolean canShowFullScreenAds() {
        // With false, checkIntertitialAd never requests an interstitial from this screen, but it
        // still increments and saves the counter.
        return false;
    }
}
