/*
 * Robolectric tests of the interstitial counter row. Each starts a new process and the app, drives
 * activities and banner callbacks, and then reads the one stored row.
 */
package com.cynonix.laconjugaison;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.IntertitialCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the persisted interstitial counter, advanced by offline screen entries and by loaded
 * banners, and reset at its maximum by a screen that may show an interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {

    private VerbActivity mVerbActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        mVerbActivity = TestSupport.startApp();
    }

    /**
     * Fails unless exactly one counter row exists, so every path must update that row rather than
     * add another.
     */
    private int count() {
        List<IntertitialCount> rows = DaoFactory.getIntertitialCountDao(mVerbActivity).queryBuilder().list();
        assertEquals(1, rows.size());
        return rows.get(0).getCount();
    }

    @Test
    public void offlineScreenEntriesAdvanceTheCounter() {
        ConnectivityManager cm = (ConnectivityManager) mVerbActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkUtil.isConnectedToInternet report offline for the
        // launches below.
        shadowOf(cm).setActiveNetworkInfo(null);

        Robolectric.buildActivity(VerbActivity.class).setup();
        Robolectric.buildActivity(VerbActivity.class).setup();
        // The two offline VerbActivity launches are expected to leave the count at exactly 2.
        assertEquals(2, count());
    }

    @Test
    public void atTheMaximumOnlyAScreenThatAllowsInterstitialsResetsTheCounter() throws Exception {
        int max = mVerbActivity.getResources().getInteger(R.integer.max_intertitial_count);
        // Seeds the counter one below the maximum, for example 4 when max_intertitial_count is 5.
        DaoFactory.getIntertitialCountDao(mVerbActivity).insert(new IntertitialCount(null, max - 1));

        VerbActivity verbActivity = Robolectric.buildActivity(VerbActivity.class).setup().get();
        // A loaded banner on VerbActivity advances the count to the maximum without resetting it.
        verbActivity.mAdView.getAdListener().onAdLoaded();
        assertEquals(max, count());

        ((android.widget.ListView) mVerbActivity.findViewById(R.id.list)).getChildAt(2).performClick();
        ConjunctionActivity conjunctionActivity = TestSupport.next(mVerbActivity, ConjunctionActivity.class);
        conjunctionActivity.mAdView.getAdListener().onAdLoaded();
        assertEquals(0, count());
    }
}
