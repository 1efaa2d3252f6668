/*
 * Puts the given AdView into the frame and requests a banner, but only when Config.SHOW_BANNER is
 * on and the removeAds preference is not the string "true".
 */
package com.norvilin.AdmobAds;

import android.app.Activity;
import android.widget.FrameLayout;

import com.norvilin.Utils.PreferencesManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdaptiveBannerAds {

    public static void AdaptiveBannerAds(AdView adView, FrameLayout frame, Activity act) {
        if (Config.SHOW_BANNER && !PreferencesManager.getPrefData(act, "removeAds").equals("true")) {
            adView.setAdUnitId(Config.BANNER_ID);
            frame.removeAllViews();
            frame.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
