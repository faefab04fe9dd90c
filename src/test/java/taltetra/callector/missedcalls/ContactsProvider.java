/*
 * Answers every query with the same four phone rows and ignores the uri, projection, selection and
 * sort order. The rows include a duplicate name and number, a second number for one name and a
 * non-zero photo id. Tests register the provider under ContactsContract.AUTHORITY.
 */
package taltetra.callector.missedcalls;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/** The device's phone table for the tests: Alice twice with one number, once with another, and Bob. */
public class ContactsProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true tells the system that the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor rows = new MatrixCursor(new String[] {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID});
        rows.addRow(new Object[] {1, "Alice", "111", 0});
        // This row repeats row 1's name and number under a different id, so a cache keyed on name
        // and number keeps only one of the two rows.
        rows.addRow(new Object[] {2, "Alice", "111", 0});
        rows.addRow(new Object[] {3, "Alice", "222", 7});
        rows.addRow(new Object[] {4, "Bob", "0501234567", 0});
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // Writes are not supported here: getType and insert give null, and delete and update
        // report zero rows changed.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
