/*
 * Shows interstitial ads between taps on document entries and then opens what each tap points to:
 * a bundled document in the app's external files folder, another app by package name, or the
 * CareerShields screen. One static interstitial is shared by every caller, and
 * setupInterstitialAds must run before showInterstitialAd, which reads it without a null check.
 * The shared SplashScreen.adCount picks both which ad unit is loaded and whether a loaded ad is
 * shown. When no viewer or app is found, openFile and launchApp both fall back to installApp,
 * which offers the Play Store page for the missing package.
 */
package com.fenneto.myharassmenttoolkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class AdmobHelperClass {
    /**
     * Static and shared by all screens; each setupInterstitialAds call replaces it with a fresh
     * instance.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Kept static but reset to null at the start of every launchApp call.
     */
    private static Intent launchIntent;
    /**
     * Holds the last dialog built by installApp so the Cancel handler can dismiss it.
     */
    private static AlertDialog dialog;

    public static void setupInterstitialAds(Context context) {

        String id = "ca-app-pub-0000000000000000/0000000003";
        mInterstitialAd = new InterstitialAd(context);

        // The multiple-of-6 test runs first, so a count divisible by both, such as 12, takes the
        // first unit; counts like 4 or 8 take the second; counts like 3 or 5 keep the default.
        if (SplashScreen.adCount % 6 == 0) {
            id = "ca-app-pub-0000000000000000/0000000001";
        } else if (SplashScreen.adCount % 4 == 0) {
            id = "ca-app-pub-0000000000000000/0000000002";
        }
        mInterstitialAd.setAdUnitId(id);

        // Loading starts here so the ad may be ready by the time showInterstitialAd runs.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitialAd(final Context context, final View view) {
        // The caller raises adCount before this call, so an ad shows only on even counts such as 2
        // or 4, and only if it has finished loading; otherwise the target opens at once.
        if (mInterstitialAd.isLoaded() && SplashScreen.adCount % 2 == 0) {
            mInterstitialAd.show();
        } else
            switch (view.getId()) {
                case R.id.cycle:
                    openFile(context, "The_Sexual_Harassment_Cycle.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.moves:
                    openFile(context, "The_Chess_Match.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.journal:
                    launchApp(context, "com.google.android.keep", "Google Keep - Notes and Lists");
                    break;
                case R.id.harassment:
                    openFile(context, "Harassment_Complaint.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.coworker:
                    openFile(context, "Co_Worker.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.action:
                    openFile(context, "Request_for_Remedial_Action.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.executive:
                    openFile(context, "Notice_to_Executive.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;
                case R.id.retaliation:
                    openFile(context, "Retaliation_Complaint.pdf", "com.google.android.apps.pdfviewer",
                            "Google PDF Viewer");
                    break;

                case R.id.shield:
                    Intent careerShield = new Intent(context, CareerShields.class);
                    context.startActivity(careerShield);
                    break;
            }
        // The listener is replaced on every call, so when an ad closes it opens the target of the
        // most recent tap.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {

                // Reloads at once so a later tap can show another ad from the same instance.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


                // Same mapping as above, repeated here because a shown ad delays opening the
                // target until the ad is dismissed.
                switch (view.getId()) {
                    case R.id.cycle:
                        openFile(context, "The_Sexual_Harassment_Cycle.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.moves:
                        openFile(context, "The_Chess_Match.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.journal:
                        launchApp(context, "com.google.android.keep", "Google Keep - Notes and Lists");
                        break;
                    case R.id.harassment:
                        openFile(context, "Harassment_Complaint.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.coworker:
                        openFile(context, "Co_Worker.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.action:
                        openFile(context, "Request_for_Remedial_Action.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.executive:
                        openFile(context, "Notice_to_Executive.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;
                    case R.id.retaliation:
                        openFile(context, "Retaliation_Complaint.pdf", "com.google.android.apps.pdfviewer",
                                "Google PDF Viewer");
                        break;

                    case R.id.shield:
                        Intent careerShield = new Intent(context, CareerShields.class);
                        context.startActivity(careerShield);
                        break;
                }

            }

            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }
        });
    }

    public static void openFile(Context context, String fileName, String playStoreId, String appName) {

        // Reads from the app-specific external folder that SplashScreen.copyAssets fills, so the
        // file exists only if that copy succeeded.
        File file = new File(context.getExternalFilesDir(null), fileName);
        Uri fileUri;
        // From Android M on, the file is shared through a FileProvider content URI whose authority
        // is the package name plus ".provider", which must match the manifest; older versions use
        // a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        else
            fileUri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Lets the receiving viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Any name containing "pdf" gets the PDF type; every other name is sent with a spreadsheet
        // type.
        intent.setDataAndType(fileUri, fileName.contains("pdf") ? "application/pdf" : "application/vnd.ms-excel");


        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No activity accepted the intent, so the user is told and then offered the store page
            // for the given package.
            Toast.makeText(context, "No Application found to open this document.", Toast.LENGTH_SHORT).show();
            installApp(context, playStoreId, appName);
        }
    }

    public static void installApp(final Context context, final String playStoreId, final String appName) {
        // The dialog is stored in the static field because the Cancel handler dismisses it through
        // that field rather than through its callback argument.
        dialog = new AlertDialog.Builder(context)
                .setTitle("Install " + appName)
                .setMessage("Please install '" + appName + "' from Google Play Store to continue.")


                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market scheme opens the store app; if nothing handles it, the
                            // web page for the same package opens instead, and a failure there is
                            // not caught.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + playStoreId)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + playStoreId)));
                        }
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdmobHelperClass.dialog.dismiss();
                    }
                }).show();
    }

    public static void launchApp(Context context, String appPackageName, String appName) {
        // Reset first so a launch intent found by an earlier call is never reused.
        launchIntent = null;

        try {
            // Returns null when the package is not installed or has no launcher activity; any
            // exception is swallowed and treated the same way.
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        } catch (Exception ignored) {
        }

        if (launchIntent == null) {
            // The package name also serves as the store id for the install prompt.
            installApp(context, appPackageName, appName);
        } else {
            context.startActivity(launchIntent);
        }
    }
}
