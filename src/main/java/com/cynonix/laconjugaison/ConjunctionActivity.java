/*
 * Shows the conjugation tables of the verb passed in the intent, split over three swipeable tabs.
 * When the verb has no stored conjugations, a background task fetches them behind a progress
 * dialog. The result is then saved on the verb as JSON, appended to App's shared verb list and
 * written through the verb DAO. Otherwise the stored JSON is parsed directly. Both paths end in
 * setupViews, which connects the pager adapter to the tab layout.
 */
package com.cynonix.laconjugaison;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.cynonix.laconjugaison.async.LoadConjunctionsTask;
import com.cynonix.laconjugaison.fragment.ConjunctionListFragment;
import com.cynonix.laconjugaison.model.ConjunctionType;
import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.util.TrackerUtil;

import java.util.Locale;

public class ConjunctionActivity extends BaseAdActivity implements ActionBar.TabListener {

    /**
     * Carries a Serializable Verb; onCreate casts and uses it without a null check, so the extra
     * must be present.
     */
    public static final String EXTRA_VERB = "EXTRA_VERB";

    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;

    private Verb mVerb;
    /**
     * Must hold at least seven entries, since getItem reads indexes 0 to 6.
     */
    private ConjunctionType[] mConjunctionTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conjunction);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mVerb = (Verb) getIntent().getSerializableExtra(EXTRA_VERB);
        setTitle(mVerb.getOrigin());

        if(mVerb.getConjunctions() == null) {
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
            // Runs on the thread-pool executor so it does not queue behind other AsyncTasks on the
            // default serial executor.
            new LoadConjunctionsTask() {
                @Override
                protected void onPostExecute(ConjunctionType[] conjunctionTypes) {
                    // Skips all UI work once the activity is finishing or the task is cancelled.
                    if(!isFinishing() && !isCancelled()) {
                        if (conjunctionTypes != null) {
                            mConjunctionTypes = conjunctionTypes;
                            setupViews();
                            // After the verb is saved with JSON, a later visit takes the else
                            // branch and skips the task.
                            mVerb.setConjunctions(App.getGson().toJson(conjunctionTypes));
                            App.getInstance().getAllVerbs().add(mVerb);
                            DaoFactory.getVerbDao(getApplicationContext()).insertOrReplace(mVerb);
                        } else {
                            // A null result closes the screen.
                            finish();
                        }
                        progressDialog.dismiss();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mVerb);
        } else {
            mConjunctionTypes = App.getGson().fromJson(mVerb.getConjunctions(), ConjunctionType[].class);
            setupViews();
        }
        // Called right after the task starts, so ads load without waiting for the conjugations.
        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Verb getVerb() {
        return mVerb;
    }

    private void setupViews() {
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        final TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from getPageTitle.
        tabs.setTabsFromPagerAdapter(mSectionsPagerAdapter);
        tabs.setupWithViewPager(mViewPager);
    }

    /**
     * ActionBar tab callback: moves the pager to the chosen tab and tracks its text as an event.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());
        TrackerUtil.trackEvent(tab.getText().toString());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps tabs to types by index: tab 0 gets type 0, tab 1 gets type 2, and tab 2 gets
            // types 1, 3, 4, 5 and 6 together.
            return position == 0 ? ConjunctionListFragment.newInstance(new ConjunctionType[]{mConjunctionTypes[0]}) : position == 1 ? ConjunctionListFragment.newInstance(new ConjunctionType[]{mConjunctionTypes[2]}) : ConjunctionListFragment.newInstance(new ConjunctionType[]{mConjunctionTypes[1], mConjunctionTypes[3], mConjunctionTypes[4], mConjunctionTypes[5], mConjunctionTypes[6]});
        }

        @Override
        public int getCount() {
            // Must match the three branches in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are uppercased with the device's default locale.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return getString(R.string.conjunction_title_section1).toUpperCase(l);
                case 1:
                    return getString(R.string.conjunction_title_section2).toUpperCase(l);
                case 2:
                    return getString(R.string.conjunction_title_section3).toUpperCase(l);
            }
            // Only reached for positions outside 0 to 2.
            return null;
        }
    }

    @Override
    protected int getAdViewInitialVisibility() {
        return View.GONE;
    }

    @Override
    protected boolean canShowFullScreenAds() {
        return true;
    }
}
