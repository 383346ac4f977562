/*
 * Turns map taps into snippet displays for the zones and polylines held in DataHolder. onMapClick
 * tries the polyline box search first, and only in GELTUNGSBEREICHE mode; otherwise it falls back
 * to a point-in-polygon search over every polygon. checkAddressInsideZone runs the same polygon
 * search for an address position, with a different display type. Snippets of all matching polygons
 * are merged by rebuildSnippetData. Results go to the context, which must be both a MainActivity
 * and an OnSnippetVisibilityListener.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import android.content.Context;
import android.util.Log;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.PolygonOptions;
import com.google.android.gms.maps.model.LatLng;
import com.dradabex.parkpickerlzonenwien.MainActivity;
import com.dradabex.parkpickerlzonenwien.R;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.DataHolder;
import com.dradabex.parkpickerlzonenwien.dataprocessing.model.Mode;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolygonOptions;
import com.dradabex.parkpickerlzonenwien.datatypes.ExtendedPolylineOptions;
import com.dradabex.parkpickerlzonenwien.logging.LogController;
import com.dradabex.parkpickerlzonenwien.logging.Logger;

public class CustomOnMapClickListener implements GoogleMap.OnMapClickListener {

    private Context context;
    private Logger logger = new Logger(getClass().getSimpleName());

    public CustomOnMapClickListener(Context appContext) {
        this.context = appContext;

    }

    @Override
    public void onMapClick(LatLng position) {
        logger.log("onMapClick()", LogController.isLoggingEnabled(), Log.DEBUG);
        // The helpers do all their work through side effects. The && means applyClickOnPolyline
        // runs only in GELTUNGSBEREICHE mode, and the polygon search runs when that returns false
        // or the mode differs. A tap that matches nothing shows nothing.
        if (DataHolder.getMode() == Mode.GELTUNGSBEREICHE && applyClickOnPolyline(position)) {

        } else if (applyClickInsidePolygon(position, DisplayType.GELTUNGSBEREICH_MARKER)) {

        } else {

        }
    }

    /**
     * Shows the combined snippet of all polygons containing the given position.
     */
    private boolean applyClickInsidePolygon(LatLng position, DisplayType displayType) {
        boolean retVal = false;
        int polygonCounter = 0;
        ExtendedPolygonOptions lastPolygonFromList = null;
        StringBuilder snippetDataBuilder = new StringBuilder();

        // Every polygon that contains the position contributes its snippet; the last match is kept
        // only to supply the title.
        for (ExtendedPolygonOptions polygon : DataHolder.getPolygonItems()) {
            if (CoordinateInPolygonFinder.isCoordinateInPolygon(position, polygon)) {
                rebuildSnippetData(polygon, snippetDataBuilder, DataHolder.getMode());
                polygonCounter++;
                lastPolygonFromList = polygon;
            }
        }

        if (polygonCounter > 0) {
            retVal = true;
            // Two matches, A then B, give the title "B" plus a newline and the multiple-zones
            // text, together with the merged snippet of both.
            String snippetTitle = lastPolygonFromList.getTitle();

            if (polygonCounter > 1) {
                snippetTitle += "\n" + context.getString(R.string.title_snippet_multiple_zones);
            }
            ((OnSnippetVisibilityListener) context).onSnippetVisible(displayType, position, true, snippetTitle,
                    snippetDataBuilder.toString());

        }
        return retVal;
    }

    /**
     * applies only to polylines - uses LatLng Bound rectangle. This method either finds a clicked polyline or it does not. Ergo it
     * returns a boolean value.
     */
    private boolean applyClickOnPolyline(LatLng clickedCoordinate) {
        boolean polylineClicked = false;
        // calculate a square that we will check against all polyline points
        LatLng northWest = new LatLng(clickedCoordinate.latitude + 0.0002, clickedCoordinate.longitude - 0.0008);
        LatLng northeast = new LatLng(clickedCoordinate.latitude + 0.0002, clickedCoordinate.longitude + 0.0008);
        LatLng southWest = new LatLng(clickedCoordinate.latitude - 0.0002, clickedCoordinate.longitude - 0.0008);
        LatLng southeast = new LatLng(clickedCoordinate.latitude - 0.0002, clickedCoordinate.longitude + 0.0008);
        PolygonOptions testPolygon = new PolygonOptions();
        // The corners go NW, NE, SE, SW, so the ring does not cross itself, as the ray-casting
        // test needs vertices in ring order. The box spans 0.0004 degrees of latitude by 0.0016 of
        // longitude, centered on the tap.
        testPolygon.add(northWest, northeast, southeast, southWest);

        searchPolylines:
        for (ExtendedPolylineOptions polyline : DataHolder.getAnrainerparkplaetzeItems()) {
            // Only vertices are tested, so a tap matches when some vertex of the polyline falls
            // inside the box.
            for (LatLng polylinePoint : polyline.getPoints()) {
                if (CoordinateInPolygonFinder.isCoordinateInPolygon(polylinePoint, testPolygon)) {
                    // The snippet is anchored at the matched vertex rather than at the tap, and
                    // the activity also draws the matched polyline.
                    logger.log(polyline.toString(), LogController.isLoggingEnabled(), Log.DEBUG);
                    ((MainActivity) context).setPreventSnippetFromClosing(true);
                    ((OnSnippetVisibilityListener) context).onSnippetVisible(DisplayType.POLYLINE, polylinePoint, true,
                            polyline.getTitle(), polyline.getSnippetData());
                    ((MainActivity) context).drawPolyline(polyline);
                    polylineClicked = true;
                    // The labeled break leaves both loops, so only the first matching polyline in
                    // DataHolder order is shown and drawn.
                    break searchPolylines;
                }

            }
        }
        return polylineClicked;
    }

    private void rebuildSnippetData(ExtendedPolygonOptions polygonLyingInQuestion, StringBuilder snippetDataBuilder, Mode mode) {
        logger.log("rebuildSnippetData() start", LogController.isLoggingEnabled(), Log.DEBUG);
        // TODO be aware of bad indexes in classes/other html-files etc....
        String modeValueToSearch;
        // The mode picks the heading string that marks which lines are kept when snippets are
        // merged.
        if (mode == Mode.GELTUNGSBEREICHE) {
            modeValueToSearch = context.getString(R.string.title_allowed_parking);
        } else {
            modeValueToSearch = context.getString(R.string.title_autorized_only);
        }

        StringBuilder tempBuilder = new StringBuilder();
        String contentOfSnippetDataBuilder = snippetDataBuilder.toString();
        // split drops trailing empty strings. After one snippet, "text\n" yields one element, and
        // an empty builder yields one empty element; both cases take the plain-append path below.
        String[] authorizedForAndWeb = contentOfSnippetDataBuilder.split("\n");

        // enter new data, then return
        if (authorizedForAndWeb.length < 2) {

            snippetDataBuilder.append(polygonLyingInQuestion.getSnippetData() + "\n");
            return;

        }

        // else enter filter mechanism and append new data at the end

        // filtering out all irrelevant data
        for (int i = 0; i < authorizedForAndWeb.length; i++) {
            logger.log("authorizedForAndWeb[i]=" + authorizedForAndWeb[i], LogController.isLoggingEnabled(), Log.DEBUG);
            // Kept lines must begin with a bold tag followed by the mode heading; every other line
            // of the accumulated text is discarded. Example: for "<b>H a\nmore\n" with heading H,
            // only "<b>H a" survives, and the new snippet follows it.
            String tempSnippet = "<b>" + modeValueToSearch;
            if (authorizedForAndWeb[i].startsWith(tempSnippet)) {
                logger.log("authorizedForAndWeb[i]" + authorizedForAndWeb[i] + " added to tempBuilder.", LogController.isLoggingEnabled(),
                        Log.DEBUG);
                // Kept lines are joined without any separator between them.
                tempBuilder.append(authorizedForAndWeb[i]);
            }
        }

        // This clears the whole builder, since nothing was appended after the snapshot was taken.
        snippetDataBuilder.delete(0, contentOfSnippetDataBuilder.length());
        snippetDataBuilder.append(tempBuilder.toString());

        // append stuff
        logger.log("snippetDataBuilder=" + snippetDataBuilder.toString(), LogController.isLoggingEnabled(), Log.DEBUG);
        logger.log("appending " + polygonLyingInQuestion.getSnippetData(), LogController.isLoggingEnabled(), Log.DEBUG);
        snippetDataBuilder.append(polygonLyingInQuestion.getSnippetData() + "\n");
        logger.log("rebuildSnippetData() finish", LogController.isLoggingEnabled(), Log.DEBUG);
    }

    public void checkAddressInsideZone(LatLng position) {
        // The result is discarded; if no polygon contains the position, nothing is shown.
        applyClickInsidePolygon(position, DisplayType.GELTUNGSBEREICH_NO_MARKER);
    }

    public void clear() {
        // Drops the activity reference. After this, a tap that hits a polygon or polyline would
        // reach the null context and throw NullPointerException.
        context = null;
    }
}
