/*
 * Holds process-wide state: onCreate stores the application in a static field, sets up an
 * analytics tracker that runs as a dry run whenever the debug resource flag is set, and installs
 * leak detection in debug builds. Other classes reach it through getInstance, share one lazily
 * created Gson, and keep the loaded verb list here.
 */
package com.cynonix.laconjugaison;

import android.app.Application;

import com.cynonix.laconjugaison.model.Verb;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.leakcanary.LeakCanary;

import java.util.LinkedList;
import java.util.List;

public class App extends Application {

    private static App sInstance;
    private static Gson sGson;
    private static Tracker mTracker;
    /**
     * Starts empty; setAllVerbs swaps in the caller's list reference, so later changes to either
     * list are seen by both.
     */
    private List<Verb> mAllVerbs = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        if (getResources().getBoolean(R.bool.debug)) {
            LeakCanary.install(this);
        }
        // getInstance returns null until this line has run.
        sInstance = this;
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setDryRun(getResources().getBoolean(R.bool.debug));
        mTracker = analytics.newTracker(R.xml.global_tracker);
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    public Tracker getTracker() {
        return mTracker;
    }

    public List<Verb> getAllVerbs() {
        return mAllVerbs;
    }

    public void setAllVerbs(List<Verb> allVerbs) {
        mAllVerbs = allVerbs;
    }
}
