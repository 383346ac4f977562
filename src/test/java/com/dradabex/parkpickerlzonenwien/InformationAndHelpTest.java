/*
 * Drives the help and legal-notice overlays and the store links from the navigation drawer of a
 * map screen that was started with catalogs, and checks titles, texts and started intents. Each
 * test opens a row of a drawer list through clickDrawerRow. It then inspects the action bar, the
 * overlay fragments or the next activity start that Robolectric recorded. The legal-notice test
 * depends on scroll position: each scroll to the end of the legal text is expected to append the
 * next part of the licence texts, in a fixed order.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InformationAndHelpTest extends AppTestSupport {

    private static final String STORE_APP = "market://details?id=com.dradabex.parkpickerlzonenwien";
    private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=com.dradabex.parkpickerlzonenwien";

    /**
     * Every test begins on the map with catalogs loaded, since the drawer rows are clicked on that
     * screen.
     */
    @Before
    public void openMap() throws Exception {
        startWithCatalogs();
    }

    /**
     * Runs pending main-looper work after the click, so the fragment removal and the reset title
     * are in place before the assertions read them.
     */
    private void exitOverlay() {
        activity.findViewById(R.id.ibHelpExit).performClick();
        idle();
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Scrolls to the current height of the first child. Idling first gives a laid-out height to
     * read, and idling afterwards lets any text appended in response to the scroll land before the
     * next assertion.
     */
    private void scrollToTheEnd() {
        ScrollView scrollView = activity.findViewById(R.id.scvLegalText);
        idle();
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        idle();
    }

    @Test
    public void helpShowsTheDirectionsUntilExit() {
        clickDrawerRow(R.id.appRelatedList, 0);
        assertNotNull(fragment(DirectionsForUseFragment.class));
        assertEquals("Hilfe", activity.getSupportActionBar().getTitle());

        exitOverlay();
        assertNull(fragment(DirectionsForUseFragment.class));
        assertEquals("Parkzonen Wien", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void legalNoticeAppendsTheLicenceTextsInPartsWhileScrollingToTheEnd() {
        clickDrawerRow(R.id.informationList, 0);
        assertEquals("Impressum", activity.getSupportActionBar().getTitle());
        assertEquals("Version 1.0", text(R.id.tvHelpVersion));
        String mapsExtensionText = activity.getString(R.string.maps_extension_text);
        // Guards the 800-character split below: for a shorter text, substring(0, 800) would throw
        // instead of comparing.
        assertTrue(mapsExtensionText.length() > 800);
        // Before any scrolling the licence views are empty; text only arrives as the bottom is
        // reached.
        assertEquals("", text(R.id.tvMapsExtensionText));

        // First scroll: only the first 800 characters of the extension text, and still nothing in
        // the licence view. Second scroll: the whole extension text. Third scroll: the licence
        // view shows the not-found message.
        scrollToTheEnd();
        assertEquals(mapsExtensionText.substring(0, 800), text(R.id.tvMapsExtensionText));
        assertEquals("", text(R.id.tvGoogleMapsLicenseText));
        scrollToTheEnd();
        assertEquals(mapsExtensionText, text(R.id.tvMapsExtensionText));
        scrollToTheEnd();
        assertEquals(activity.getString(R.string.noLicenseFoundGoogleServicesPleaseConsiderUpgrading),
                text(R.id.tvGoogleMapsLicenseText));

        exitOverlay();
        assertNull(fragment(LegalNoticeFragment.class));
    }

    /**
     * Clears earlier recorded starts first, so the returned intent belongs to this click, or is
     * null when nothing was started.
     */
    private Intent openStore(int row) {
        shadowOf(activity).clearNextStartedActivities();
        clickDrawerRow(R.id.informationList, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers an ACTION_VIEW resolver for exactly this URI. The package name only has to differ
     * per scheme, e.g. handler.of.market versus handler.of.https.
     */
    private static void installHandlerFor(String uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler.of." + Uri.parse(uri).getScheme();
        handler.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }

    @Test
    public void rateAppOpensTheStoreAppElseTheStoreWebsiteElseToasts() {
        // With activity checking on, Robolectric starts only intents that some registered activity
        // resolves, which makes the fallback order observable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // No handler is registered yet, so nothing starts and a toast says Google Play could not
        // be opened.
        assertNull(openStore(2));
        assertEquals("Google Play konnte nicht geöffnet werden.", ShadowToast.getTextOfLatestToast());

        installHandlerFor(STORE_WEB);
        assertEquals(STORE_WEB, openStore(2).getDataString());

        // Once the market URI also resolves it is chosen over the website, so the store app is
        // tried first.
        installHandlerFor(STORE_APP);
        assertEquals(STORE_APP, openStore(2).getDataString());
    }

    @Test
    public void otherAppsOpensTheDevelopersStorePage() {
        // Row 1 of the information list; activity checking stays off here, so the intent is
        // recorded without needing a handler.
        Intent store = openStore(1);

        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:\"Dradabex e.U.\"", store.getDataString());
    }
}
