/*
 * Drives the missed-call flow from phone-state broadcasts. The app's receiver answers a
 * ringing-then-idle call by starting MissedCallActivity with the number in the "MissedCall_1"
 * extra. Tests read that intent with getNextStartedActivity and build the popup from it. Other
 * tests check what keeps the popup from opening, and what the popup shows and does.
 */
package taltetra.callector.missedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.util.Calendar;

import taltetra.callector.AppTest;
import taltetra.callector.R;
import taltetra.callector.ads.VungleAds;
import taltetra.callector.application.MyApp;
import taltetra.callector.purchases.PurchasesManager;

public class MissedCallTest extends AppTest {

    private static final String NUMBER = "0501234567";

    private void phoneStates(String number, String... states) {
        // Each state goes out as its own broadcast, and the main looper runs after each one, so
        // the receiver handles the states in order.
        for (String state : states) {
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
            idle();
        }
    }

    /** A call that rang and went back to idle; gives the intent that the receiver started, if any. */
    private Intent missedCall(String number) {
        // Ringing straight to idle, with no offhook between, is the sequence treated as missed.
        phoneStates(number, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        return nextStarted();
    }

    /** The popup opened from the receiver's intent for a missed call. */
    private MissedCallActivity popupFor(String number) {
        // setup() runs create, start and resume, so the views are filled from the receiver's
        // intent.
        return Robolectric.buildActivity(MissedCallActivity.class, missedCall(number)).setup().get();
    }

    private Intent nextStarted() {
        // Each call removes one intent from the shadow's queue and gives null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartSetsItsSharedObjects() {
        // Robolectric creates the Application class that the manifest names, so onCreate has
        // already set the statics.
        assertTrue(app instanceof MyApp);
        assertSame(app, MyApp.mContext);
        assertSame(MissedCallManager.getInstance(), MyApp.missedCallManager);
        assertSame(VungleAds.getInstance(app), MyApp.vungleAds);
        assertFalse(MyApp.purchasesManager.isSubscriber());
    }

    @Test
    public void ringingThenIdleOpensThePopupWithTheNumber() {
        Intent popup = missedCall(NUMBER);
        assertEquals(MissedCallActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(NUMBER, popup.getStringExtra("MissedCall_1"));
    }

    @Test
    public void answeredOrNumberlessCallsOpenNothing() {
        // Offhook between ringing and idle means the call was answered; a lone idle after that has
        // had no ringing.
        phoneStates(NUMBER, TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
                TelephonyManager.EXTRA_STATE_IDLE);
        phoneStates(NUMBER, TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(nextStarted());
        // A call with an empty number starts nothing even after ringing then idle.
        assertNull(missedCall(""));
    }

    @Test
    public void switchedOffSubscribedOrSiblingInstalledOpensNothing() {
        MyApp.missedCallManager.missedCallActivate = false;
        assertNull(missedCall(NUMBER));
        MyApp.missedCallManager.missedCallActivate = true;

        // Replacing the static manager with a subclass makes the receiver see a subscriber.
        MyApp.purchasesManager = new PurchasesManager() {
            @Override
            public boolean isSubscriber() {
                return true;
            }
        };
        assertNull(missedCall(NUMBER));
        // Restored so that the package check below is the only reason to suppress the popup.
        MyApp.purchasesManager = new PurchasesManager();

        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "taltetra.horoscope";
        // With a package named taltetra.horoscope installed, the popup is suppressed.
        shadowOf(app.getPackageManager()).installPackage(sibling);
        assertNull(missedCall(NUMBER));
    }

    @Test
    public void popupShowsNumberDateAndBanner() {
        MissedCallActivity popup = popupFor(NUMBER);
        assertEquals(NUMBER, ((TextView) popup.findViewById(R.id.call_txt)).getText().toString());
        String date = ((TextView) popup.findViewById(R.id.date_txt)).getText().toString();
        // Only the year is checked, so the test does not depend on the date's format or the exact
        // time.
        assertTrue(date, date.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        LinearLayout layout = popup.findViewById(R.id.activityLayout);
        // The banner is added as the last child of activityLayout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void popupShowsTheNameOfACachedContact() throws Exception {
        // Once Bob is cached under NUMBER, the popup shows his name instead of the number.
        MissedCallManagerTest.loadContacts();
        MissedCallActivity popup = popupFor(NUMBER);
        assertEquals("Bob", ((TextView) popup.findViewById(R.id.call_txt)).getText().toString());
    }

    @Test
    public void popupButtonsDialTextAndEndTheProcess() {
        MissedCallActivity popup = popupFor(NUMBER);
        View phone = popup.findViewById(R.id.phone);

        phone.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + NUMBER), dial.getData());
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN touch dims the button to 0.6 alpha as pressed feedback.
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.6f, phone.getAlpha(), 0.001f);

        popup.findViewById(R.id.sms).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS app opens through ACTION_VIEW with the mms-sms type, and the number goes in the
        // "address" extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(NUMBER, sms.getStringExtra("address"));

        popup.findViewById(R.id.done).performClick();
        // The done button kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void popupWithoutNumberDimsItsActions() {
        // Built with no intent, so the popup has no number.
        MissedCallActivity popup = Robolectric.buildActivity(MissedCallActivity.class).setup().get();
        for (int id : new int[] {R.id.phone, R.id.sms}) {
            View button = popup.findViewById(id);
            // Without a number, both actions are dimmed to 0.5 and cannot be clicked.
            assertEquals(0.5f, button.getAlpha(), 0.001f);
            assertFalse(button.isClickable());
        }
    }
}
