package taltetra.callector.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import taltetra.callector.application.MyApp;

/**
 * Singleton created on the first getInstance call and kept for the process lifetime.
 */
public class AdsFacebook {

    public static final String CLASS_NAME = AdsFacebook.class.getSimpleName();

    private int type;

    private static AdsFacebook instance;

    public InterstitialAd interstitialAd;

    public static AdsFacebook getInstance()
    {
        if(instance == null)
        {
            instance = new AdsFacebook();
        }

        return instance;
    }

    /**
     * Each call replaces interstitialAd with a new ad and starts a fresh load; the ad is shown as
     * soon as it has loaded.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(MyApp.mContext, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            // Any error from this ad hands off to the shared Vungle rewarded video, which plays
            // only if one is already loaded.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to a Vungle rewarded video when the interstitial fails
                MyApp.vungleAds.showVungleAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                try {
                    // An exception from show is dropped here and does not reach onError, so it
                    // does not trigger the fallback.
                    ((InterstitialAd) ad).show();
                }catch(Exception e)
                {
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });

        // Load the interstitial ad
        interstitialAd.loadAd();
    }


}
