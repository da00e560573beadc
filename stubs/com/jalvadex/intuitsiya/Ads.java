// Stand-in for the ad service: not rebuilt here, so every screen's banner call shows no ad.
package com.jalvadex.intuitsiya;

import android.app.Activity;

public class Ads {

    public static void showBanner(Activity activity) {
    }
}
