// Stand-in for Google Mobile Ads' RewardedVideoAd: a load makes an ad ready on the main thread's
// next turn; show plays it and uses it up.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private boolean loaded;

    public void loadAd(final String adUnitId, final AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("RewardedVideoAd", "loaded " + adUnitId + " " + request);
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("RewardedVideoAd", "show");
        loaded = false;
    }
}
