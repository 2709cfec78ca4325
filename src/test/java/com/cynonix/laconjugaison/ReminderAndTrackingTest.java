/*
 * Robolectric tests of the rate-app bar that VerbActivity shows and of the screen names the app
 * reports to its tracker. reminder() finds the bar by its text among the window's touchable views,
 * so null means the bar is not shown.
 */
package com.cynonix.laconjugaison;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 and 9: the rate-app reminder on VerbActivity, and the screens sent to the app's tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderAndTrackingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    private static TextView reminder(VerbActivity activity) {
        String text = activity.getString(R.string.rate_app_reminder);
        for (android.view.View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    @Test
    public void reminderShowsFromTheThirdStartAndOpensTheStorePage() throws Exception {
        // Each VerbActivity created counts as one start. The first, through the launcher, and the
        // second, built by hand, show nothing; the third shows the bar.
        assertNull(reminder(TestSupport.startApp()));
        assertNull(reminder(Robolectric.buildActivity(VerbActivity.class).setup().get()));
        VerbActivity third = Robolectric.buildActivity(VerbActivity.class).setup().get();

        // Tapping the text opens the app's store page and removes the bar.
        reminder(third).performClick();
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.cynonix.laconjugaison"), store.getData());
        assertNull(reminder(third));
    }

    @Test
    public void screensAreSentToTheTracker() throws Exception {
        TestSupport.startApp();
        // "&cd" is the tracker's screen-name field; after the start it holds the verb list's
        // screen.
        assertEquals("VerbListFragment", App.getInstance().getTracker().get("&cd"));
    }
}
