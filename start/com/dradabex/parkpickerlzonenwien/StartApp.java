/*
 * Runs MainActivity's real start under Robolectric and reports what appears, printing and
 * rendering instead of asserting. Order matters in start: the catalog server runs and the Play
 * services package is installed before the activity is built. settle then drains the main looper
 * until the progress dialog closes or time runs out. show prints the title, the texts of shown
 * fragments, the catalog counts, any showing alert and the latest toast, then draws the window,
 * and any showing dialog on top of it, into a PNG. The agree branch repeats settle and show once
 * after tapping Agree.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;

import example.catalogdata.CatalogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host here, Robolectric: serves the sample catalogs from stubs/catalog-data
 * with the catalog server stand-in, installs the Play services package on the device, launches
 * MainActivity, lets it settle, prints what the screen shows and writes a PNG of the window to
 * target/start-screen.png. With -Dagree=true it then taps Agree on the consent screen, waits for
 * the catalogs and prints and writes (target/start-map.png) the map screen too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so catalog requests made during start find it
        // running.
        CatalogServer catalogServer = new CatalogServer(0, new File("stubs/catalog-data"));
        catalogServer.start();
        // With a package under the Play services name installed, the start avoids the
        // missing-services alert seen when that package is absent.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        show(activity, "target/start-screen.png");
        // Boolean.getBoolean reads the system property. Without -Dagree=true, or when no Agree
        // button is present, only the start screen is reported.
        if (Boolean.getBoolean("agree") && activity.findViewById(R.id.bAgree) != null) {
            System.out.println("-- tapping Agree --");
            activity.findViewById(R.id.bAgree).performClick();
            settle(activity);
            show(activity, "target/start-map.png");
        }
        catalogServer.stop();
    }

    /**
     * Runs the main looper until no progress dialog shows, for at most 30 seconds.
     */
    private static void settle(MainActivity activity) throws InterruptedException {
        // A 30-second deadline. The loop runs at least once; each round idles the looper, then
        // sleeps 50 ms to give work on other threads time to post back. It stops once the dialog
        // is hidden or the time is up, and a final idle drains work posted during the last round.
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (activity.getProgressDialog().isShowing() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(MainActivity activity, String png) throws IOException {
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view is attached and shown are listed; detached or hidden
            // fragments are skipped.
            if (fragment.getView() != null && fragment.getView().isShown()) {
                StringBuilder texts = new StringBuilder();
                collectTexts(fragment.getView(), texts);
                System.out.println("Shows " + fragment.getClass().getSimpleName() + ":" + texts);
            }
        }
        System.out.println("Catalogs loaded: " + DataHolder.getPolygonItems().size() + " zones ("
                + DataHolder.getMode() + "), " + DataHolder.getAnrainerparkplaetzeItems().size()
                + " residents' parking places");
        // Only the latest dialog is considered; it is printed only if it is an AlertDialog that is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " - "
                    + shadowOf((AlertDialog) dialog).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View window = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; createBitmap throws when either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        // A showing dialog has its own window, so it is drawn on top and centred by shifting the
        // canvas by half the size difference. For example, a 1080-wide window and an 800-wide
        // dialog shift it by 140.
        if (dialog != null && dialog.isShowing()) {
            View dialogWindow = dialog.getWindow().getDecorView();
            canvas.translate((window.getWidth() - dialogWindow.getWidth()) / 2f,
                    (window.getHeight() - dialogWindow.getHeight()) / 2f);
            dialogWindow.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not affect the output; an existing file
            // is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png);
    }

    /**
     * Depth-first walk. A shown TextView with non-empty text adds one indented line and is not
     * descended into; view groups are searched child by child, so lines follow view order.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
