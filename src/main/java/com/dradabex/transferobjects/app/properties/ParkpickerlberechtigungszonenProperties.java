/*
 * Names three property keys as enum constants, with no values attached.
 */
package com.dradabex.transferobjects.app.properties;

public enum ParkpickerlberechtigungszonenProperties {
    BERECHTIGUNGSZONE,
    BEZEICHNUNG,
    WEBLINK_1
}
