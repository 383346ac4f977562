/*
 * Kinds of map element or tap result, passed with each snippet request so the host can tell them
 * apart.
 */
package com.dradabex.parkpickerlzonenwien.mapprocessing;

public enum DisplayType {

    POLYGON, POLYLINE, ADDRESS_MARKER, MARKER, GELTUNGSBEREICH_MARKER, GELTUNGSBEREICH_NO_MARKER;
}
