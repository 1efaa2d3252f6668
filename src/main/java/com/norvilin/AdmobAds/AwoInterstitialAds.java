/*
 * Loads and shows an AdMob interstitial ad through one static InterstitialAd that every caller
 * shares. AdmobInterstitialRequest creates and loads a new ad, and installs a listener that starts
 * another request after a failed load, a click or a close, so a fresh ad is normally on its way
 * after one is used. ShowInterstitialAds and OnbackPressedAds show that ad only once it has
 * finished loading, and both are skipped while the "removeAds" user preference equals "true". The
 * back-press counter lives in its own SharedPreferences file, handled by the Put/Get/Clear
 * helpers.
 */
package com.norvilin.AdmobAds;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.norvilin.Utils.PreferencesManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class AwoInterstitialAds {

     /*
     USAGE
    *
    * TO CALL INTERSTITIAL ADS
    * JUST PUT THIS CODE TO YOUR ACTIVITY
    * AdmobInterstitialRequest(ActivityName.this);
    *
    * TO SHOW INTERSTITIAL ADS IN THE MIDDLE OF YOUR ACTIVITY
    * JUST PUT THIS CODE TO YOUR ACTIVITY
    * ShowInterstitialAds(ActivityName.this);
    *
    * OnbackPressedAds(ActivityName.this) counts back presses and shows
    * the loaded interstitial ad on every second call.
    *
    * The listener set in AdmobInterstitialRequest loads the next ad
    * automatically after an ad is closed or clicked.
    */

    public static final String KEY_INT = "KEY_ADMOB";
    /**
     * Replaced on each AdmobInterstitialRequest call that passes its checks, so callers act on the
     * latest request; null until the first one.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Holds the back-press count, read from the stored value and incremented just before it is
     * written back.
     */
    public static int i;

    public static void AdmobInterstitialRequest(Activity act){
        // An unset preference reads as an empty string, so ads stay on until "removeAds" holds
        // exactly "true".
        if (Config.SHOW_INTERSTITIAL && !PreferencesManager.getPrefData(act, "removeAds").equals("true")) {
            interstitialAd = new InterstitialAd(act);
            // The ad unit id comes from the "interstitial" user preference, not from Config.
            interstitialAd.setAdUnitId(PreferencesManager.getPrefData(act,"interstitial"));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("BAWKALINTERSTITIAL_FAIL", AdmobErrorCode(i));
                    // Starts a new request at once, and keeps doing so for as long as loads fail.
                    AdmobInterstitialRequest(act);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    AdmobInterstitialRequest(act);
                    super.onAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    // Loading the next ad when this one closes lets a later show call find one
                    // ready.
                    AdmobInterstitialRequest(act);
                    super.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        }
    }

    public static void ShowInterstitialAds(Activity act){
        if(!PreferencesManager.getPrefData(act,"removeAds").equals("true")){
            // When no ad is ready, nothing is shown on this call and a load starts for a later
            // call instead.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                AdmobInterstitialRequest(act);
            }
        }
    }

    public static void PutSharedPrefForAdmob(Activity act, int val){
        // The three counter helpers share this file and KEY_INT, and it holds only the back-press
        // count.
        SharedPreferences preferences = act.getSharedPreferences(act.getPackageName()+"_sharedAdmob.xml", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(KEY_INT, val);
        editor.apply();
    }

    public static int GetSharedPrefForAdmob(Activity act){
        SharedPreferences preferences = act.getSharedPreferences(act.getPackageName()+"_sharedAdmob.xml", Activity.MODE_PRIVATE);
        // Reads 0 when nothing is stored yet or after a clear.
        return preferences.getInt(KEY_INT, 0);
    }

    public static void ClearSharedPrefForAdmob(Activity act){
        SharedPreferences preferences = act.getSharedPreferences(act.getPackageName()+"_sharedAdmob.xml", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.clear();
        editor.apply();
    }

    public static void OnbackPressedAds(final Activity act){

        // Starting from an empty file, the first call stores 1 and the second finds 1, clears back
        // to 0 and shows the ad. The counter is reset even when no ad is loaded, so that turn
        // passes without an ad.
        if(GetSharedPrefForAdmob(act)>=1){
            ClearSharedPrefForAdmob(act);
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                if(!PreferencesManager.getPrefData(act,"removeAds").equals("true")) {
                    interstitialAd.show();
                    // Replaces the listener installed at load time, so for this ad only closing
                    // starts the next request.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdmobInterstitialRequest(act);
                            super.onAdClosed();
                        }
                    });
                }

            }
        }else{
            // The stored count is below 1 here; it is incremented and written back for the next
            // call to see.
            i=GetSharedPrefForAdmob(act);
            i++;
            PutSharedPrefForAdmob(act,i);

        }

    }


    //ADMOB ERROR CODES
    public static String AdmobErrorCode(int val){
        String errorCode = null;
        // Codes 0 to 3 map to a message naming the matching ERROR_CODE constant; any other value
        // returns null.
        switch (val){
            case 0:
                errorCode = "Reklam birimleriniz yeni olduğu için reklam gösterilemiyor. \n Hata Kodu: 0 - ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                errorCode = "Reklam birimlerinizi hatalı girdiniz için reklam gösterilemiyor. \n Hata Kodu: 1 - ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                errorCode = "Ağ bağlantısı olmadığı için reklam gösterilemiyor. \n Hata Kodu: 2 - ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                errorCode = "Ads şuanda size reklam veremiyor. \n Hata Kodu: 3 - ERROR_CODE_NO_FILL";
                break;
        }

        return errorCode;
    }
}
