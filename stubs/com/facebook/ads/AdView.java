// Stand-in for Facebook Audience Network's banner AdView: a plain solid bar of the size's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.DKGRAY);
        int height = (int) (size.getHeight() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Here loadAd only logs; the Audience Network AdView requests and shows a banner ad.
     */
    public void loadAd() {
        Log.i("AdView", "loadAd " + placementId);
    }

    public void destroy() {
        Log.i("AdView", "destroy " + placementId);
    }
}
