package taltetra.callector.application;

import android.app.Application;
import android.content.Context;

import taltetra.callector.ads.VungleAds;
import taltetra.callector.missedcalls.MissedCallManager;
import taltetra.callector.purchases.PurchasesManager;

/**
 * The application the manifest names; it sets the shared objects that the receiver, the popup and
 * the ads read. mContext comes first, as the managers read it.
 */
public class MyApp extends Application {

    public static Context mContext;
    public static MissedCallManager missedCallManager;
    public static VungleAds vungleAds;
    public static PurchasesManager purchasesManager;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        missedCallManager = MissedCallManager.getInstance();
        vungleAds = VungleAds.getInstance(this);
        purchasesManager = new PurchasesManager();
    }
}
