/*
 * Exercises the drawer actions and the camera handling on a map started with catalogs: catalog
 * toggling, map type, camera reset, saving the camera on pause, zoom clamping and reloading on a
 * newer checksum. Results are read back from three places: the map's tile overlay and camera, the
 * static DataHolder model, and the values persisted under FileType keys.
 */
package com.dradabex.parkpickerlzonenwien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.androidmapsextensions.GoogleMap;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.Mode;
import com.dradabex.parkpickerlzonenwien.mapprocessing.TileProvider;
import com.dradabex.parkpickerlzonenwien.persistence.FileType;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;

public class MapDrawerAndCameraTest extends AppTestSupport {

    /**
     * Row positions in the app-related drawer list.
     */
    private static final int TOGGLE_CATALOGS = 1;
    private static final int MAP_TYPE = 2;
    private static final int RESET_CAMERA = 4;

    @Before
    public void openMap() throws Exception {
        startWithCatalogs();
    }

    /**
     * Also asserts that exactly one tile overlay exists, so a catalog switch replaces the overlay
     * instead of stacking a second one.
     */
    private TileProvider installedTileProvider() {
        assertEquals(1, map().getTileOverlays().size());
        return (TileProvider) map().getTileOverlays().get(0).getTileProvider();
    }

    @Test
    public void toggleCatalogsSwitchesZonesTilesAndStoredCatalogs() throws Exception {
        // The first toggle moves to permit zones: B is stored, 2 polygons are loaded, and tiles
        // come from permitzonetiles. The second toggle returns to GA with 3 polygons and
        // validityareatiles.
        clickDrawerRow(R.id.appRelatedList, TOGGLE_CATALOGS);
        waitForCatalogs();

        assertEquals("B", persistence().getFileData(FileType.CATALOGS));
        assertEquals(Mode.BERECHTIGUNGSZONEN, DataHolder.getMode());
        assertEquals(2, DataHolder.getPolygonItems().size());
        assertEquals("Parkpickerl-Berechtigungszone", DataHolder.getPolygonItems().get(0).getTitle());
        assertEquals("http://tiles.example/permitzonetiles/12/2234/1420.png",
                installedTileProvider().getTileUrl(2234, 1420, 12).toString());

        clickDrawerRow(R.id.appRelatedList, TOGGLE_CATALOGS);
        waitForCatalogs();

        assertEquals("GA", persistence().getFileData(FileType.CATALOGS));
        assertEquals(3, DataHolder.getPolygonItems().size());
        assertEquals("http://tiles.example/validityareatiles/12/2234/1420.png",
                installedTileProvider().getTileUrl(2234, 1420, 12).toString());
    }

    @Test
    public void tilesAreGivenForZoomLevelsEightToTwenty() {
        TileProvider tileProvider = installedTileProvider();

        // URLs follow host/layer/zoom/x/y.png, e.g. zoom 8, x 139, y 88 gives
        // validityareatiles/8/139/88.png. Zoom 7 and zoom 21 get null, so no tiles are served
        // outside 8 to 20.
        assertEquals("http://tiles.example/validityareatiles/8/139/88.png", tileProvider.getTileUrl(139, 88, 8).toString());
        assertEquals("http://tiles.example/validityareatiles/20/571/363.png", tileProvider.getTileUrl(571, 363, 20).toString());
        assertNull(tileProvider.getTileUrl(69, 44, 7));
        assertNull(tileProvider.getTileUrl(1142, 726, 21));
    }

    @Test
    public void mapTypeToggleIsStoredAndAppliedAtTheNextStart() throws Exception {
        clickDrawerRow(R.id.appRelatedList, MAP_TYPE);

        // Satellite is stored as "2" and applied again at the next start; a further click returns
        // to the normal type.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());
        assertEquals("2", persistence().getFileData(FileType.SETTINGS_MAPTYPE));

        startWithCatalogs();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map().getMapType());

        clickDrawerRow(R.id.appRelatedList, MAP_TYPE);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map().getMapType());
    }

    @Test
    public void resetCameraCentresVienna() {
        moveCamera(OUTSIDE_ZONES, 13);

        clickDrawerRow(R.id.appRelatedList, RESET_CAMERA);

        // The reset centres on this fixed point, whatever the previous target.
        assertEquals(new LatLng(48.21167860510698, 16.365892895859425), map().getCameraPosition().target);
        assertEquals(13, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void cameraIsSavedOnPauseAndRestoredAfterTheUpdateCheck() throws Exception {
        moveCamera(IN_ONE_ZONE, 15);

        controller.pause();
        // The pause saves latitude;longitude;zoom, here 48.2085;16.37;15.0, and pausing does not
        // finish the activity.
        assertEquals("48.2085;16.37;15.0", persistence().getFileData(FileType.CAMERA_POSITION));
        assertFalse(activity.isFinishing());

        // After resume the saved position is expected only once the catalogs have loaded.
        controller.resume();
        waitForCatalogs();
        assertEquals(IN_ONE_ZONE, map().getCameraPosition().target);
        assertEquals(15, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void zoomAboveTwentyIsPulledBackToTwenty() {
        // A requested zoom of 21 ends at 20, the same upper bound as the tile range.
        moveCamera(IN_ONE_ZONE, 21);

        assertEquals(20, map().getCameraPosition().zoom, 0);
    }

    @Test
    public void cameraMoveReloadsACatalogWithANewerChecksum() throws Exception {
        // A latest checksum that differs from the current one makes the next camera move reload
        // the validity-area catalog and adopt "newer" as current.
        DataHolder.setMd5GeltungsbereicheLatest("newer");

        moveCamera(IN_ONE_ZONE, 14);
        waitForCatalogs();

        assertEquals("newer", DataHolder.getMd5GeltungsbereicheCurrent());
        assertEquals(3, DataHolder.getPolygonItems().size());
    }
}
