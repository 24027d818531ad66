/*
 * Wires the four menu buttons to one handler, which raises the shared SplashScreen.adCount and
 * passes the click to AdmobHelperClass; that count decides whether the target opens at once or
 * only after an interstitial closes.
 */
package com.fenneto.myharassmenttoolkit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Menu opened by SplashScreen: the two guides, the journal and the Career Shields screen. Its
 * clicks share the interstitial cadence with CareerShields.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.init();
        AdmobHelperClass.setupInterstitialAds(this);
    }

    public void init() {
        findViewById(R.id.cycle).setOnClickListener(this);
        findViewById(R.id.moves).setOnClickListener(this);
        findViewById(R.id.journal).setOnClickListener(this);
        findViewById(R.id.shield).setOnClickListener(this);
    }

    public void onClick(View view) {
        // Raised before the call, so the helper sees the new value: a click from 0 arrives as 1,
        // which AdsTest shows opens the target at once.
        SplashScreen.adCount++;
        AdmobHelperClass.showInterstitialAd(this, view);
    }
}
