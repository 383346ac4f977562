/*
 * Selects which polygon list DataHolder.getPolygonItems returns.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing.model;

public enum Mode {
    BERECHTIGUNGSZONEN, GELTUNGSBEREICHE
}
