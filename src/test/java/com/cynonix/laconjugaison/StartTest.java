/*
 * Robolectric test of the launch, in which the launcher's intent goes through the splash screen to
 * VerbActivity, which then lists the app's verbs. setUp starts the site so that any http request
 * made during the start reaches it.
 */
package com.cynonix.laconjugaison;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Job 1: the start, from the launcher to the verb list, with the site's stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        site.ConjugationSite.start();
    }

    @Test
    public void launcherFillsTheVerbsAndOpensTheVerbList() throws Exception {
        VerbActivity verbActivity = TestSupport.startApp();
        // The app holds five verbs right after the start.
        assertEquals(5, App.getInstance().getAllVerbs().size());

        final ListView list = (ListView) verbActivity.findViewById(R.id.list);
        // The list's adapter is set after the activity is built, so the main looper runs until the
        // adapter appears.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(5, list.getAdapter().getCount());
    }
}
