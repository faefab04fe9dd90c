/*
 * Tests drive the ad code through the stubbed ad SDKs and judge the outcome by counting log lines
 * with AppTest.countLogs, because each stub logs instead of showing anything. The InterstitialAd
 * stub loads only while an active network exists. The RewardedVideoAd stub becomes loaded only
 * when the main looper runs the load it posted, so a test calls idle() before it expects a video
 * to be ready.
 */
package taltetra.callector.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

import taltetra.callector.AppTest;
import taltetra.callector.application.MyApp;

public class AdsTest extends AppTest {

    /**
     * The Answers stub logs "logCustom " followed by the event's name and attribute map, so this
     * is an event named loadVungle with the single attribute facebook=fail.
     */
    private static final String LOAD_VUNGLE = "logCustom loadVungle {facebook=fail}";

    @Test
    public void interstitialLoadsAndShows() {
        AdsFacebook.getInstance().loadInterstitialAd();
        // With the default network the stub's load succeeds, so exactly one show is expected for
        // this placement id.
        assertEquals(1, countLogs("InterstitialAd", "show YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID"));
    }

    @Test
    public void withoutNetworkTheInterstitialFallsBackToTheRewardedVideo() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the InterstitialAd stub's loadAd reports NETWORK_ERROR instead of
        // a load.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Lets any rewarded video load already posted to the main looper finish, so the fallback
        // finds a loaded video.
        idle();
        AdsFacebook.getInstance().loadInterstitialAd();
        assertEquals(0, countLogs("InterstitialAd", "show"));
        assertEquals(1, countLogs("RewardedVideoAd", "show"));
        assertEquals(1, countLogs("Answers", LOAD_VUNGLE));
    }

    @Test
    public void rewardedVideoShowsWhenLoadedAndRequestsTheNext() {
        idle();
        MyApp.vungleAds.showVungleAds();
        assertEquals(1, countLogs("RewardedVideoAd", "show"));
        assertEquals(1, countLogs("Answers", LOAD_VUNGLE));
        assertEquals(2, countLogs("MY_LOG", " {"));
        // The show leaves the stub unloaded; this idle lets the next posted load finish so that
        // the second show has a video.
        idle();
        MyApp.vungleAds.showVungleAds();
        assertEquals(2, countLogs("RewardedVideoAd", "show"));
    }

    @Test
    public void rewardedVideoDoesNothingWhileNoneIsLoaded() {
        // Without idle() no posted load has run, so the stub's isLoaded stays false.
        MyApp.vungleAds.showVungleAds();
        assertEquals(0, countLogs("RewardedVideoAd", "show"));
        assertEquals(0, countLogs("Answers", LOAD_VUNGLE));
    }
}
