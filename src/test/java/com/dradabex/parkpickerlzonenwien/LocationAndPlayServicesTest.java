/*
 * Checks how the map screen reacts to the fine-location permission, the device's location
 * providers and the state of the Google Play services package. Setup enables the GPS provider on
 * the shadow location manager. Individual tests then grant the permission, switch providers off,
 * or install or remove the Play services package before or after starting the activity. Assertions
 * look at four things: the my-location button found among the map view's children, the listeners
 * registered with the location manager, the location hint fragment with the Y/N value it stores
 * under GPS_FRAGMENT_STATUS, and the alert that finishes the app when Play services are unusable.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocationAndPlayServicesTest extends AppTestSupport {

    /**
     * Shadowed system service shared by setup and tests; its provider flags and last known
     * location are what the app reads.
     */
    private LocationManager locationManager;

    @Before
    public void setUpLocation() {
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is on by default, so only tests that call turnLocationOff expect the location hint.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Only changes what Robolectric reports for permission checks; the activity is told separately
     * through onRequestPermissionsResult.
     */
    private static void grantLocationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Treats the first Button child of the map view as the my-location button; returns null when
     * the map view has no Button child.
     */
    private View myLocationButton() {
        ViewGroup mapView = (ViewGroup) mapView();
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof Button) {
                return mapView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Disables both providers so that location is off entirely, not just GPS.
     */
    private void turnLocationOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Test
    public void permissionIsRequestedAndAGrantEnablesMyLocation() throws Exception {
        startWithCatalogs();
        // The first start requests fine location, and the button stays hidden until the permission
        // is granted.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.GONE, myLocationButton().getVisibility());

        // Request code 1 answered with a denial: the button stays hidden and no location listener
        // is registered.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(View.GONE, myLocationButton().getVisibility());
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // The permission is granted before the callback, so permission checks made inside it
        // succeed.
        grantLocationPermission();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, a click and idling, the button is visible and a GPS listener is
        // registered.
        myLocationButton().performClick();
        idle();
        assertEquals(View.VISIBLE, myLocationButton().getVisibility());
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void permissionAnsweredWhileTheDialogPausesTheAppEnablesMyLocationOnResume() throws Exception {
        startWithCatalogs();
        // The pause mirrors the permission dialog covering the activity. The grant arrives while
        // paused and is expected to take effect once the activity resumes and the catalogs load.
        controller.pause();
        grantLocationPermission();
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        waitForCatalogs();

        assertEquals(View.VISIBLE, myLocationButton().getVisibility());
    }

    @Test
    public void myLocationButtonMovesToTheLastLocationAndShowsItsZone() throws Exception {
        grantLocationPermission();
        startWithCatalogs();
        // Camera placed first with no last known location set, so the first click leaves the
        // target at 48.2, 16.36 and shows no snippet.
        moveCamera(new LatLng(48.2, 16.36), 14);

        myLocationButton().performClick();
        idle();
        assertEquals(new LatLng(48.2, 16.36), map().getCameraPosition().target);
        assertEquals(View.GONE, snippet().getVisibility());

        // A GPS fix inside a single zone, stamped with the current time; the next click moves the
        // camera to it and opens that zone's snippet.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(IN_ONE_ZONE.latitude);
        location.setLongitude(IN_ONE_ZONE.longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        myLocationButton().performClick();
        idle();

        assertEquals(IN_ONE_ZONE.longitude, map().getCameraPosition().target.longitude, 0);
        assertEquals(View.VISIBLE, snippet().getVisibility());
        assertTrue(snippetText(R.id.infoContainerDescription).contains("Bezirk 1 - Innere Stadt"));
    }

    /**
     * Clicks every CheckBox directly under the hint fragment's root view; each click flips the
     * stored flag.
     */
    private void clickDontShowAgain() {
        ViewGroup hint = (ViewGroup) fragment(LocationFragment.class).getView();
        for (int i = 0; i < hint.getChildCount(); i++) {
            if (hint.getChildAt(i) instanceof CheckBox) {
                hint.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Leaves the hint through its exit button and asserts the fragment is gone.
     */
    private void exitHint() {
        activity.findViewById(R.id.ibHelpExit).performClick();
        idle();
        assertNull(fragment(LocationFragment.class));
    }

    @Test
    public void locationOffHintShowsOncePerStartUntilItsCheckboxIsChecked() throws Exception {
        turnLocationOff();
        startWithCatalogs();
        assertNotNull(fragment(LocationFragment.class));
        // With location off the hint appears and N is stored; the checkbox toggles N to Y and back
        // to N, so the stored value follows the box.
        assertEquals("N", persistence().getFileData(FileType.GPS_FRAGMENT_STATUS));
        clickDontShowAgain();
        assertEquals("Y", persistence().getFileData(FileType.GPS_FRAGMENT_STATUS));
        clickDontShowAgain();
        assertEquals("N", persistence().getFileData(FileType.GPS_FRAGMENT_STATUS));
        exitHint();

        // Switching catalogs through drawer row 1 reloads the map without the hint appearing again
        // within the same start.
        clickDrawerRow(R.id.appRelatedList, 1);
        waitForCatalogs();
        assertNull(fragment(LocationFragment.class));

        // DataHolder.clear plus a fresh start act as a new app start: the hint shows again because
        // N is stored, and checking the box stores Y.
        DataHolder.clear();
        startWithCatalogs();
        clickDontShowAgain();
        assertEquals("Y", persistence().getFileData(FileType.GPS_FRAGMENT_STATUS));
        exitHint();

        // With Y stored, the next start shows no hint.
        DataHolder.clear();
        startWithCatalogs();
        assertNull(fragment(LocationFragment.class));
    }

    @Test
    public void locationHintSettingsButtonOpensTheLocationSettings() throws Exception {
        turnLocationOff();
        startWithCatalogs();
        // Cleared so the next recorded start is the one made by the settings button.
        shadowOf(activity).clearNextStartedActivities();

        activity.findViewById(R.id.ibLocationSettings).performClick();
        idle();

        // The button opens the system location settings and also removes the hint.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(fragment(LocationFragment.class));
    }

    /**
     * Starts the activity and expects an alert with the given title and message in place of the
     * consent screen, whose Agree button is therefore absent. The alert's positive button must
     * finish the activity.
     */
    private void assertPlayServicesAlert(int title, int message) {
        start();
        AlertDialog alert = (AlertDialog) latestDialog();
        assertEquals(activity.getString(title), shadowOf(alert).getTitle());
        assertEquals(activity.getString(message), shadowOf(alert).getMessage());
        assertNull(activity.findViewById(R.id.bAgree));

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPlayServicesCloseTheApp() {
        // Removing the package makes Play services missing, which yields the missing-services
        // texts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");

        assertPlayServicesAlert(R.string.googlePlayServicesAreMissingTitle, R.string.googlePlayServicesAreMissingMessage);
    }

    @Test
    public void disabledPlayServicesCloseTheApp() {
        // The package is present, but its application is disabled; the app answers with the
        // must-be-updated texts.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        assertPlayServicesAlert(R.string.googlePlayServiceMustBeUpdatedTitle, R.string.googlePlayServiceMustBeUpdatedMessage);
    }
}
