/*
 * Keeps one AdsManager, restoring it as JSON from a private SharedPreferences file on first access
 * and writing it back with save. The class declares only static fields, which Gson skips, so the
 * stored JSON carries no state.
 */
package taltetra.callector.ads;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ConcurrentModificationException;

import taltetra.callector.application.MyApp;

public class AdsManager  {

    public static final String CLASS_NAME = AdsManager.class.getSimpleName();

    private static AdsManager instance = null;
    private static SharedPreferences sharedPref;

    public static AdsManager getInstance() {
        if(instance == null)
        {
            Gson gson = new Gson();
            sharedPref = MyApp.mContext.getSharedPreferences(CLASS_NAME, 0);
            instance = gson.fromJson(sharedPref.getString(CLASS_NAME,""), AdsManager.class);

            if(instance == null) { instance = new AdsManager(); }
        }
        return instance;
    }

    /**
     * save depends on sharedPref, which getInstance assigns; commit writes to disk synchronously
     * on the calling thread.
     */
    public void save()
    {
        Gson gson = new Gson();
        try {
            String json = gson.toJson(this);

            Log.i(CLASS_NAME, "save: " + json);
            sharedPref.edit().putString(CLASS_NAME, json).commit();

        }
        catch (ConcurrentModificationException e)
        {
            e.printStackTrace();
        }
    }
}
