/*
 * Launch screen that optionally starts crash reporting, shows a splash layout and loads all verbs
 * in the background. It opens VerbActivity only when loading succeeds, and it finishes itself in
 * either case.
 */
package com.cynonix.laconjugaison;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cynonix.laconjugaison.async.LoadAllVerbsTask;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.crashlytics)) {
            Fabric.with(this, new Crashlytics());
        }
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        LoadAllVerbsTask loadAllVerbsTask = new LoadAllVerbsTask(getApplicationContext()) {

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // On a false result nothing is started, so finishing the splash leaves no screen
                // open.
                if (aBoolean) {
                    startActivity(new Intent(getApplicationContext(), VerbActivity.class));
                }
                finish();
            }
        };
        loadAllVerbsTask.execute();
    }
}
