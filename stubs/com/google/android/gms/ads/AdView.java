// Stand-in for Google Mobile Ads, which no registry reachable here serves: an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A plain grey band where the banner goes. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * This only shows the text Ad, while the real AdView requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
