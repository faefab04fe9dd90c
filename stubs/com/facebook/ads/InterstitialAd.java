// Stand-in for Facebook Audience Network's InterstitialAd: a load succeeds while the device has an
// active network, else reports a network error; show reports the ad as displayed.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            Log.i("InterstitialAd", "loaded " + placementId);
            listener.onAdLoaded(this);
        } else {
            Log.i("InterstitialAd", "error " + placementId + ": " + AdError.NETWORK_ERROR.getErrorMessage());
            listener.onError(this, AdError.NETWORK_ERROR);
        }
    }

    public void show() {
        Log.i("InterstitialAd", "show " + placementId);
        listener.onInterstitialDisplayed(this);
    }
}
