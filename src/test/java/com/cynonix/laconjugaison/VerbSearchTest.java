/*
 * Robolectric tests of the search field in VerbActivity's action bar. Each test types a query
 * without submitting it and waits, through TestSupport.waitFor, until the list shows exactly the
 * expected verbs in that order. A search that never gets there fails after twenty seconds. The
 * radio button rb_de_conjugaison switches the search from verbs to conjugated forms.
 */
package com.cynonix.laconjugaison;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cynonix.laconjugaison.model.Verb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 2, 3 and 4: the action bar's search by verb, by conjugated form, and the site's
 * suggestions for a verb the database lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class VerbSearchTest {

    private VerbActivity mActivity;
    private ListView mList;
    private SearchView mSearchView;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        site.ConjugationSite.start();
        mActivity = TestSupport.startApp();
        mList = (ListView) mActivity.findViewById(R.id.list);
        // The SearchView is in the action bar, outside the activity's content, so the search
        // starts from the decor view.
        mSearchView = TestSupport.find(mActivity.getWindow().getDecorView(), SearchView.class);
    }

    /** Types the query and waits until the list shows the expected verbs. */
    private void assertSearch(String query, final String... expected) throws Exception {
        // false leaves the query unsubmitted, so the list has to follow the text as it is typed.
        mSearchView.setQuery(query, false);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown().equals(Arrays.asList(expected));
            }
        });
    }

    /**
     * Gives an empty list while no adapter is set, so the wait goes on instead of failing.
     */
    private List<String> shown() {
        List<String> origins = new ArrayList<>();
        ListAdapter adapter = mList.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            origins.add(((Verb) adapter.getItem(i)).getOrigin());
        }
        return origins;
    }

    @Test
    public void searchByVerbMatchesPrefixAndPlainForm() throws Exception {
        // "ecou" has no accent yet finds "écouter" through its plain form; a blank query lists all
        // five verbs.
        assertSearch("cr", "créer");
        assertSearch("ecou", "écouter");
        assertSearch(" ", "aimer", "chanter", "créer", "écouter", "parler");
    }

    @Test
    public void searchByConjugatedFormFindsItsVerb() throws Exception {
        ((RadioButton) mActivity.findViewById(R.id.rb_de_conjugaison)).setChecked(true);
        // An accented form, the passé simple "créâmes", and an unaccented one, "ecoutions", each
        // lead back to their verb.
        assertSearch("créâmes", "créer");
        assertSearch("ecoutions", "écouter");
    }

    @Test
    public void searchByVerbAsksTheSiteWhenNothingMatches() throws Exception {
        // "donner" is none of the five stored verbs, so it comes from the site's suggestions for
        // the prefix "don". The searching note is hidden once those suggestions are shown.
        assertSearch("don", "donner");
        assertEquals(View.GONE, mActivity.findViewById(R.id.txt_searching).getVisibility());
    }
}
