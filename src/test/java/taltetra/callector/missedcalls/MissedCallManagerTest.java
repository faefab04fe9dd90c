/*
 * Covers the MissedCallManager singleton: it loads contacts from the test provider, saves its
 * state as JSON in SharedPreferences under CLASS_NAME, and restores that state when getInstance
 * runs after AppTest.clear has dropped the static instance. It also covers AdsManager's save, and
 * PhoneContacts parceling and equality. MissedCallTest reuses loadContacts.
 */
package taltetra.callector.missedcalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.os.Parcel;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import taltetra.callector.AppTest;
import taltetra.callector.ads.AdsManager;
import taltetra.callector.application.MyApp;

public class MissedCallManagerTest extends AppTest {

    /** Loads the test's contacts through the manager's own background query. */
    static void loadContacts() throws InterruptedException {
        // The provider must be registered before checkContacts runs, or the query finds no
        // contacts.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        MyApp.missedCallManager.checkContacts();
        CountDownLatch done = new CountDownLatch(1);
        // Tasks on AsyncTask.SERIAL_EXECUTOR run one after another, so this countDown runs only
        // after tasks queued earlier have finished; the latch waits up to 10 seconds for that.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void contactsAreCachedOncePerNameAndNumberAndStateSurvivesARestart() throws Exception {
        loadContacts();
        // The four provider rows give three entries, because rows 1 and 2 are both Alice 111, and
        // the entries keep the cursor's order.
        assertEquals("[Alice 111, Alice 222, Bob 0501234567]", MyApp.missedCallManager.getAllContacts().toString());

        MyApp.missedCallManager.missedCallActivate = false;
        MyApp.missedCallManager.isRinging = true;
        MyApp.missedCallManager.save();
        // The saved state is read back as the raw JSON string, with "" if nothing was saved.
        String json = app.getSharedPreferences(MissedCallManager.CLASS_NAME, 0).getString(MissedCallManager.CLASS_NAME, "");
        // Bob is stored with his provider row id 4 along with his name and number.
        assertTrue(json, json.contains("{\"idContact\":\"4\",\"name\":\"Bob\",\"phoneNumber\":\"0501234567\""));
        // The manager's own log tag must not contain the phone number.
        assertFalse(ShadowLog.getLogsForTag(MissedCallManager.CLASS_NAME).stream().anyMatch(log -> log.msg.contains("0501234567")));
        // Drops the static instance so that the next getInstance builds a new manager from the
        // saved preferences.
        clear(MissedCallManager.class, "instance");

        MissedCallManager restored = MissedCallManager.getInstance();
        assertNotSame(MyApp.missedCallManager, restored);
        assertFalse(restored.missedCallActivate);
        assertTrue(restored.isRinging);
    }

    @Test
    public void adsSettingsSurviveARestart() throws Exception {
        AdsManager saved = AdsManager.getInstance();
        saved.save();
        // A freshly created AdsManager saves as the empty JSON object.
        assertEquals("{}", app.getSharedPreferences(AdsManager.CLASS_NAME, 0).getString(AdsManager.CLASS_NAME, null));
        clear(AdsManager.class, "instance");
        assertNotSame(saved, AdsManager.getInstance());
    }

    @Test
    public void phoneContactsParcelAndEquality() {
        PhoneContacts contact = new PhoneContacts("3", "Alice", "222", "7");
        Parcel parcel = Parcel.obtain();
        contact.writeToParcel(parcel, 0);
        // Writing left the parcel's position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        PhoneContacts copy = PhoneContacts.CREATOR.createFromParcel(parcel);
        assertEquals("3 Alice 222 7", copy.getIdContact() + " " + copy + " " + copy.getPhotoId());

        // Equality uses only the name and number: the two-argument copy has no id or photo, yet it
        // equals the contact, while a change to either field breaks equality.
        assertEquals(contact, new PhoneContacts("Alice", "222"));
        assertNotEquals(contact, new PhoneContacts("Alice", "111"));
        assertNotEquals(contact, new PhoneContacts("Bob", "222"));
    }
}
