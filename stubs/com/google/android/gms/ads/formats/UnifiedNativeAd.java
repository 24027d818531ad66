/* Stand-in for Google's Mobile Ads SDK, not served here: no network, no real ads. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad's assets; a null asset is one the ad does not have. */
public abstract class UnifiedNativeAd {
    /**
     * The SDK's ad also has images, media content and destroy(); this one has only these assets.
     */
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getAdvertiser();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
