/*
 * Shared base of the Robolectric tests: before each test it clears DataHolder's static state,
 * installs the Play services package and starts a CatalogServer on the sample catalogs; after each
 * test it stops the server. Subclasses build MainActivity with start or startWithCatalogs, then
 * use the helpers to find fragments, reach the map, tap it, click drawer rows and read the info
 * snippet. Helpers call idle() after each action so work posted to the main looper has run before
 * the next check.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.SupportMapFragment;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.dradabex.parkpickerlzonenwien.persistence.PersistenceManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import example.catalogdata.CatalogServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the app's tests: a device with Play services, the catalog server stand-in
 * serving the sample catalogs, and helpers that drive MainActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Relative path, resolved against the test run's working directory.
     */
    static final File SAMPLE_CATALOGS = new File("stubs/catalog-data");
    /** Inside the overlapping part of the sample zones Bezirk 7 and Bezirk 6. */
    static final LatLng IN_TWO_ZONES = new LatLng(48.1975, 16.3450);
    /** Inside the sample zone Bezirk 1 only. */
    static final LatLng IN_ONE_ZONE = new LatLng(48.2085, 16.3700);
    /** Outside every sample zone. */
    static final LatLng OUTSIDE_ZONES = new LatLng(48.2500, 16.4500);

    CatalogServer catalogServer;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpDevice() throws Exception {
        // DataHolder is static and survives between tests in one JVM, so its data and mode are
        // reset before each app start.
        DataHolder.clear();
        DataHolder.setMode(null);
        // A PackageInfo with this package name makes the package manager list Play services as
        // installed.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        serve(SAMPLE_CATALOGS);
    }

    @After
    public void stopCatalogServer() {
        catalogServer.stop();
    }

    /**
     * Stops a running server first, so a test can switch to a folder of its own after set-up
     * started the samples.
     */
    void serve(File dataFolder) throws Exception {
        if (catalogServer != null) {
            catalogServer.stop();
        }
        catalogServer = new CatalogServer(0, dataFolder);
        catalogServer.start();
    }

    static PersistenceManager persistence() {
        return new PersistenceManager(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most 40 seconds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Deadline is 40000 ms ahead; idling before the first check lets a condition already met
        // return without sleeping, and each 20 ms sleep gives worker threads time before the next
        // idle.
        long end = System.currentTimeMillis() + 40000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Starts with consent stored, as a later start does, and waits until the catalogs are loaded.
     */
    MainActivity startWithCatalogs() throws Exception {
        // Must come before start(), since the activity is created inside it.
        persistence().persist("P", FileType.CONSENT_POLICY_STATUS);
        start();
        waitForCatalogs();
        return activity;
    }

    void waitForCatalogs() throws InterruptedException {
        // Loaded means the map exists, no catalog is still scheduled, and the progress dialog is
        // closed; map() returns null until then instead of throwing.
        waitUntil(() -> map() != null && !DataHolder.hasScheduledCatalogs()
                && !activity.getProgressDialog().isShowing());
    }

    /**
     * The fragment of that class the activity holds, or null.
     */
    <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first match, so with several instances of the class the later ones are
        // ignored.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    GoogleMap map() {
        MapFragment mapFragment = fragment(MapFragment.class);
        if (mapFragment == null || mapFragment.getView() == null) {
            return null;
        }
        // The map is a child of MapFragment under R.id.map; getExtendedMap gives the map whose
        // markers the tests read.
        SupportMapFragment map = (SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map);
        return map == null ? null : map.getExtendedMap();
    }

    /**
     * Unlike map(), assumes both fragments exist and throws otherwise.
     */
    View mapView() {
        return fragment(MapFragment.class).getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    void moveCamera(LatLng target, float zoom) {
        map().animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoom)));
        idle();
    }

    /**
     * Taps the map view where the position is drawn.
     */
    void tapMap(LatLng position) {
        // Converts the coordinate to screen pixels via the current projection, then sends a down
        // and an up 50 ms apart at that pixel.
        Point point = map().getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        View view = mapView();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle();
    }

    /**
     * Clicks a row of one of the navigation drawer's lists.
     */
    void clickDrawerRow(int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(null, position, position);
        idle();
    }

    View snippet() {
        return activity.findViewById(R.id.geoItemInfoContainer);
    }

    String snippetText(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
