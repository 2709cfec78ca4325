/*
 * Static helpers over the single tracker that App.getInstance hands out, keeping no state of their
 * own.
 */
package com.cynonix.laconjugaison.util;

import com.cynonix.laconjugaison.App;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen views and events to the app's analytics tracker.
 */
public class TrackerUtil {

    public static void trackScreen(String screenName) {
        Tracker tracker = App.getInstance().getTracker();
        // The screen name is set on the shared tracker, so it stays attached to later hits, events
        // included, until another screen is tracked.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(String event) {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction(event)
                .build());
    }
}
