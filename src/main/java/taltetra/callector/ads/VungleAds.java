/*
 * Wraps a single AdMob rewarded video ad that is requested with Vungle mediation extras.
 * Construction fetches the rewarded ad object and starts the first load. showVungleAds plays the
 * ad only when a load has finished, then starts loading the next one, so each show is followed by
 * a fresh request.
 */
package taltetra.callector.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

public class VungleAds {

    private RewardedVideoAd mAd;
    private long mLogTime;

    public static VungleAds instance;

    public VungleAds(Context context)
    {

        mAd = MobileAds.getRewardedVideoAdInstance(context);
        loadVungleRewardedVideoAd();
    }

    /**
     * The context is used only on the first call; later calls return the existing object whatever
     * context is passed.
     */
    public static VungleAds getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new VungleAds(context);
        }

        return instance;
    }

    public void showVungleAds()
    {
        // When no ad has finished loading, the call does nothing and requests no new load.
        if (mAd != null && mAd.isLoaded())
        {
            mAd.show();

            loadVungleRewardedVideoAd();

            try {
                // Records an Answers custom event after a show; any failure in the analytics call
                // is printed and ignored.
                Answers.getInstance().logCustom(new CustomEvent("loadVungle").putCustomAttribute("facebook","fail"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Log parameter to logcat, prefixed with the time elapsed since the previous log call.
     *
     * @param parameter containing a string value to be logged to logcat.
     */
    private void log(String parameter) {

        Log.w("MY_LOG", " {" + (System.currentTimeMillis() - mLogTime) +
                "} " + parameter);

        mLogTime = System.currentTimeMillis();
    }

    private void loadVungleRewardedVideoAd() {
        log("adapter: loadVungleRewardedVideoAd");

        Bundle extras = new VungleExtrasBuilder()
                .build();

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(VungleAdapter.class, extras)
                .build();

        mAd.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", request);
    }
}
