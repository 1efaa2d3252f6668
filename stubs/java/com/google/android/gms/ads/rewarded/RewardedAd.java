// Stand-in for Google Mobile Ads written for this app (called members only).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    /** Only a test's own call sets this: the user closes the next shown ad before its reward. */
    public static boolean closeBeforeReward;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {}

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(2);
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        if (!closeBeforeReward) callback.onUserEarnedReward(new RewardItem());
        closeBeforeReward = false;
        callback.onRewardedAdClosed();
    }
}
