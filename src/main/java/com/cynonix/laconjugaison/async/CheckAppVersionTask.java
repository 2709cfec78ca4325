/*
 * Fetches a version string in the background from the address passed as the first parameter and
 * reports whether it differs from the installed package's versionName.
 */
package com.cynonix.laconjugaison.async;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.cynonix.laconjugaison.App;
import com.cynonix.laconjugaison.util.NetworkUtil;

public class CheckAppVersionTask extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(String... params) {
        String appVersionApi = params[0];
        String version = NetworkUtil.httpGet(appVersionApi);
        Boolean isNewVersion = false;
        try {
            PackageInfo pInfo = App.getInstance().getPackageManager().getPackageInfo(
                    App.getInstance().getPackageName(), 0);
            String currentVersion = pInfo.versionName;
            // Any difference counts as new, not only a higher version; a null response or a
            // missing package info leaves the result false.
            if (version != null && !version.equals(currentVersion)) {
                isNewVersion = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isNewVersion;
    }
}
