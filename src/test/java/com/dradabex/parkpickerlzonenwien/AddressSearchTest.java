/*
 * Drives the address search screen through the running app: each test starts with loaded catalogs,
 * centers the map on Vienna, opens the search from the drawer, then types, validates or submits a
 * street. Geocoder lookups are answered by GeocoderShadow, whose static fields are reset before
 * each test, set by tests to a result or a failure, and read back for the query sent. Filtering
 * and lookups finish off the main thread, so the helpers poll with waitUntil instead of idling
 * once.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.androidmapsextensions.Marker;
import com.dradabex.parkpickerlzonenwien.addressprocessing.AddressChoiceTask;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers Geocoder.getFromLocationName through GeocoderShadow for every test in this
 * class.
 */
@Config(shadows = AddressSearchTest.GeocoderShadow.class)
public class AddressSearchTest extends AppTestSupport {

    /**
     * Row of the address search in appRelatedList; clickDrawerRow passes it as both position and
     * id.
     */
    private static final int ADDRESS_SEARCH = 3;

    /**
     * The host's geocoder: answers the synchronous lookup with what the test sets.
     */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        /**
         * Static because Robolectric creates the shadow instance itself, so tests reach the fields
         * through the class; an empty list is returned when nothing was added.
         */
        static List<Address> found = new ArrayList<>();
        static IOException failure;
        /**
         * Null until a lookup runs; search() waits for it to become non-null.
         */
        static String asked;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            // Recorded before the failure check, so a failing lookup still counts as having been
            // asked.
            asked = locationName;
            if (failure != null) {
                throw failure;
            }
            return found;
        }
    }

    @Before
    public void openAddressSearch() throws Exception {
        // These fields are static and outlive a test, so they are reset before the app starts.
        GeocoderShadow.found = new ArrayList<>();
        GeocoderShadow.failure = null;
        GeocoderShadow.asked = null;
        startWithCatalogs();
        moveCamera(new LatLng(48.2, 16.36), 14);
        clickDrawerRow(R.id.appRelatedList, ADDRESS_SEARCH);
    }

    private AutoCompleteTextView input() {
        return activity.findViewById(R.id.atvAddressSearchText);
    }

    private TextView message() {
        return activity.findViewById(R.id.tvAddressSearchErrorMessage);
    }

    private static void geocoderFindsZoneOne() {
        Address address = new Address(Locale.GERMAN);
        address.setLatitude(IN_ONE_ZONE.latitude);
        address.setLongitude(IN_ONE_ZONE.longitude);
        GeocoderShadow.found.add(address);
    }

    /**
     * Reads addressChoiceTask right after the click, so the caller keeps the pending task even
     * after the fragment is removed.
     */
    private AddressChoiceTask startSearch(String street) {
        input().setText(street);
        activity.findViewById(R.id.ibAddressSearchStart).performClick();
        return fragment(AddressSearchFragment.class).addressChoiceTask;
    }

    /**
     * Done when the geocoder was asked and either the fragment is gone, which happens on success,
     * or the message has left its start text, which happens on an error.
     */
    private void search(String street) throws InterruptedException {
        startSearch(street);
        waitUntil(() -> GeocoderShadow.asked != null && (fragment(AddressSearchFragment.class) == null
                || !message().getText().toString().equals(activity.getString(R.string.address_search_result_finder_message_start))));
    }

    private List<String> suggestions() {
        ListAdapter adapter = input().getAdapter();
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            suggestions.add((String) adapter.getItem(i));
        }
        return suggestions;
    }

    /**
     * Types letter by letter and waits until the suggestions, which the field filters on a worker
     * thread, are the expected ones.
     */
    private void assertSuggestions(String typed, String... expected) throws InterruptedException {
        // Cleared first so filtering sees only the typed text; appending one letter at a time
        // fires one text change per letter.
        input().setText("");
        for (char letter : typed.toCharArray()) {
            input().append(String.valueOf(letter));
        }
        // With no expected values List.of gives an empty list, so "kä" asserts that two letters
        // give no suggestion.
        waitUntil(() -> suggestions().equals(List.of(expected)));
    }

    @Test
    public void suggestionsComeFromTheThirdLetterOnOutOfTheFirstLettersList() throws Exception {
        assertEquals("Adresssuche", activity.getSupportActionBar().getTitle());
        assertSuggestions("kä");
        assertSuggestions("kär", "Kärntner Straße");
        assertSuggestions("Öde", "Ödenburger Straße");
        assertSuggestions("1. ", "1. Haidequerstraße", "1. Molostraße");
    }

    @Test
    public void validationKeepsOnlyAKnownStreetName() {
        input().setText("Graben");
        input().performValidation();
        assertEquals("Graben", input().getText().toString());

        input().setText("graben");
        input().performValidation();
        assertEquals("", input().getText().toString());
    }

    @Test
    public void emptyInputIsRefusedWithoutSearching() {
        input().setText("   ");
        activity.findViewById(R.id.ibAddressSearchStart).performClick();
        idle();

        assertEquals(activity.getString(R.string.address_search_result_validation_error), message().getText().toString());
        assertEquals(Color.RED, message().getCurrentTextColor());
        assertNull(fragment(AddressSearchFragment.class).addressChoiceTask);
    }

    @Test
    public void foundStreetMovesTheCameraMarksTheAddressAndShowsItsZone() throws Exception {
        geocoderFindsZoneOne();

        search("Herrengasse");

        assertEquals("Herrengasse, Wien, Austria", GeocoderShadow.asked);
        assertNull(fragment(AddressSearchFragment.class));
        assertEquals(IN_ONE_ZONE.longitude, map().getCameraPosition().target.longitude, 0);
        LatLngBounds visible = map().getProjection().getVisibleRegion().latLngBounds;
        assertTrue(IN_ONE_ZONE.latitude > visible.southwest.latitude && IN_ONE_ZONE.latitude < visible.northeast.latitude);
        List<Marker> markers = map().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(MainActivity.ADDRESS_MARKER, markers.get(0).getTitle());
        assertEquals(IN_ONE_ZONE, markers.get(0).getPosition());
        assertEquals(View.VISIBLE, snippet().getVisibility());
        assertTrue(snippetText(R.id.infoContainerDescription).contains("Bezirk 1 - Innere Stadt"));

        activity.findViewById(R.id.xButton).performClick();
        assertEquals(View.GONE, snippet().getVisibility());
        tapMap(IN_ONE_ZONE);
        assertEquals(View.VISIBLE, snippet().getVisibility());
        assertTrue(snippetText(R.id.infoContainerDescription).contains("Bezirk 1 - Innere Stadt"));
    }

    @Test
    public void unknownStreetAndMissingConnectionAreReported() throws Exception {
        search("Nirgendgasse");
        assertEquals("Die Adresse „Nirgendgasse“ wurde nicht gefunden.", message().getText().toString());
        assertEquals(Color.RED, message().getCurrentTextColor());

        GeocoderShadow.asked = null;
        GeocoderShadow.failure = new IOException("offline");
        search("Herrengasse");
        assertEquals(activity.getString(R.string.no_connection_coord_via_street_error), message().getText().toString());
        assertTrue(map().getMarkers().isEmpty());
    }

    @Test
    public void exitOrPauseClosesTheSearchAndDropsItsPendingResult() throws Exception {
        geocoderFindsZoneOne();
        AddressChoiceTask pending = startSearch("Herrengasse");

        activity.findViewById(R.id.ibHelpExit).performClick();
        waitUntil(() -> pending.getStatus() == AsyncTask.Status.FINISHED);

        assertNull(fragment(AddressSearchFragment.class));
        assertEquals("Parkzonen Wien", activity.getSupportActionBar().getTitle());
        assertTrue(map().getMarkers().isEmpty());

        clickDrawerRow(R.id.appRelatedList, ADDRESS_SEARCH);
        AddressChoiceTask pendingAtPause = startSearch("Herrengasse");
        controller.pause();
        waitUntil(() -> pendingAtPause.getStatus() == AsyncTask.Status.FINISHED);

        assertNull(fragment(AddressSearchFragment.class));
    }
}
