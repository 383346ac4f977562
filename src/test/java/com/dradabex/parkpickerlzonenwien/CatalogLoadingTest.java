/*
 * Checks how the app loads its three catalogs: the first download after consent, reuse of the
 * cache when the served checksums match, a download that fails its checksum, an unreachable
 * server, and the error alert when nothing is cached. Tests build server folders in a temporary
 * directory from the sample catalogs, with the real or an overridden MD5 and with or without the
 * catalog files, and switch the server to them with serve. Most tests start the app twice: the
 * first start fills the cache, then DataHolder is cleared so the second start has to load again.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradabex.parkpickerlzonenwien.dataprocessing.DataCollectorResult;
import com.dradabex.parkpickerlzonenwien.dataprocessing.DataCollectorTask;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.ParkpickerlgeltungsbereichePropertyHolder;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolygonOptions;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolylineOptions;
import com.dradabex.parkpickerlzonenwien.exception.NoDataAvailableException;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.google.android.gms.maps.model.LatLng;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

public class CatalogLoadingTest extends AppTestSupport {

    /**
     * Index 0 is the only catalog whose checksum serverFolder can override; its cache uses
     * FileType.GELTUNGSBEREICHE and MD5_GELTUNGSBEREICHE.
     */
    private static final String[] CATALOGS = {"parkpickerlgeltungsbereiche", "parkpickerlberechtigungszonen", "anrainerparkplaetze"};

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * Reads <catalog>/<catalog>.txt in the sample folder as UTF-8.
     */
    private static String sample(String catalog) throws Exception {
        return new String(Files.readAllBytes(new File(SAMPLE_CATALOGS, catalog + "/" + catalog + ".txt").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A server folder whose MD5 files hold the given sums (null: the sample's own); with or without
     * the catalog files.
     */
    private File serverFolder(boolean withCatalogs, String geltungsbereicheMd5) throws Exception {
        // Per catalog it writes <catalog>/<catalog>_md5.txt and, if asked, <catalog>.txt; the MD5
        // is the hex digest of the sample's UTF-8 bytes unless the override applies to
        // CATALOGS[0].
        File folder = temporaryFolder.newFolder();
        for (String catalog : CATALOGS) {
            File dir = new File(folder, catalog);
            dir.mkdirs();
            String md5 = DigestUtils.md5Hex(sample(catalog).getBytes(StandardCharsets.UTF_8));
            if (geltungsbereicheMd5 != null && catalog.equals(CATALOGS[0])) {
                md5 = geltungsbereicheMd5;
            }
            Files.write(new File(dir, catalog + "_md5.txt").toPath(), md5.getBytes(StandardCharsets.UTF_8));
            if (withCatalogs) {
                Files.write(new File(dir, catalog + ".txt").toPath(), sample(catalog).getBytes(StandardCharsets.UTF_8));
            }
        }
        return folder;
    }

    @Test
    public void agreeChecksForUpdatesAndLoadsTheDefaultCatalogs() throws Exception {
        start();
        activity.findViewById(R.id.bAgree).performClick();
        waitForCatalogs();

        List<ExtendedPolygonOptions> zones = DataHolder.getPolygonItems();
        assertEquals(3, zones.size());
        assertEquals("Parkpickerl-Geltungsbereich", zones.get(0).getTitle());
        assertEquals("<b>Parken erlaubt mit Parkpickerl für:</b> Bezirk 7 - Neubau<br />\n"
                + "<b>Weitere Informationen:</b> https://www.wien.gv.at<br />\n", zones.get(0).getSnippetData());
        assertEquals(List.of(new LatLng(48.2075, 16.3370), new LatLng(48.2075, 16.3570),
                new LatLng(48.1965, 16.3570), new LatLng(48.1965, 16.3370)), zones.get(0).getPoints());
        List<ExtendedPolylineOptions> places = DataHolder.getAnrainerparkplaetzeItems();
        assertEquals(2, places.size());
        assertEquals("Anrainerparkplatz", places.get(0).getTitle());
        assertTrue(places.get(0).getSnippetData().contains("<b>Adresse:</b> Neubaugasse 12<br />\n<b>Ausnahme:</b> "));
        assertTrue(places.get(0).getSnippetData().contains("<b>Stellplätze:</b> 4<br />\n<b>Weitere Informationen:</b> Mo-Fr"));
        assertEquals(List.of(new LatLng(48.2010, 16.3490), new LatLng(48.2014, 16.3492)), places.get(0).getPoints());

        assertEquals(sample(CATALOGS[0]), persistence().getFileData(FileType.GELTUNGSBEREICHE));
        assertEquals(DigestUtils.md5Hex(sample(CATALOGS[2]).getBytes(StandardCharsets.UTF_8)),
                persistence().getFileData(FileType.MD5_ANRAINERPARKPLAETZE));
        // 'G' and 'A' are the keys DataHolder takes for the Geltungsbereiche and
        // Anrainerparkplaetze catalogs.
        assertTrue(DataHolder.isLoadedComplete('G') && DataHolder.isLoadedComplete('A'));
        assertFalse(activity.getProgressDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unchangedChecksumsLoadTheCacheWithoutDownloading() throws Exception {
        startWithCatalogs();
        DataHolder.clear();
        serve(serverFolder(false, null));

        startWithCatalogs();

        assertEquals(3, DataHolder.getPolygonItems().size());
        assertEquals(2, DataHolder.getAnrainerparkplaetzeItems().size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadNotMatchingItsChecksumIsRetriedThenTheCacheIsShownWithAWarning() throws Exception {
        startWithCatalogs();
        DataHolder.clear();
        serve(serverFolder(true, "00000000000000000000000000000000"));

        startWithCatalogs();

        assertEquals(activity.getString(R.string.DataCollectorTask_Exception_WarinngOnDownload), ShadowToast.getTextOfLatestToast());
        assertEquals(3, DataHolder.getPolygonItems().size());
        assertEquals(DigestUtils.md5Hex(sample(CATALOGS[0]).getBytes(StandardCharsets.UTF_8)),
                persistence().getFileData(FileType.MD5_GELTUNGSBEREICHE));
    }

    @Test
    public void cancelDuringTheChecksumRetryKeepsTheCachedCatalog() throws Exception {
        startWithCatalogs();
        serve(serverFolder(true, "00000000000000000000000000000000"));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        DataCollectorTask task = new DataCollectorTask(activity, mainHandler, mainHandler,
                new ParkpickerlgeltungsbereichePropertyHolder());

        task.execute();
        // One second is only a guess at when the task is retrying; nothing synchronizes the cancel
        // with it.
        Thread.sleep(1000);
        task.cancel(true);
        waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals(DigestUtils.md5Hex(sample(CATALOGS[0]).getBytes(StandardCharsets.UTF_8)),
                persistence().getFileData(FileType.MD5_GELTUNGSBEREICHE));
    }

    @Test
    public void unreachableServerFallsBackToTheCache() throws Exception {
        // Only the 'G' data is cleared, so the task has to reload the Geltungsbereiche while no
        // server answers.
        startWithCatalogs();
        catalogServer.stop();
        DataHolder.clear('G');
        final List<Message> results = new ArrayList<>();
        Handler resultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Copied with Message.obtain because the looper recycles the original once
                // handleMessage returns.
                results.add(Message.obtain(message));
            }
        };

        new DataCollectorTask(activity, new Handler(Looper.getMainLooper()), resultHandler,
                new ParkpickerlgeltungsbereichePropertyHolder()).execute();
        waitUntil(() -> !results.isEmpty());

        // what is 1 and the result carries the web-service warning, while DataHolder again holds
        // the three cached Geltungsbereiche.
        assertEquals(1, results.get(0).what);
        assertEquals(activity.getString(R.string.DataCollectorTask_Exception_WarinngOnWebService),
                ((DataCollectorResult) results.get(0).obj).getWarning());
        assertEquals(3, DataHolder.getGeltungsbereicheItemList().size());
    }

    @Test
    public void failedDownloadWithNothingCachedShowsTheErrorAlertThatClosesTheApp() throws Exception {
        serve(serverFolder(false, "11111111111111111111111111111111"));
        persistence().persist("P", FileType.CONSENT_POLICY_STATUS);
        start();
        // The alert must be showing and differ from the progress dialog, which has to be closed by
        // then.
        waitUntil(() -> latestDialog() instanceof AlertDialog && !activity.getProgressDialog().isShowing()
                && latestDialog().isShowing() && latestDialog() != activity.getProgressDialog());

        AlertDialog alert = (AlertDialog) latestDialog();
        assertEquals(NoDataAvailableException.class.getSimpleName(), shadowOf(alert).getTitle());
        assertEquals(activity.getString(R.string.DataCollectorTask_Exception_NoCachedData), shadowOf(alert).getMessage());
        // The positive button finishes the activity, which isFinishing confirms after idling.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
