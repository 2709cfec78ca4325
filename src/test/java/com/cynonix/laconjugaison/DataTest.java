/*
 * Tests DataGenerator.run and LoadAllVerbsTask against the app's database, each starting from a
 * new process.
 */
package com.cynonix.laconjugaison;

import com.cynonix.laconjugaison.async.LoadAllVerbsTask;
import com.cynonix.laconjugaison.data.DataGenerator;
import com.cynonix.laconjugaison.model.DaoFactory;
import com.cynonix.laconjugaison.model.IntertitialCount;
import com.cynonix.laconjugaison.model.Verb;
import com.cynonix.laconjugaison.model.VerbConjunction;
import com.cynonix.laconjugaison.model.VerbConjunctionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 11 and the shipped database: DataGenerator.run and LoadAllVerbsTask.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private App mApp;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        mApp = App.getInstance();
    }

    @Test
    public void runDeletesRepeatedConjunctionsKeepingTheFirst() {
        VerbConjunctionDao dao = DaoFactory.getVerbConjunctionDao(mApp);
        // first and a later duplicate share all three texts, while other differs in its forms.
        VerbConjunction first = new VerbConjunction(null, "créer", "crée", "cree");
        VerbConjunction other = new VerbConjunction(null, "créer", "crées", "crees");
        dao.insert(first);
        // The duplicate is inserted without keeping a reference; insert writes the ids back into
        // first and other, so only those two ids are known.
        dao.insert(new VerbConjunction(null, "créer", "crée", "cree"));
        dao.insert(other);

        DataGenerator.run(mApp);
        List<Long> ids = new ArrayList<>();
        for (VerbConjunction row : dao.queryBuilder().list()) {
            ids.add(row.getId());
        }
        // The remaining ids, in query order, must be just first and other, so the later duplicate
        // is the row removed.
        assertEquals(Arrays.asList(first.getId(), other.getId()), ids);
    }

    @Test
    public void shippedDatabaseIsCopiedOnlyIntoAnEmptyOne() throws Exception {
        // On an empty database the task is expected to bring in the shipped data, which holds five
        // verbs.
        assertTrue(new LoadAllVerbsTask(mApp).execute().get());
        assertEquals(5, mApp.getAllVerbs().size());
        Verb fetched = new Verb();
        fetched.setOrigin("donner");
        DaoFactory.getVerbDao(mApp).insert(fetched);
        DaoFactory.getIntertitialCountDao(mApp).insert(new IntertitialCount(null, 3));

        // The app starts again in a new process.
        TestSupport.newProcess();
        // Emptying App's verb list first means the six verbs counted below all come from this
        // second load.
        mApp.setAllVerbs(new ArrayList<Verb>());
        assertTrue(new LoadAllVerbsTask(mApp).execute().get());
        // Six verbs (the shipped five plus "donner") and the kept counter of 3 show that the
        // shipped database was not copied over a non-empty one.
        assertEquals(6, mApp.getAllVerbs().size());
        assertEquals(3, (int) DaoFactory.getIntertitialCountDao(mApp).queryBuilder().unique().getCount());
    }
}
