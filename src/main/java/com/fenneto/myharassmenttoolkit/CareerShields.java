/*
 * Screen listing five complaint documents and a back icon, with a banner ad and a native ad.
 * onCreate sets the layout, binds the views, loads the banner and preloads the shared
 * interstitial, then requests one native ad and places it in a frame when it arrives. Each
 * document tap raises SplashScreen.adCount before passing the view to
 * AdmobHelperClass.showInterstitialAd, which either shows the ad or opens the document.
 */
package com.fenneto.myharassmenttoolkit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CareerShields extends AppCompatActivity implements View.OnClickListener {

    AdRequest mAdRequest;
    AdView mAdView;
    LinearLayout harassment;
    LinearLayout coworker;
    LinearLayout action;
    LinearLayout executive;
    LinearLayout retaliation;
    ImageView ic_back;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views by id.
        this.setContentView(R.layout.activity_career_shields);
        this.init();
        // Relies on init having already bound mAdView.
        this.setupAdmob();
        // Uses the adCount current at creation time to choose the interstitial unit.
        AdmobHelperClass.setupInterstitialAds(this);

        new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000004").
                forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Inflated without a parent; it gets one when it is added to the frame
                        // below.
                        UnifiedNativeAdView unifiedNative = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_layout, null);

                        mapUnifiedNativeAdToLayout(nativeAd, unifiedNative);

                        FrameLayout frameLayout = findViewById(R.id.id_native_ad);
                        // Clearing first keeps a later load from stacking a second ad view in the
                        // frame.
                        frameLayout.removeAllViews();
                        frameLayout.addView(unifiedNative);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each sub-view of the inflated layout with the ad view, then fills them from the
     * ad. Any optional asset the ad leaves null has its view set to GONE, so no empty slot takes
     * up space. The headline is set with no null check. setNativeAd comes last, after every view
     * is registered and filled.
     */
    public void mapUnifiedNativeAdToLayout(UnifiedNativeAd adFromGoogle, UnifiedNativeAdView myAdView){

        // Setting Native ad's View with retrieved ads components
        myAdView.setMediaView(myAdView.findViewById(R.id.ad_media));
        myAdView.setHeadlineView(myAdView.findViewById(R.id.ad_headline));
        myAdView.setBodyView(myAdView.findViewById(R.id.ad_body));
        myAdView.setCallToActionView(myAdView.findViewById(R.id.ad_call_to_action));
        myAdView.setIconView(myAdView.findViewById(R.id.ad_icon));
        myAdView.setPriceView(myAdView.findViewById(R.id.ad_price));
        myAdView.setStarRatingView(myAdView.findViewById(R.id.ad_rating));
        myAdView.setStoreView(myAdView.findViewById(R.id.ad_store));
        myAdView.setAdvertiserView(myAdView.findViewById(R.id.ad_advertiser));

        // Setting View for Native ads components
        ((TextView) myAdView.getHeadlineView()).setText(adFromGoogle.getHeadline());

        if (adFromGoogle.getBody() == null)
            myAdView.getBodyView().setVisibility(View.GONE);
        else
            ((TextView) myAdView.getBodyView()).setText(adFromGoogle.getBody());

        if (adFromGoogle.getCallToAction() == null)
            myAdView.getCallToActionView().setVisibility(View.GONE);
        else
            ((Button) myAdView.getCallToActionView()).setText(adFromGoogle.getCallToAction());

        if (adFromGoogle.getIcon() == null)
            myAdView.getIconView().setVisibility(View.GONE);
        else
            ((ImageView) myAdView.getIconView()).setImageDrawable(adFromGoogle.getIcon().getDrawable());

        if (adFromGoogle.getPrice() == null)
            myAdView.getPriceView().setVisibility(View.GONE);
        else
            ((TextView) myAdView.getPriceView()).setText(adFromGoogle.getPrice());

        if (adFromGoogle.getStarRating() == null)
            myAdView.getStarRatingView().setVisibility(View.GONE);
        else
            ((RatingBar) myAdView.getStarRatingView()).setRating(adFromGoogle.getStarRating().floatValue());

        if (adFromGoogle.getStore() == null)
            myAdView.getStoreView().setVisibility(View.GONE);
        else
            ((TextView) myAdView.getStoreView()).setText(adFromGoogle.getStore());

        if (adFromGoogle.getAdvertiser() == null)
            myAdView.getAdvertiserView().setVisibility(View.GONE);
        else
            ((TextView) myAdView.getAdvertiserView()).setText(adFromGoogle.getAdvertiser());

        myAdView.setNativeAd(adFromGoogle);
    }

    /**
     * Binds the list entries, the back icon and the banner, and routes every click to onClick;
     * these ids are the ones showInterstitialAd switches on.
     */
    public void init() {
        harassment = findViewById(R.id.harassment);
        coworker = findViewById(R.id.coworker);
        action = findViewById(R.id.action);
        executive = findViewById(R.id.executive);
        retaliation = findViewById(R.id.retaliation);
        ic_back = findViewById(R.id.ic_back);
        mAdView = findViewById(R.id.adView);

        ic_back.setOnClickListener(this);
        retaliation.setOnClickListener(this);
        action.setOnClickListener(this);
        executive.setOnClickListener(this);
        coworker.setOnClickListener(this);
        harassment.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.ic_back) {
            // The back icon only closes this screen and does not count toward ads.
            super.onBackPressed();

        }
        else {
            // Incremented before the call so the even-count test there counts this tap.
            SplashScreen.adCount++;
            AdmobHelperClass.showInterstitialAd(this, view);
        }
    }


    /**
     * Must run after init, because mAdView is null until then.
     */
    public void setupAdmob() {
        mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
    }

}
