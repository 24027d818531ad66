/*
 * Checks under Robolectric how the static SplashScreen.adCount drives interstitials and the ad
 * unit choice, and how CareerShields fills its banner and native ad using the local ad classes,
 * which need no network. The tests set adCount directly because it is static and outlives each
 * activity. They idle the main looper to run callbacks the ad classes post there, such as an
 * interstitial's close or a native ad's arrival.
 */
package com.fenneto.myharassmenttoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Returns the class name of the activity the click started at once, or null when nothing
     * started, which is how a deferred click shows up.
     */
    private static String clickShield(Activity main) {
        main.findViewById(R.id.shield).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void evenClickWithLoadedAdActsOnlyWhenTheAdCloses() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashScreen.adCount = 0;
        // Count 0 becomes 1 on the click, which is odd, so CareerShields opens directly; the next
        // click makes 2, which is even with a loaded ad, so nothing starts yet.
        assertEquals(CareerShields.class.getName(), clickShield(main));
        assertNull(clickShield(main));
        // Running the posted close lets the deferred click go ahead, and the check below then
        // finds an interstitial loaded again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CareerShields.class.getName(), clickShield(main));
        assertTrue(AdmobHelperClass.mInterstitialAd.isLoaded());

        // A new InterstitialAd here is never loaded, so an even count (1 becomes 2) no longer
        // waits and the shield opens at once.
        AdmobHelperClass.mInterstitialAd = new InterstitialAd(main);
        SplashScreen.adCount = 1;
        assertEquals(CareerShields.class.getName(), clickShield(main));
    }

    @Test
    public void adUnitFollowsTheCount() {
        // Each pair is a count and the digit the expected ad unit id ends with; for example, count
        // 4 expects the id ending in 2.
        int[][] units = {{0, 1}, {6, 1}, {12, 1}, {4, 2}, {8, 2}, {5, 3}};
        for (int[] unit : units) {
            SplashScreen.adCount = unit[0];
            AdmobHelperClass.setupInterstitialAds(RuntimeEnvironment.getApplication());
            assertEquals("ca-app-pub-0000000000000000/000000000" + unit[1], AdmobHelperClass.mInterstitialAd.getAdUnitId());
            assertTrue(AdmobHelperClass.mInterstitialAd.isLoaded());
        }
    }

    @Test
    public void careerShieldsShowsBannerAndNativeAd() {
        Activity shields = Robolectric.buildActivity(CareerShields.class).setup().get();
        // AdLoader here delivers the native ad through the main looper, so the ad is only in place
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) shields.findViewById(R.id.adView)).getChildCount());
        ViewGroup nativeAd = shields.findViewById(R.id.id_native_ad);
        assertTrue(nativeAd.getChildAt(0) instanceof UnifiedNativeAdView);
        assertTrue(((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().length() > 0);
    }

    /**
     * Maps a hand-made ad onto a freshly inflated native ad layout; its five text assets all
     * return text, alongside the given rating and icon, and a null icon means no Image at all.
     * Before returning, it checks that the headline is always copied.
     */
    private static UnifiedNativeAdView map(final String text, final Double rating, final Drawable icon) {
        CareerShields shields = Robolectric.buildActivity(CareerShields.class).setup().get();
        UnifiedNativeAdView view = (UnifiedNativeAdView) shields.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
        shields.mapUnifiedNativeAdToLayout(new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return text; }
            public String getCallToAction() { return text; }
            public Image getIcon() { return icon == null ? null : new Image() {
                public Drawable getDrawable() { return icon; }
            }; }
            public String getPrice() { return text; }
            public Double getStarRating() { return rating; }
            public String getStore() { return text; }
            public String getAdvertiser() { return text; }
        }, view);
        assertEquals("Headline", ((TextView) view.findViewById(R.id.ad_headline)).getText().toString());
        return view;
    }

    @Test
    public void nativeAdFillsPresentAssetsAndHidesMissingOnes() {
        int[] texts = {R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store, R.id.ad_advertiser};
        Drawable icon = new ColorDrawable();
        UnifiedNativeAdView full = map("Asset", 4.5, icon);
        for (int id : texts)
            assertEquals("Asset", ((TextView) full.findViewById(id)).getText().toString());
        assertSame(icon, ((ImageView) full.findViewById(R.id.ad_icon)).getDrawable());
        assertEquals(4.5f, ((RatingBar) full.findViewById(R.id.ad_rating)).getRating(), 0f);

        // With every optional asset null, each of those views must be hidden with GONE rather than
        // left empty.
        UnifiedNativeAdView bare = map(null, null, null);
        for (int id : new int[] {texts[0], texts[1], texts[2], texts[3], texts[4], R.id.ad_icon, R.id.ad_rating})
            assertEquals(View.GONE, bare.findViewById(id).getVisibility());
    }
}
