/*
 * Builds a default ad request, and sets an interstitial's ad unit id from a string resource, which
 * has to be done before that interstitial loads.
 */
package com.cynonix.laconjugaison.util;

import android.content.Context;

import com.cynonix.laconjugaison.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtil {

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void init(Context context, InterstitialAd interstitialAd) {
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
    }
}
