/*
 * Decides whether a map position lies inside a polygon by counting edge crossings, using the
 * even-odd rule. isCoordinateInPolygon splits the zone's vertices into parallel latitude and
 * longitude lists and hands them to calculate, which treats latitude as x and longitude as y. A
 * null position, or a zone with no points, gives false.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

import com.androidmapsextensions.PolygonOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CoordinateInPolygonFinder {

    // even-odd ray casting test
    private static boolean calculate(int listLength, List<Double> xCoordinates, List<Double> yCoordinates, double testX, double testY) {

        int i, j;
        boolean c = false;
        // j trails i by one vertex and starts at the last one, so each pass checks the closing
        // edge from j to i. Example, with the square (0,0),(2,0),(2,2),(0,2) and the point (1,1):
        // only edges 3→0 and 1→2 straddle y=1. Edge 3→0 crosses at x=0, left of the point, so c
        // flips once. Edge 1→2 lies right of the point and is skipped, so the result is true.
        for (i = 0, j = listLength - 1; i < listLength; j = i++) {
            // This is a half-open test: exactly one endpoint lies below testY. A vertex on the ray
            // is therefore counted once, and the two y values always differ, so the division below
            // never divides by zero.
            if ((yCoordinates.get(i) < testY
                    && yCoordinates.get(j) >= testY)
                    || (yCoordinates.get(j) < testY
                    && yCoordinates.get(i) >= testY)) {
                // Skips edges that lie wholly to the right of the point, since their crossing
                // cannot fall left of testX.
                if (xCoordinates.get(i) <= testX || xCoordinates.get(j) <= testX) {
                    // Interpolates the edge's x at height testY; a crossing strictly left of the
                    // point toggles between inside and outside.
                    if (xCoordinates.get(i)
                            + ((testY - yCoordinates.get(i))
                            / (yCoordinates.get(j) - yCoordinates.get(i))
                            * (xCoordinates.get(j) - xCoordinates.get(i))) < testX) {
                        c = !c;
                    }
                }
            }
        }
        return c;
    }

    /**
     * Find out if the given position is inside or outside the given zone.
     */
    public static boolean isCoordinateInPolygon(LatLng location, PolygonOptions zone) {
        boolean retVal = false;

        if (location != null) {
            int listLength = zone.getPoints().size();
            List<Double> longitudes = new ArrayList<>();
            List<Double> latitudes = new ArrayList<>();

            for (LatLng pointOfZone : zone.getPoints()) {
                latitudes.add(pointOfZone.latitude);
                longitudes.add(pointOfZone.longitude);
            }

            // Latitudes go in as x and longitudes as y, which matches the order of the test
            // point's arguments.
            retVal = calculate(listLength, latitudes, longitudes, location.latitude, location.longitude);
        }
        return retVal;
    }
}
