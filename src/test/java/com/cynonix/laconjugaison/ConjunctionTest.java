/*
 * Robolectric tests of ConjunctionActivity for three cases: a verb picked from the stored list, a
 * verb the local test site serves, and one it does not know. Each test checks the tabs, the stored
 * rows or the screen closing.
 */
package com.cynonix.laconjugaison;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.model.VerbDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: the conjugation tables, of a stored verb offline, of a verb fetched from the site, and
 * of a verb the site does not know.
 */
@RunWith(RobolectricTestRunner.class)
public class ConjunctionTest {

    private VerbActivity mVerbActivity;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        site.ConjugationSite.start();
        mVerbActivity = TestSupport.startApp();
    }

    /**
     * Builds the screen straight from an Intent carrying a new Verb with only its origin set,
     * rather than one picked from the list.
     */
    private ConjunctionActivity open(String origin) {
        Verb verb = new Verb();
        verb.setOrigin(origin);
        return Robolectric.buildActivity(ConjunctionActivity.class,
                new Intent(mVerbActivity, ConjunctionActivity.class).putExtra(ConjunctionActivity.EXTRA_VERB, verb))
                .setup().get();
    }

    @Test
    public void storedVerbShowsThreeTabsOffline() throws Exception {
        ListView list = (ListView) mVerbActivity.findViewById(R.id.list);
        // The third row is expected to be "créer", whose conjugations are already stored, so its
        // three tabs appear with no network involved.
        list.getChildAt(2).performClick();
        ConjunctionActivity activity = TestSupport.next(mVerbActivity, ConjunctionActivity.class);

        assertEquals("créer", activity.getVerb().getOrigin());
        assertNotNull(activity.getVerb().getConjunctions());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("INDICATIF", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void verbFromTheSiteIsFetchedAndStored() throws Exception {
        final ConjunctionActivity activity = open("donner");
        // The fetch runs in the background, so the test waits until three tabs appear before
        // checking the database.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() == 3;
            }
        });

        Verb stored = DaoFactory.getVerbDao(activity).queryBuilder()
                .where(VerbDao.Properties.Origin.eq("donner")).unique();
        // The stored conjugations must contain the served stem "donn", and the same stored verb
        // must have joined App's list of all verbs.
        assertTrue(stored.getConjunctions().contains("donn"));
        assertTrue(App.getInstance().getAllVerbs().contains(stored));
    }

    @Test
    public void unknownVerbClosesTheScreen() throws Exception {
        // finir is a verb the test site does not know, so the activity is expected to finish and
        // store no Verb row for it.
        final ConjunctionActivity activity = open("finir");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(0, DaoFactory.getVerbDao(activity).queryBuilder()
                .where(VerbDao.Properties.Origin.eq("finir")).count());
    }
}
