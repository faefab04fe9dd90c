/*
 * Holds the missed-call setting, the ringing and off-hook flags and a cached copy of the phone's
 * contacts. They live in one object shared through getInstance and persisted as JSON in private
 * SharedPreferences. getInstance restores the saved object or builds a new one, and building it
 * starts a background contact query that replaces allContacts when it finishes. Callers read the
 * contacts through getAllContacts and write the state back with save.
 */
package taltetra.callector.missedcalls;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import taltetra.callector.application.MyApp;

public class MissedCallManager
{
    public static final String CLASS_NAME = MissedCallManager.class.getSimpleName();

    private static MissedCallManager instance = null;
    private static SharedPreferences sharedPref;

    /**
     * Defaults to true; a value in the saved JSON overrides it on restore.
     */
    public boolean missedCallActivate = true;
    public volatile ArrayList<PhoneContacts> allContacts;

    public boolean isRinging;
    public boolean isOffHook;


    public MissedCallManager()
    {
        checkContacts();
    }

    /**
     * Never returns null. Before the first query finishes, the list may be empty or may be the one
     * restored from JSON.
     */
    public ArrayList<PhoneContacts> getAllContacts(){
        if(allContacts == null)
        {
            allContacts = new ArrayList<>();
        }
        return allContacts;
    }

    public static MissedCallManager getInstance()
    {
        if(instance == null)
        {
            Gson gson = new Gson();
            sharedPref = MyApp.mContext.getSharedPreferences(CLASS_NAME, 0);
            // Gson builds the object through the no-argument constructor, so the contact query
            // also runs on restore; the restored fields are then set from the JSON.
            instance = gson.fromJson(sharedPref.getString(CLASS_NAME,""), MissedCallManager.class);

            // If there is no usable saved object, a new manager is built with default values.
            if(instance == null) { instance = new MissedCallManager(); }
        }

        return  instance;
    }

    /**
     * allContacts is serialized too, so the saved JSON grows with the address book.
     * ConcurrentModificationException is caught in case the list changes during serialization.
     */
    public void save()
    {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this);

            Log.i(CLASS_NAME, "save");
            sharedPref.edit().putString(CLASS_NAME, json).commit();

        }
        catch (ConcurrentModificationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the query off the main thread. A new list is filled and then replaces allContacts, so
     * readers keep the previous list meanwhile.
     */
    public void checkContacts()
    {

        Log.d(CLASS_NAME,"checkContacts");
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Cursor c = null;
                ArrayList<PhoneContacts> contacts = new ArrayList<>();

                try {
                    ContentResolver cr = MyApp.mContext.getContentResolver();
                    // Returns one row per phone number, ordered by the contact sort key.
                    c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            null, null, ContactsContract.Contacts.SORT_KEY_PRIMARY + " ASC");

                    int contactIdIndex = c.getColumnIndex(ContactsContract.Contacts._ID);
                    int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int phoneNumberIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int photoIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);

                    if (c.moveToFirst()) {
                        do {
                            String contactId = c.getString(contactIdIndex);
                            String name = c.getString(nameIndex);
                            String phoneNumber = c.getString(phoneNumberIndex);
                            int photoId = c.getInt(photoIndex);

                            PhoneContacts item = new PhoneContacts(contactId, name, phoneNumber, String.valueOf(photoId));

                            // Duplicates are detected with PhoneContacts.equals, so rows sharing
                            // both name and number are kept once, while a contact with two
                            // different numbers stays as two entries.
                            if (!contacts.contains(item)) {
                                contacts.add(item);
                            }
                        } while (c.moveToNext());

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();

                } finally {
                    if (c != null) {
                        c.close();
                    }
                    // Assigned in finally, so a failed query still replaces the list with whatever
                    // rows were read before the failure, possibly none.
                    allContacts = contacts;
                }
                return null;
            }
        };

        asyncTask.execute();
    }
}
