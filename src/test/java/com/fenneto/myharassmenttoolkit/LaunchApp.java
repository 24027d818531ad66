/*
 * Runs the app as a launcher would and prints what a user would see, so a session can be scripted
 * from the command line. screens holds the activity stack with the newest on top. launch starts
 * SplashScreen, waits out its delay, then taps the listed ids. After each step, follow turns
 * started intents into screens, drops finished ones and reports any new dialog or toast.
 */
package com.fenneto.myharassmenttoolkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: plays the host's part. mvn -q test -Dtest=LaunchApp [-Dclicks=id,...] taps each id
 * in order on the dialog in front (android ids such as button1), else on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private Dialog dialog;
    private int toasts;

    @Test
    public void launch() throws Exception {
        show(Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        // Three seconds of clock lets SplashScreen's delayed start of MainActivity fire before
        // follow reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow();
        // An unset property splits into one empty id, which is skipped.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty())
                continue;
            // A showing dialog's buttons carry android ids, so these are tried first; an unknown
            // name makes getIdentifier return 0.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "android")) : null;
            if (view == null)
                view = screens.peek().findViewById(screens.peek().getResources().getIdentifier(id, "id", screens.peek().getPackageName()));
            System.out.println("tap " + id);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
    }

    private void follow() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Only intents naming a class in the app's own package become screens; views of PDFs,
            // store links and the like are just printed.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(screens.peek().getPackageName()))
                show(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
            else
                System.out.println("intent out of the app: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
        }
        // Finished screens, such as the splash after its hand-off or a screen left with back, are
        // dropped so that peek gives the real front.
        screens.removeIf(Activity::isFinishing);
        System.out.println("in front: " + screens.peek().getClass().getSimpleName());
        // A dialog is reported once, when it is both new and showing; getLatestDialog stays null,
        // and equal to the field, until one is shown.
        if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
            dialog = ShadowDialog.getLatestDialog();
            System.out.println("dialog: " + text(dialog.findViewById(androidx.appcompat.R.id.alertTitle)) + ": " + text(dialog.findViewById(android.R.id.message)));
        }
        if (ShadowToast.shownToastCount() > toasts)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Remembering the count makes each toast print only once.
        toasts = ShadowToast.shownToastCount();
    }

    private void show(Activity screen) {
        screens.push(screen);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        labels(screen.getWindow().getDecorView());
    }

    private void labels(View view) {
        if (view.isClickable() && view.getId() != View.NO_ID)
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + text(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            labels(((ViewGroup) view).getChildAt(i));
    }

    private static String text(View view) {
        // Joins a TextView's text with all its descendants' text in tree order, so a layout
        // holding two labels prints as one string.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text += text(((ViewGroup) view).getChildAt(i));
        return text;
    }
}
