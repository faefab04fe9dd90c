/*
 * Shows a missed-call screen for the number passed in the MissedCall_1 extra, with the current
 * time and, when a contact matches, the contact's name. onCreate fills in the text, wires the
 * call, SMS and done buttons, looks up the name in MissedCallManager's contact list and finally
 * adds a banner ad view. A static reference to the running activity is kept from onCreate until
 * onDestroy.
 */
package taltetra.callector.missedcalls;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import taltetra.callector.R;
import taltetra.callector.application.MyApp;

public class MissedCallActivity extends AppCompatActivity {

    private String phone;
    private AdView adFBView;

    private long mLogTime;

    public static MissedCallActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_missed_call);

        instance = this;

        if (getIntent().getExtras() != null) {
            phone = getIntent().getExtras().getString("MissedCall_1");
            if (phone != null) {
                ((TextView) findViewById(R.id.call_txt)).setText(phone);

                // The time shown is the moment the screen opens, formatted in the device's default
                // locale.
                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
                Date today = new Date();
                ((TextView) findViewById(R.id.date_txt)).setText(df.format(today));
            }
        }

        handleControlButtons();

        try {
            if(phone != null) {
                searchNameByPhone(phone);
            }
        }catch(Exception e){e.printStackTrace();}

        initAdFBView();
    }


    /**
     * Compares numbers by exact string equality, so a stored number written with other spacing or
     * another prefix does not match. If several contacts match, the last one in the list sets the
     * name. An empty or not yet loaded list leaves the number shown.
     */
    public void searchNameByPhone(String phone) {

        ArrayList<PhoneContacts> allContacts = MyApp.missedCallManager.getAllContacts();
        for (PhoneContacts contact : allContacts) {

            if (contact.getPhoneNumber().equals(phone))
                ((TextView) findViewById(R.id.call_txt)).setText(contact.getName());
        }

    }

    /**
     * The banner is appended to the end of activityLayout and destroyed in onDestroy.
     */
    private void initAdFBView() {

        adFBView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout layout = findViewById(R.id.activityLayout);

         // Add the ad view to your activity layout
        layout.addView(adFBView);

        // Request an ad
        adFBView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adFBView != null) {
            adFBView.destroy();
        }
        // Clearing the static reference lets the destroyed activity be collected.
        instance = null;

        super.onDestroy();
    }

    public void handleControlButtons() {
        log("handleControlButtons " + phone);
        Button sms = findViewById(R.id.sms);
        Button phone = findViewById(R.id.phone);

        // Without a number, both buttons are dimmed and made unclickable, and the done button gets
        // no listener.
        if (this.phone == null) {
            sms.setAlpha(0.5f);
            sms.setClickable(false);
            phone.setAlpha(0.5f);
            phone.setClickable(false);
        } else {
            final String phoneNumber = this.phone;
            sms.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The highlight listener is attached on the first click, so dimming
                            // applies only to later touches.
                            HighLight.set(view);
                            openSMSScreen(phoneNumber);
                        }
                    });

            phone.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HighLight.set(view);
                            openDialer(phoneNumber);
                        }
                    });

            findViewById(R.id.done).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HighLight.set(view);
                            // Ends the whole app process rather than just finishing this activity.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
        }
    }

    public void openDialer(String phone) {
        log("openDialer phone:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public void openSMSScreen(String phone) {
        log("openSMSScreen phone:" + phone);
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // Opens the messaging screen through the SMS MIME type, with the number in the address
        // extra.
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", phone);
        startActivity(smsIntent);
    }

    /**
     * Log parameter to logcat, prefixed with the time elapsed since the previous log call.
     *
     * @param parameter containing a string value to be logged to logcat.
     */
    private void log(String parameter) {

        Log.w("MISSED_CALL_LOG", " {" + (System.currentTimeMillis() - mLogTime) +
                "} " + parameter);
        mLogTime = System.currentTimeMillis();
    }

}
