/* Stand-in for Google's Mobile Ads SDK, not served here: no network, no real ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The banner: each load shows a plain placeholder in place of an ad. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A fixed label replaces the SDK's network-fetched banner.
     */
    public void loadAd(AdRequest request) {
        TextView banner = new TextView(getContext());
        banner.setText("Advertisement");
        removeAllViews();
        addView(banner);
    }
}
