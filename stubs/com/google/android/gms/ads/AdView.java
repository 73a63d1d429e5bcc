// Stand-in for the ad SDK's banner view, which no registry serves. There is no ad network here: it
// is a plain view that the main layout holds, and loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK's AdView requests a banner and displays it.
     */
    public void loadAd(AdRequest request) {
    }
}
