package taltetra.callector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import taltetra.callector.ads.AdsFacebook;
import taltetra.callector.ads.AdsManager;
import taltetra.callector.ads.VungleAds;
import taltetra.callector.missedcalls.MissedCallManager;

/**
 * Runs each test in the app that the manifest names. The app's singletons are static and outlive
 * a test in Robolectric's sandbox, so they are cleared after each one for the next fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearSingletons() throws Exception {
        clear(MissedCallManager.class, "instance");
        clear(AdsManager.class, "instance");
        clear(AdsFacebook.class, "instance");
        clear(VungleAds.class, "instance");
        clear(com.google.android.gms.ads.MobileAds.class, "rewardedVideoAd");
    }

    protected static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int countLogs(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) count++;
        }
        return count;
    }
}
