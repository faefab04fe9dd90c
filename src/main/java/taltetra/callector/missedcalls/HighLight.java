/*
 * Gives views a pressed look by dimming them to 60% opacity while a finger is down or moving, and
 * restoring full opacity on any other touch action.
 */
package taltetra.callector.missedcalls;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class HighLight {

    public static void set(View... views){
        for(View v : views){
            v.setOnTouchListener(new View.OnTouchListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                        view.setAlpha(0.6f);
                    else
                        view.setAlpha(1f);
                    // Returning false leaves the event unconsumed, so click listeners still fire.
                    return false;
                }
            });
        }
    }
}
