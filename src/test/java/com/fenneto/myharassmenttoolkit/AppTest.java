/*
 * Drives the app's screens under Robolectric and checks what the launch copies and what each
 * button starts, reading started intents, dialogs and toasts from Robolectric's shadows. Most
 * tests go through start, which runs SplashScreen first so the document copies exist, and click,
 * which fixes the ad count so no interstitial gets in the way. Installed apps are faked by
 * registering resolve entries with handle, and install prompts are answered through prompt.
 */
package com.fenneto.myharassmenttoolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** The launch and the documents and apps that the buttons lead to. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shadow of the test application; it records each started activity intent, read one at a time
     * with getNextStartedActivity.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private Activity splash;

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps its roots for the process, but each test here has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, so access is opened and the field is read with a null
        // owner before it is cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private Activity start(Class<? extends Activity> screen) {
        // Building SplashScreen first runs its launch work, which copies the documents into
        // external storage, before the screen under test is built.
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Clicks at an even count, so that it turns odd and no interstitial comes first. */
    private Intent click(Activity screen, int id) {
        SplashScreen.adCount = 0;
        screen.findViewById(id).performClick();
        // Runs anything the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return app.getNextStartedActivity();
    }

    private void handle(Intent intent) {
        // A fake Keep activity named Main; registering it makes the package manager resolve the
        // given intent as if the app were installed.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.google.android.keep";
        handler.activityInfo.name = "Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    private AlertDialog prompt(String title, int button) {
        // Takes the newest dialog and checks its AppCompat title and that it is showing before the
        // chosen button is pressed; idling then runs what the button posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void launchResetsCountAndOpensMainActivityAfterThreeSeconds() {
        SplashScreen.adCount = 7;
        // Only create is called, so both the count reset and the delayed start must come from
        // onCreate.
        splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertEquals(0, SplashScreen.adCount);
        // Two seconds of clock is too early; one more second reaches the three-second delay, which
        // starts MainActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(app.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchCopiesEachDocumentButKeepsAnExistingCopy() throws Exception {
        File kept = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Co_Worker.pdf");
        // A copy placed beforehand must survive the launch byte for byte, while the other six
        // documents are copied from the assets.
        Files.write(kept.toPath(), "old".getBytes());
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        String[] documents = splash.getAssets().list("MyFolder");
        assertEquals(7, documents.length);
        for (String name : documents)
            try (InputStream asset = splash.getAssets().open("MyFolder/" + name)) {
                assertArrayEquals(name.equals("Co_Worker.pdf") ? "old".getBytes() : asset.readAllBytes(),
                        Files.readAllBytes(new File(kept.getParentFile(), name).toPath()));
            }
    }

    @Test
    public void eachDocumentButtonViewsItsCopiedPdf() throws Exception {
        Activity main = start(MainActivity.class);
        Activity shields = Robolectric.buildActivity(CareerShields.class).setup().get();
        // Each row holds the screen, its button and the asset that the viewed PDF must match.
        Object[][] buttons = {{main, R.id.cycle, "The_Sexual_Harassment_Cycle.pdf"}, {main, R.id.moves, "The_Chess_Match.pdf"},
                {shields, R.id.harassment, "Harassment_Complaint.pdf"}, {shields, R.id.coworker, "Co_Worker.pdf"},
                {shields, R.id.action, "Request_for_Remedial_Action.pdf"}, {shields, R.id.executive, "Notice_to_Executive.pdf"},
                {shields, R.id.retaliation, "Retaliation_Complaint.pdf"}};
        for (Object[] button : buttons) {
            Intent view = click((Activity) button[0], (Integer) button[1]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            // The read grant is what lets another app open the content URI; the bytes read back
            // through the resolver must equal the asset.
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (InputStream shared = main.getContentResolver().openInputStream(view.getData());
                 InputStream asset = main.getAssets().open("MyFolder/" + button[2])) {
                assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
            }
        }
    }

    @Test
    public void journalStartsKeepOnlyWhenInstalled() {
        Activity main = start(MainActivity.class);
        // With no launch entry for Keep, the click starts nothing and prompts to install it; the
        // negative button dismisses the prompt.
        assertNull(click(main, R.id.journal));
        prompt("Install Google Keep - Notes and Lists", AlertDialog.BUTTON_NEGATIVE);

        // A launcher entry for the Keep package makes it count as installed, so the same click now
        // starts its Main activity.
        handle(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.keep"));
        assertEquals("Main", click(main, R.id.journal).getComponent().getClassName());
    }

    @Test
    public void shieldOpensCareerShieldsAndBackLeavesIt() {
        Intent shield = click(start(MainActivity.class), R.id.shield);
        assertEquals(CareerShields.class.getName(), shield.getComponent().getClassName());
        Activity shields = Robolectric.buildActivity(CareerShields.class, shield).setup().get();
        shields.findViewById(R.id.ic_back).performClick();
        assertTrue(shields.isFinishing());
    }

    @Test
    public void noPdfViewerToastsAndOffersTheStore() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // nothing resolves, so the PDF view fails while the registered store link can start.
        app.checkActivities(true);
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.pdfviewer")));
        assertNull(click(start(MainActivity.class), R.id.cycle));
        assertEquals("No Application found to open this document.", ShadowToast.getTextOfLatestToast());
        // Accepting opens the store app's market link, which is the only link registered here.
        prompt("Install Google PDF Viewer", AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.google.android.apps.pdfviewer", app.getNextStartedActivity().getDataString());
    }

    @Test
    public void installPromptFallsBackToTheWebStoreAndCancelCloses() {
        Activity main = start(MainActivity.class);
        app.checkActivities(true);
        // Only the web page is registered, so the market link cannot start and the accepted prompt
        // ends on the web store address; the title is Install plus the app name given.
        handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=some.app")));
        AdmobHelperClass.installApp(main, "some.app", "Some App");
        prompt("Install Some App", AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=some.app", app.getNextStartedActivity().getDataString());

        AdmobHelperClass.installApp(main, "some.app", "Some App");
        // Cancelling must leave the dialog no longer showing.
        assertFalse(prompt("Install Some App", AlertDialog.BUTTON_NEGATIVE).isShowing());
    }
}
