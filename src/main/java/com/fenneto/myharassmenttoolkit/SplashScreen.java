/*
 * Launch screen that goes fullscreen, starts the Mobile Ads SDK, resets the shared ad counter and
 * copies bundled documents out of the assets, then opens MainActivity after three seconds. The
 * copy runs on the main thread before the timer starts, so every document that copies successfully
 * is in place before any other screen appears.
 */
package com.fenneto.myharassmenttoolkit;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends AppCompatActivity {

    private RelativeLayout layout;
    /**
     * Shared tap counter read by AdmobHelperClass and raised by CareerShields.
     */
    public static int adCount = 0;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        layout = findViewById(R.id.layout);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Restarts the ad cycle on each launch, since the static field can survive from an earlier
        // run in the same process.
        adCount = 0;
        copyAssets();
        runSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending launch so MainActivity is not started after this screen is gone, for
        // example when the user leaves during the delay.
        handler.removeCallbacksAndMessages(null);
    }

    public void runSplash(){
        handler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                SplashScreen.this.startActivity(mainIntent);
                SplashScreen.this.finish();
            }
        }, 3000);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_animation);
        layout.startAnimation(animation);
    }

    private void copyAssets() {
        AssetManager assetManager = getAssets();
        String[] files = null;

        try {
            files = assetManager.list("MyFolder"); // files under "/assets/MyFolder"
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        // files stays null when listing failed, and then nothing is copied.
        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open("MyFolder/"+filename);

                    File file = new File(getExternalFilesDir(null), filename);

                    // Existing files are never overwritten, so each document is copied once and a
                    // changed asset never replaces an older copy.
                    if(!file.exists()) {
                        out = new FileOutputStream(file);
                        copyFile(in, out);
                    }

                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                    // out is set only once the file has been created, so a partial copy is deleted
                    // here; otherwise the exists check would keep it on the next launch instead of
                    // retrying.
                    if (out != null)
                        new File(getExternalFilesDir(null), filename).delete();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 at end of stream, and only the bytes actually read are written, so a
        // short last chunk is not padded.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }


    }
}
