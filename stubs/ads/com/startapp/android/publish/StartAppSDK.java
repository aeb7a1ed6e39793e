// Stand-in for the StartApp SDK (not rebuilt here): no ad ever loads.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
