/*
 * Checks the consent step at start. On a first start only the consent fragment is attached.
 * Agreeing stores P and brings up the map and snippet fragments in that order. Disagreeing
 * finishes the app with an empty stored status. A start with catalogs skips consent.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dradabex.parkpickerlzonenwien.persistence.FileType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StartAndConsentTest extends AppTestSupport {

    /**
     * Classes of the attached support fragments in fragment-manager order, so assertions can
     * compare exact lists.
     */
    private List<Class<?>> fragmentClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            classes.add(fragment.getClass());
        }
        return classes;
    }

    @Test
    public void firstStartShowsConsentAndAgreeOpensTheMap() throws Exception {
        start();
        // Exactly one fragment is attached, the consent one, and its Disagree button is on screen.
        assertEquals(List.of(ConsentPolicyFragment.class), fragmentClasses());
        assertTrue(activity.findViewById(R.id.bDisagree).isShown());

        activity.findViewById(R.id.bAgree).performClick();
        waitForCatalogs();

        // Agreeing stores "P" and swaps the consent fragment for the map and snippet fragments,
        // with the map available.
        assertEquals("P", persistence().getFileData(FileType.CONSENT_POLICY_STATUS));
        assertEquals(List.of(MapFragment.class, SnippetFragment.class), fragmentClasses());
        assertNotNull(map());
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        start();
        activity.findViewById(R.id.bDisagree).performClick();
        idle();

        assertTrue(activity.isFinishing());
        // After refusing, the stored consent status is the empty string.
        assertEquals("", persistence().getFileData(FileType.CONSENT_POLICY_STATUS));
    }

    @Test
    public void laterStartSkipsConsent() throws Exception {
        startWithCatalogs();

        // Once consent is already settled, the Agree button is not in the view tree at all.
        assertNull(activity.findViewById(R.id.bAgree));
        assertFalse(fragmentClasses().contains(ConsentPolicyFragment.class));
        assertTrue(fragmentClasses().contains(MapFragment.class));
    }
}
