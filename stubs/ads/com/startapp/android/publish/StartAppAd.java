// Stand-in for the StartApp SDK (not rebuilt here): no ad ever loads or shows.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
