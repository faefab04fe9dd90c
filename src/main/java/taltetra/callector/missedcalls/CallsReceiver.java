/*
 * Receives phone state broadcasts and decides whether a call was missed, tracking ringing and
 * off-hook flags kept in the shared MissedCallManager across successive broadcasts. onReceive logs
 * the extras and reads the state string. It acts only when missed-call handling is active, the
 * user is not a subscriber and givePriority finds none of its listed packages. A RINGING broadcast
 * followed by IDLE, with no OFFHOOK in between, leads showCall to open MissedCallActivity with the
 * incoming number, and the flags are saved after each handled broadcast.
 */
package taltetra.callector.missedcalls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import taltetra.callector.application.MyApp;

public class CallsReceiver extends BroadcastReceiver {

    private long mLogTime;
    private String state = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        log("CallsReceiver ** onReceive ** " + intent.getAction());

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    log("CallsReceiver bundle:" + String.format("%s %s (%s)", key,
                            value.toString(), value.getClass().getName()));
                }
            }
        }

        // With no extras, bundle is null here; the exception is caught and state keeps its
        // previous value.
        try
        {
           state = bundle.getString("state");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        boolean isSubscriber = false;
        // If the purchase check throws, the user is treated as not subscribed.
        try
        {
            isSubscriber = MyApp.purchasesManager.isSubscriber();
        }
        catch(Exception e){  e.printStackTrace();}


        try
        {
            if (state != null &&
                    MyApp.missedCallManager.missedCallActivate &&
                    !givePriority() && !isSubscriber)
            {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    log("EXTRA_STATE_RINGING ");
                    // Ringing also clears isOffHook, so a new incoming call starts from a clean
                    // pair of flags.
                    MyApp.missedCallManager.isRinging = true;
                    MyApp.missedCallManager.isOffHook = false;

                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                {
                    log("EXTRA_STATE_OFFHOOK ");
                    MyApp.missedCallManager.isOffHook = true;

                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE))
                {
                    log("EXTRA_STATE_IDLE isOffHook|isRinging - " + MyApp.missedCallManager.isOffHook + "|" + MyApp.missedCallManager.isRinging);
                    // Example: RINGING then IDLE leaves isRinging true and isOffHook false, so the
                    // call counts as missed. RINGING, OFFHOOK, IDLE (answered) and OFFHOOK, IDLE
                    // (outgoing) do not count. Both flags are reset afterwards either way.
                    if(MyApp.missedCallManager.isOffHook == false && MyApp.missedCallManager.isRinging == true )
                        showCall(context, bundle);
                    MyApp.missedCallManager.isOffHook = false;
                    MyApp.missedCallManager.isRinging = false;
                }

                // Saving persists the flags, because the next broadcast reads them back through
                // MissedCallManager. Any exception in this block is swallowed.
                MyApp.missedCallManager.save();
            }
        }
        catch (Exception e) {
        }
    }

    public void showCall(Context context, Bundle bundle)
    {
        if(bundle != null)
        {
            String phone = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Nothing opens when the number extra is absent or empty.
            if(phone != null && !phone.isEmpty())
            {
                Intent i = new Intent();
                i.setClassName("taltetra.callector", "taltetra.callector.missedcalls.MissedCallActivity");
                i.putExtra("MissedCall_1", bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER));
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TASK
                // clears that activity's existing task before it starts.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            }
        }
    }

    /**
     * Log parameter to logcat, prefixed with the time elapsed since the previous log call.
     *
     * @param parameter containing a string value to be logged to logcat.
     */
    private void log(String parameter) {

        Log.w("CallsReceiver_LOG", " {" + (System.currentTimeMillis() - mLogTime) +
                "} " + parameter);
        mLogTime = System.currentTimeMillis();
    }

    // Returns true if any of the listed sibling apps is installed
    public boolean givePriority() {
        // Starts true and becomes false only when every one of the seven lookups below throws
        // NameNotFoundException; the first lookup that succeeds ends the chain.
        boolean isFounded = true;

        final PackageManager pm = MyApp.mContext.getPackageManager();
        try {
            pm.getPackageInfo("taltetra.silentmanager", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getPackageInfo("taltetra.com.ithere", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e1) {
                try {
                    pm.getPackageInfo("taltetra.com.fakegpslocation", PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException e2) {
                    try {
                        pm.getPackageInfo("taltetra.spacelive", PackageManager.GET_ACTIVITIES);
                    } catch (PackageManager.NameNotFoundException e3) {
                        try {
                            pm.getPackageInfo("taltetra.mycalsports", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e4) {
                            try {
                                pm.getPackageInfo("taltetra.ViuT", PackageManager.GET_ACTIVITIES);
                            } catch (PackageManager.NameNotFoundException e5) {
                                try {
                                    pm.getPackageInfo("taltetra.horoscope", PackageManager.GET_ACTIVITIES);
                                } catch (PackageManager.NameNotFoundException e6) {

                                    isFounded = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isFounded;
    }

}
