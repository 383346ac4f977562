/*
 * Taps the map at sample points and checks the info snippet the app shows in response. This covers
 * zone titles and descriptions, the multiple-zone title, the residents' parking snippet with its
 * route button and drawn polyline, closing the snippet, the route intent, and relayout after an ad
 * loads. The expected texts come from the sample catalogs loaded in setup. Drawer row 1 switches
 * to the permit-zone catalog, which changes the wording and turns off the residents' parking
 * lookup.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZoneLookupAndSnippetTest extends AppTestSupport {

    /** Next to the first point of the sample residents' parking place Neubaugasse 12. */
    private static final LatLng NEAR_RESIDENTS_PARKING = new LatLng(48.2011, 16.3491);

    @Before
    public void openMap() throws Exception {
        startWithCatalogs();
    }

    /**
     * Moves the camera onto the point at zoom 16 first, so every tap happens with the point
     * centred at the same zoom.
     */
    private void tapAt(LatLng position) {
        moveCamera(position, 16);
        tapMap(position);
    }

    @Test
    public void tapInsideAZoneShowsItsSnippetAndOutsideEveryZoneNothing() {
        // A tap outside every zone leaves the snippet hidden. A tap in one zone shows its title,
        // one permit line plus the more-information line, and hides the label row.
        tapAt(OUTSIDE_ZONES);
        assertEquals(View.GONE, snippet().getVisibility());

        tapAt(IN_ONE_ZONE);
        assertEquals(View.VISIBLE, snippet().getVisibility());
        assertEquals("Parkpickerl-Geltungsbereich", snippetText(R.id.infoContainerTitle));
        assertEquals("Parken erlaubt mit Parkpickerl für: Bezirk 1 - Innere Stadt\nWeitere Informationen: https://www.wien.gv.at",
                snippetText(R.id.infoContainerDescription).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.infoContainerLabels).getVisibility());
    }

    @Test
    public void tapInTwoOverlappingZonesNamesBothZones() {
        // Overlapping zones append "(mehrere Zonen)" to the title and list one permit line per
        // zone, Neubau before Mariahilf, followed by a single more-information line.
        tapAt(IN_TWO_ZONES);

        assertEquals("Parkpickerl-Geltungsbereich\n(mehrere Zonen)", snippetText(R.id.infoContainerTitle));
        assertEquals("Parken erlaubt mit Parkpickerl für: Bezirk 7 - Neubau\n"
                        + "Parken erlaubt mit Parkpickerl für: Bezirk 6 - Mariahilf\nWeitere Informationen: https://www.wien.gv.at",
                snippetText(R.id.infoContainerDescription).trim());
    }

    @Test
    public void inPermitZoneModeOverlappingZonesKeepTheirPermitLinesAndResidentsParkingIsNotLookedUp() throws Exception {
        // Drawer row 1 switches to permit zones, where the lines read "erhältlich" instead of
        // "erlaubt".
        clickDrawerRow(R.id.appRelatedList, 1);
        waitForCatalogs();

        tapAt(IN_TWO_ZONES);
        assertEquals("Parkpickerl-Berechtigungszone\n(mehrere Zonen)", snippetText(R.id.infoContainerTitle));
        assertEquals("Parkpickerl erhältlich für: Bezirk 7 - Neubau\n"
                        + "Parkpickerl erhältlich für: Bezirk 6 - Mariahilf\nWeitere Informationen: https://www.wien.gv.at",
                snippetText(R.id.infoContainerDescription).trim());

        // In this mode the point near the residents' parking place gets the permit-zone snippet,
        // and no route polyline is drawn.
        tapAt(NEAR_RESIDENTS_PARKING);
        assertEquals("Parkpickerl-Berechtigungszone", snippetText(R.id.infoContainerTitle));
        assertTrue(map().getPolylines().isEmpty());
    }

    @Test
    public void tapNearResidentsParkingShowsItsRouteSnippetAndDrawsIt() {
        // In the default mode, a tap near the place opens its own snippet: the title, an address
        // line, the visible label row and route button, and one polyline through its two points.
        tapAt(NEAR_RESIDENTS_PARKING);

        assertEquals("Anrainerparkplatz", snippetText(R.id.infoContainerTitle));
        assertTrue(snippetText(R.id.infoContainerDescription).startsWith("Adresse: Neubaugasse 12\n"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoContainerLabels).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.routeToDestinationButton).getVisibility());
        assertEquals(1, map().getPolylines().size());
        assertEquals(List.of(new LatLng(48.2010, 16.3490), new LatLng(48.2014, 16.3492)),
                map().getPolylines().get(0).getPoints());
    }

    @Test
    public void closeButtonAndThePinnedViewsCloseTheSnippet() {
        // The snippet is reopened before each closer is tried; every one of them must hide the
        // snippet and remove the polyline.
        for (int closer : new int[]{R.id.xButton, 0x7f0c0052, 0x7f0c00a0}) {
            tapAt(NEAR_RESIDENTS_PARKING);
            assertEquals(View.VISIBLE, snippet().getVisibility());

            activity.findViewById(closer).performClick();

            assertEquals(View.GONE, snippet().getVisibility());
            assertTrue(map().getPolylines().isEmpty());
        }
    }

    @Test
    public void routeButtonNavigatesWithGpsOnAndAsksForGpsOtherwise() {
        // The route button checks the GPS provider at click time, so the same snippet is used
        // twice with only the flag changed.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        tapAt(NEAR_RESIDENTS_PARKING);
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.findViewById(R.id.routeToDestinationButton).performClick();
        // GPS off: only a toast appears and no activity starts.
        assertEquals(activity.getString(R.string.gps_not_active_route_to_destination), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.findViewById(R.id.routeToDestinationButton).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination is the first polyline point 48.2010, 16.3490, formatted as
        // daddr=48.201,16.349.
        assertEquals("http://maps.google.com/maps?daddr=48.201,16.349", route.getDataString());
    }

    @Test
    public void loadedAdLaysTheSnippetOutAgain() {
        // The layout-request flag is reset first, so only a request made after the ad load counts.
        // The request is posted, so it shows up only after idling.
        shadowOf(snippet()).setDidRequestLayout(false);

        ((AdView) activity.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        assertFalse(shadowOf(snippet()).didRequestLayout());
        idle();

        assertTrue(shadowOf(snippet()).didRequestLayout());
    }
}
